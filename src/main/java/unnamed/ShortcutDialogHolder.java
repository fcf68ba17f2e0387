/*
 * Holds state shared across calls: one holder built from the application context, and a static
 * reference to the open dialog. The file name it builds is the link between saving a shortcut's
 * picture and ShortcutTile deleting that picture later.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * The launcher-shortcut picker of the customise tiles screen (its open dialog, if any) and the
 * names of the pictures that shortcut tiles keep in the private imageDir.
 */
public final class ShortcutDialogHolder {
    public static ShortcutDialogHolder instance;
    /** The open shortcut picker; a picked row closes it. */
    public static AppDialog dialog;
    public final Context context;

    public ShortcutDialogHolder(Context context) {
        this.context = context;
    }

    public static ShortcutDialogHolder getInstance(Context context) {
        if (instance == null) {
            instance = new ShortcutDialogHolder(context.getApplicationContext());
        }
        return instance;
    }

    /** One file per shortcut: the package and a hash of the shortcut's intent URI. */
    public String getImageFileName(Intent intent, String packageName) {
        // Negative hashes print as eight hex digits, so -1 becomes ffffffff. The same intent and
        // package always give the same name.
        return packageName + "_" + Integer.toHexString(intent.toUri(0).hashCode()) + ".png";
    }
}
