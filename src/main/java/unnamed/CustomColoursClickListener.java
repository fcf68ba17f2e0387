/*
 * A click listener that starts the custom colours screen from the colour customising activity,
 * with no extras and no transition.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evrelix.miui.activity.CustomColoursActivity;
import com.evrelix.miui.activity.CustomiseColoursActivity;

/**
 * The "custom colours" row of the colour screen: opens CustomColoursActivity.
 */
public final class CustomColoursClickListener implements View.OnClickListener {
    public final CustomiseColoursActivity activity;

    public CustomColoursClickListener(CustomiseColoursActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The activity is the context, so the new screen starts in its task and going back returns
        // to it.
        activity.startActivity(new Intent(activity, CustomColoursActivity.class));
    }
}
