/*
 * Preference click handler that starts BlacklistActivity from the notifications fragment and hands
 * it the blacklist preference key.
 */
package unnamed;

import androidx.preference.Preference;

import com.evrelix.miui.Fragment.NotificationsFragment;
import com.evrelix.miui.R;
import com.evrelix.miui.activity.BlacklistActivity;

/**
 * Opens the blacklist of the notifications screen (kind 21), which edits the apps whose
 * notifications the panel leaves out.
 */
public final class OpenBlacklistListener implements Preference.OnPreferenceClickListener {
    public final int kind;
    public final NotificationsFragment fragment;

    public OpenBlacklistListener(int kind, NotificationsFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // The key string is resolved from the fragment's resources at click time, so the fragment
        // must be attached; returning true consumes the click.
        BlacklistActivity.open(fragment, fragment.getString(R.string.key_notifications_blacklist));
        return true;
    }
}
