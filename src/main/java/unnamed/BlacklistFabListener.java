/*
 * Click handler that ends an editing session of the blacklist in one step.
 */
package unnamed;

import android.view.View;

import com.evrelix.miui.activity.BlacklistActivity;

/**
 * The done button of the blacklist editor: stores the list and closes the editor.
 */
public final class BlacklistFabListener implements View.OnClickListener {
    public final BlacklistActivity activity;

    public BlacklistFabListener(BlacklistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Saving comes before finish, while the activity still holds the current selection.
        activity.saveBlacklist();
        activity.finish();
    }
}
