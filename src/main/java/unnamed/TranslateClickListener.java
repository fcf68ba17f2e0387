/*
 * Reads the translate_url string resource and passes it to SdkLevelChecker.openUrl with the
 * activity, so the address is kept in resources instead of code.
 */
package unnamed;

import android.view.View;

import com.evrelix.miui.R;
import com.evrelix.miui.activity.MainActivity;

/**
 * Opens the page where users help translate the app.
 */
public final class TranslateClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public TranslateClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SdkLevelChecker.openUrl(activity, activity.getString(R.string.translate_url));
    }
}
