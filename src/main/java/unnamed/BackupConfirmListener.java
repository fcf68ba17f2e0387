/*
 * Reads the trimmed name from the text field and asks the manager to write the backup. Entry 1
 * writes into the cache directory and passes the file to AppHelper.shareFile; any other entry
 * writes into the manager's backup folder and shows the file's name in a toast. An IOException
 * from either path goes to the manager's shared failure handler, which logs it and shows an error
 * toast.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.Spinner;

import com.evrelix.miui.R;
import com.evrelix.miui.activity.MainActivity;
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.io.IOException;

/**
 * OK of the backup dialog: writes the backup under the typed name, into the backup folder
 * (spinner entry 0) or into a shared file (entry 1).
 */
public final class BackupConfirmListener implements DialogInterface.OnClickListener {

    public final BackupRestoreManager manager;
    public final MainActivity activity;
    public final TextInputLayout name;
    public final Spinner target;

    public BackupConfirmListener(BackupRestoreManager manager, MainActivity activity, TextInputLayout name, Spinner target) {
        this.manager = manager;
        this.activity = activity;
        this.name = name;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Leading and trailing spaces are dropped, so " my backup " becomes the file "my
        // backup.miui_backup".
        String fileName = name.getEditText().getText().toString().trim();
        try {
            // Every position other than 1 counts as the backup folder.
            if (target.getSelectedItemPosition() == 1) {
                File file = manager.backup(activity.getCacheDir(), fileName);
                AppHelper.shareFile(activity, file);
            } else {
                File file = manager.backup(manager.getBackupDir(), fileName);
                AppHelper.showToast(0, activity, activity.getString(R.string.backup_saved, file.getName()));
            }
        } catch (IOException e) {
            BackupRestoreManager.failed(activity, e);
        }
    }
}
