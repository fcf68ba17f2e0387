/*
 * Passes theme resource 0, which leaves the choice of theme to the context.
 */
package unnamed;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * The alert dialog that DialogBuilder creates.
 */
public class AppDialog extends AlertDialog {

    public AppDialog(Context context) {
        super(context, 0);
    }
}
