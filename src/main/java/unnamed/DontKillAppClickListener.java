package unnamed;

import android.view.View;
import android.widget.TextView;

import com.evrelix.miui.Fragment.AppIntro.SlideBatteryOptimisation;

/**
 * Opens the site named on the pressed button (dontkillmyapp.com), which tells how to keep the
 * phone's maker from stopping the app.
 */
public final class DontKillAppClickListener implements View.OnClickListener {

    public final SlideBatteryOptimisation slide;

    public DontKillAppClickListener(SlideBatteryOptimisation slide) {
        this.slide = slide;
    }

    @Override
    public void onClick(View view) {
        // requireContext throws IllegalStateException when the slide is not attached, and the cast
        // fails for a view that is not a TextView.
        SdkLevelChecker.openUrl(slide.requireContext(), "https://" + ((TextView) view).getText());
    }
}
