/*
 * Handles clicks on the backup dialogs opened from MainActivity, with the action code choosing the
 * behavior. Action 0 is the top-level choice: item 0 opens a backup dialog whose default name is
 * the current time and whose spinner offers device storage or sharing, and item 1 opens a restore
 * dialog listing the manager's backup directory, newest first, with restore and delete handlers
 * per row. Action 1 toasts the backup directory path and tries to open it with a view intent. Any
 * other action, such as the Browse button's 2, opens a system content picker whose result returns
 * to the activity.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.evrelix.miui.R;
import com.evrelix.miui.activity.MainActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;

public final class BackupDialogListener implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick: 0 for the backup or restore choice, 1 to open the backup
     * folder, and anything else to browse with a picker.
     */
    public final int action;
    /**
     * Supplies the backup directory, accent color and context, and receives the count of listed
     * backups.
     */
    public final BackupRestoreManager owner;
    public final MainActivity activity;

    public BackupDialogListener(BackupRestoreManager backupManager, MainActivity mainActivity, int action) {
        this.action = action;
        this.owner = backupManager;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int action = this.action;
        BaseActivity activity = this.activity;
        BackupRestoreManager owner = this.owner;
        switch (action) {
            case 0: {
                MainActivity mainActivity = this.activity;
                BackupRestoreManager backupManager = this.owner;
                // Item 0 of the choice means backup and item 1 means restore; any other item falls
                // through and returns without doing anything.
                if (which == 0) {
                    backupManager.getClass();
                    View view = (ViewGroup) LayoutInflater.from(mainActivity).inflate(R.layout.backup_dialog, null);
                    // The default backup name is the current local time in
                    // year-month-day_hour-minute-second form, and the user may edit it in the name
                    // field.
                    String timestamp = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(new Date());
                    TextInputLayout textInputLayout = (TextInputLayout) view.findViewById(R.id.name);
                    textInputLayout.getEditText().setText(timestamp);
                    Spinner spinner = (Spinner) view.findViewById(R.id.spinner);
                    // Labels and icons are paired by index, so both arrays must keep the same
                    // length and order.
                    String[] labels = new String[]{mainActivity.getString(R.string.device_storage), mainActivity.getString(R.string.share)};
                    int[] icons = new int[]{R.drawable.ic_sd_storage, R.drawable.ic_share};
                    int accentColor = backupManager.accentColor;
                    TypedValue typedValue = new TypedValue();
                    // Reads the theme's textDarkGrey attribute, resolving references, and uses its
                    // data as the spinner item text color.
                    mainActivity.getTheme().resolveAttribute(R.attr.textDarkGrey, typedValue, true);
                    int textColor = typedValue.data;
                    IconSpinnerAdapter adapter = new IconSpinnerAdapter();
                    adapter.context = mainActivity;
                    adapter.labels = labels;
                    adapter.icons = icons;
                    adapter.accentColor = accentColor;
                    adapter.textColor = textColor;
                    spinner.setAdapter(adapter);
                    DialogBuilder builder = new DialogBuilder(mainActivity);
                    AlertParams params = (AlertParams) builder.params;
                    params.title = ((Context) backupManager.context).getString(R.string.backup);
                    params.cancelable = false;
                    builder.setNegativeButton(android.R.string.cancel, null);
                    // The OK handler receives the name field and the spinner so that it can read
                    // the user's entries when pressed.
                    builder.setPositiveButton(android.R.string.ok, new BackupConfirmListener(backupManager, mainActivity, textInputLayout, spinner));
                    params.view = view;
                    builder.show();
                } else if (which == 1) {
                    backupManager.getClass();
                    Context context = (Context) backupManager.context;
                    ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(mainActivity).inflate(R.layout.restore_dialog, null);
                    LinearLayout linearLayout = (LinearLayout) viewGroup.findViewById(R.id.list);
                    context.getClass();
                    SharedPreferences sharedPreferences = context.getSharedPreferences("com.example.miui", 0);
                    sharedPreferences.getClass();
                    // The hint about backups in the older external location appears only when this
                    // preference flag is set. The quoted path and the quoted Browse label are
                    // passed as the two format arguments of the instructions string.
                    if (sharedPreferences.getBoolean("user_used_old_backup_location_256", false)) {
                        TextView textView = (TextView) viewGroup.findViewById(R.id.old_backup_location);
                        textView.setVisibility(0);
                        String instructions = context.getString(R.string.old_backups_instructions);
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append(Environment.getExternalStorageDirectory());
                        stringBuilder.append("/Android/data/com.example.miui/Backups");
                        String quotedPath = "\"" + new File(stringBuilder.toString()).getPath() + "\"";
                        String quotedBrowse = "\"" + context.getString(R.string.browse) + "\"";
                        Object[] arguments = new Object[]{quotedPath, quotedBrowse};
                        textView.setText(String.format(instructions, arguments));
                    }
                    // listFiles returns null when the directory cannot be listed. That case, like
                    // an empty array, shows the no-backups message instead of rows.
                    File[] backupFiles = backupManager.getBackupDir().listFiles();
                    if (backupFiles != null) {
                        // Oldest first, so that the loop below lists the newest first.
                        Arrays.sort(backupFiles, Comparator.comparingLong(File::lastModified));
                    }
                    boolean hasBackups = backupFiles != null && backupFiles.length > 0;
                    if (!hasBackups) {
                        TextView textView = new TextView(mainActivity);
                        textView.setText(R.string.no_backups);
                        // Padding is 12 dp vertically and twice that horizontally, converted to
                        // pixels for the current density.
                        int padding = AppHelper.pxFromDp(context, 12);
                        int horizontalPadding = padding * 2;
                        textView.setPadding(horizontalPadding, padding, horizontalPadding, padding);
                        linearLayout.addView(textView);
                    }
                    DialogBuilder builder = new DialogBuilder(mainActivity);
                    AlertParams params = (AlertParams) builder.params;
                    params.title = context.getString(R.string.restore);
                    params.cancelable = false;
                    // Browse reuses this listener with action 2, which matches no case and so
                    // reaches the picker code after the switch.
                    builder.setNeutralButton(R.string.browse, new BackupDialogListener(backupManager, mainActivity, 2));
                    builder.setNegativeButton(android.R.string.cancel, null);
                    params.view = viewGroup;
                    // The dialog is created before the rows are added, because each row's restore
                    // listener needs a reference to it.
                    AppDialog backupChooseDialog = builder.create();
                    if (backupFiles != null) {
                        // Records on the manager how many backup files were found.
                        backupManager.backupCount = backupFiles.length;
                        // Newest entries are listed first
                        for (int index = backupFiles.length - 1; index >= 0; index--) {
                            ViewGroup itemView = (ViewGroup) View.inflate(mainActivity, R.layout.restore_dialog_item, null);
                            LinearLayout detailsLayout = (LinearLayout) itemView.findViewById(R.id.backup_details);
                            TextView nameView = (TextView) itemView.findViewById(R.id.item);
                            TextView timeView = (TextView) itemView.findViewById(R.id.item_time);
                            ImageView deleteView = (ImageView) itemView.findViewById(R.id.delete);
                            File file = backupFiles[index];
                            String nameString = file.getName();
                            if (nameString.endsWith(".miui_backup")) {
                                // Strips the 12-character .miui_backup extension, so
                                // nightly.miui_backup is shown as nightly; other names are shown
                                // whole.
                                nameString = nameString.substring(0, nameString.length() - 12);
                            }
                            nameView.setText(nameString);
                            // Shows the file's modification time relative to now, using the given
                            // flags and a minimum resolution of one second.
                            timeView.setText(DateUtils.getRelativeTimeSpanString(file.lastModified(), System.currentTimeMillis(), 1000L, 262144).toString());
                            // Tapping the details area restores this file; the delete icon's
                            // handler is given this row and the list container as well as the
                            // file.
                            detailsLayout.setOnClickListener(new RestoreItemClickListener(backupManager, backupChooseDialog, mainActivity, file));
                            deleteView.setOnClickListener(new DeleteBackupClickListener(backupManager, file, itemView, linearLayout, mainActivity));
                            linearLayout.addView(itemView);
                        }
                    }
                    backupChooseDialog.show();
                }
                return;
            }
            // Toasts the backup directory path, then asks the system to view that path; the string
            // is parsed as a URI as it stands, without adding a scheme.
            case 1: {
                String string = owner.getBackupDir().getPath();
                AppHelper.showToast(1, activity, string);
                Intent intent = new Intent("android.intent.action.VIEW");
                Uri uri = Uri.parse(string);
                intent.setDataAndType(uri, "*/*");
                AppUtils.launchIntentSafely(activity, intent);
                return;
            }
        }
        // Reached for every action other than 0 and 1, since those branches return. It builds an
        // openable GET_CONTENT request seeded with the backup path and wrapped in a chooser; the
        // chosen file returns to the activity with request code 10.
        Intent intent = new Intent().addCategory("android.intent.category.OPENABLE").setAction("android.intent.action.GET_CONTENT");
        String string = owner.getBackupDir().getPath();
        Uri uri = Uri.parse(string);
        intent = intent.setDataAndType(uri, "*/*");
        intent = Intent.createChooser(intent, "Select a backup");
        activity.startActivityForResult(intent, 10);
    }
}
