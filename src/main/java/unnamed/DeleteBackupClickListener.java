/*
 * Click handler for a backup row. It deletes the backup file and, only on success, removes the row
 * from the list and lowers the manager's backup count.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import com.evrelix.miui.activity.MainActivity;

import java.io.File;

/**
 * The delete icon of a backup in the restore list: deletes the file and its row.
 */
public final class DeleteBackupClickListener implements View.OnClickListener {

    public final BackupRestoreManager manager;
    public final File file;
    public final View itemView;
    public final LinearLayout list;
    public final MainActivity activity;

    public DeleteBackupClickListener(BackupRestoreManager manager, File file, View itemView, LinearLayout list, MainActivity activity) {
        this.manager = manager;
        this.file = file;
        this.itemView = itemView;
        this.list = list;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // On failure nothing changes, so the list still matches the files on disk.
        if (file.delete()) {
            list.removeView(itemView);
            // Lowered once per deleted row, so backupCount tracks the rows still shown.
            manager.backupCount--;
        }
    }
}
