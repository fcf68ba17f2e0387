/*
 * Opens the FAQ link from the app's string resources when the view is clicked.
 */
package unnamed;

import android.view.View;

import com.evrelix.miui.R;
import com.evrelix.miui.activity.MainActivity;

/**
 * Opens the app's frequently asked questions.
 */
public final class FaqClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public FaqClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The URL is read from resources at every click, so it follows the current locale.
        SdkLevelChecker.openUrl(activity, activity.getString(R.string.faq_url));
    }
}
