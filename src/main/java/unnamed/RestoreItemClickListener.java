/*
 * Handles a click on one backup in the restore dialog: the dialog is dismissed, and then
 * BackupRestoreManager.restore receives the activity and that backup's file.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evrelix.miui.activity.MainActivity;

import java.io.File;

/**
 * A backup of the restore list: restores it and closes the list.
 */
public final class RestoreItemClickListener implements View.OnClickListener {

    public final BackupRestoreManager manager;
    public final Dialog dialog;
    public final MainActivity activity;
    public final File file;

    public RestoreItemClickListener(BackupRestoreManager manager, Dialog dialog, MainActivity activity, File file) {
        this.manager = manager;
        this.dialog = dialog;
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onClick(View view) {
        // Dismissing first means the list is gone before restore runs, whatever restore shows or
        // does next.
        dialog.dismiss();
        manager.restore(activity, file);
    }
}
