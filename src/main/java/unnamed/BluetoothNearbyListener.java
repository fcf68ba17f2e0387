/*
 * Dialog button handler that starts a runtime permission request through the given launcher. The
 * answer goes to the callback the launcher was registered with, not to this class.
 */
package unnamed;

import android.Manifest;
import android.content.DialogInterface;

import androidx.activity.result.ActivityResultLauncher;

import com.evrelix.miui.activity.DialogActivity;

/**
 * OK of the nearby-devices dialog: asks for BLUETOOTH_CONNECT; the activity closes when the answer
 * comes.
 */
public final class BluetoothNearbyListener implements DialogInterface.OnClickListener {

    public final InfoDialog dialog;
    public final ActivityResultLauncher<String> launcher;
    public final DialogActivity activity;

    public BluetoothNearbyListener(InfoDialog dialog, ActivityResultLauncher<String> launcher, DialogActivity activity) {
        this.dialog = dialog;
        this.launcher = launcher;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // BLUETOOTH_CONNECT is a runtime permission, so it has to be requested rather than only
        // declared.
        launcher.launch(Manifest.permission.BLUETOOTH_CONNECT);
    }
}
