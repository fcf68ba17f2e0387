/*
 * Resolves the title and message strings once, at construction. show sends only the type, not the
 * title or the message, to DialogActivity, and dismiss closes the dialog before finishing that
 * activity.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.evrelix.miui.activity.DialogActivity;

/**
 * A dialog that DialogActivity shows: its title and message, and the dialog type that names it in
 * the DIALOG_TYPE extra. show() asks DialogActivity, in its own task, to show the dialog of that
 * type. A title resource of 0 means no title.
 */
public class BaseTileDialog {

    public final Context context;
    public final String title;
    public final String message;
    public final String type;

    public BaseTileDialog(Context context, int titleRes, int messageRes, String type) {
        this.context = context;
        this.title = titleRes != 0 ? context.getString(titleRes) : null;
        // messageRes has no 0 case, so it must name an existing string.
        this.message = context.getString(messageRes);
        this.type = type;
    }

    public void show() {
        Intent intent = new Intent(context, DialogActivity.class)
                .putExtra("com.example.miui.DIALOG_TYPE", type)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Closes the dialog and the activity that shows it. */
    public static void dismiss(DialogInterface dialog, DialogActivity activity) {
        dialog.dismiss();
        activity.finish();
    }
}
