/*
 * Opens a list dialog titled with the row's text. Its rows are the manager's backup and restore
 * options, drawn by IconArrayAdapter in the theme's textDarkGrey colour, and a tap goes to
 * BackupDialogListener of kind 0 with the shared manager.
 */
package unnamed;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.evrelix.miui.R;
import com.evrelix.miui.activity.MainActivity;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * The backup/restore row: offers backup and restore in a list; the choice goes to
 * BackupDialogListener.
 */
public final class BackupRestoreClickListener implements View.OnClickListener {

    public final MainActivity host;
    public final MainActivity activity;
    public final TextView title;

    public BackupRestoreClickListener(MainActivity host, MainActivity activity, TextView title) {
        this.host = host;
        this.activity = activity;
        this.title = title;
    }

    @Override
    public void onClick(View view) {
        BackupRestoreManager manager = activity.backupRestoreHelper;
        TypedValue textColor = new TypedValue();
        // With resolveRefs true, the attribute is followed to its final colour, which data then
        // holds as an ARGB int.
        activity.getTheme().resolveAttribute(R.attr.textDarkGrey, textColor, true);
        new MaterialAlertDialogBuilder(activity)
                .setTitle(title.getText())
                .setAdapter(new IconArrayAdapter(manager, activity, manager.options, textColor.data),
                        new BackupDialogListener(manager, activity, 0))
                .show();
    }
}
