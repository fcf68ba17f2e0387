/*
 * A click listener on the panel's date. It starts the default calendar app through a main selector
 * intent, launched by AppHelper with the row's context.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evrelix.miui.StatusBar.QsPanelInfoRow;

/**
 * A tap on the date opens the calendar app; the panel closes as it starts.
 */
public final class DateClickListener implements View.OnClickListener {
    public final QsPanelInfoRow row;

    public DateClickListener(QsPanelInfoRow row) {
        this.row = row;
    }

    @Override
    public void onClick(View view) {
        // The selector intent lets the system pick whichever app handles the calendar category.
        AppHelper.launchActivityFromIntent(row.getContext(), Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_CALENDAR));
    }
}
