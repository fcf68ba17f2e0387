/*
 * One listener class serves four rows, chosen by kind. Each click starts a screen or a permission
 * request and returns true, which marks the click as handled.
 */
package unnamed;

import android.content.Intent;

import androidx.preference.Preference;

import com.evrelix.miui.Fragment.StatusBarFragment;
import com.evrelix.miui.R;
import com.evrelix.miui.activity.BlacklistActivity;
import com.evrelix.miui.activity.NotificationsActivity;
import com.evrelix.miui.activity.PermissionActivity;
import com.evrelix.miui.activity.SystemIconsActivity;

import java.util.ArrayList;

/**
 * Rows of the status bar screen: 0 opens the system icons, 1 the notification settings, 2 the
 * status bar blacklist, and 3 asks for the phone permission the network type needs (request 643,
 * answered in StatusBarFragment.onActivityResult).
 */
public final class StatusBarPrefListener implements Preference.OnPreferenceClickListener {
    public final StatusBarFragment fragment;
    public final int kind;

    public StatusBarPrefListener(StatusBarFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Any kind other than 0 to 2 falls to the permission request.
        switch (kind) {
            case 0:
                // requireContext throws if the fragment is no longer attached.
                fragment.startActivity(new Intent(fragment.requireContext(), SystemIconsActivity.class));
                return true;
            case 1:
                fragment.startActivity(new Intent(fragment.requireContext(), NotificationsActivity.class));
                return true;
            case 2:
                BlacklistActivity.open(fragment, fragment.getString(R.string.key_status_bar_blacklist));
                return true;
            default: {
                ArrayList<String> permissions = new ArrayList<>();
                permissions.add("android.permission.READ_PHONE_STATE");
                PermissionActivity.requestPermissions(fragment.requireActivity(), permissions, 643, 2);
                return true;
            }
        }
    }
}
