/*
 * Makes a click on the view this listener is attached to flip the permission switch. Each click
 * inverts the switch's current checked state through setChecked, so the switch's own
 * checked-change listeners fire as for any state change.
 */
package unnamed;

import android.view.View;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.evrelix.miui.Extension.PermissionSwitch;

public final class SwitchToggleListener implements View.OnClickListener {
    public final PermissionSwitch permissionSwitch;

    public SwitchToggleListener(PermissionSwitch ps) {
        this.permissionSwitch = ps;
    }

    @Override
    public void onClick(View view) {
        MaterialSwitch mSwitch = this.permissionSwitch.toggleSwitch;
        mSwitch.setChecked(!mSwitch.isChecked());
    }
}
