/*
 * Handles a button press in the owner's dialog and picks its behaviour from the action code fixed
 * at construction. Action 0 records in shared preferences that the dialog's pending key needs the
 * stock tile. Action 1 opens the quick settings panel. Any other code opens the permission screen
 * with INTENT_EXTRA_SET_TOGGLE_METHOD_ROOT_IF_GRANTED set to true. Every branch ends by passing
 * the dialog and its hosting activity to the shared dismiss helper.
 */
package unnamed;

import android.accessibilityservice.AccessibilityService;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.evrelix.miui.MyAccessibilityService;
import com.evrelix.miui.activity.DialogActivity;
import com.evrelix.miui.app.ui.AdbPermissionActivity;

public final class DialogOptionClickListener implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick: 0 and 1 have their own cases, and every other value takes the
     * default branch.
     */
    public final int action;
    public final FailedToggleDialog owner;
    public final DialogActivity activity;

    public DialogOptionClickListener(FailedToggleDialog owner, DialogActivity activity, int action) {
        this.action = action;
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int i = this.action;
        DialogActivity activity = this.activity;
        BaseTileDialog owner = this.owner;
        switch(i) {
            default: {
                Context context = owner.context;
                Intent intent = new Intent(context, AdbPermissionActivity.class).putExtra("INTENT_EXTRA_SET_TOGGLE_METHOD_ROOT_IF_GRANTED", true);
                AppUtils.launchIntentSafely(context, intent);
                BaseTileDialog.dismiss(dialog, activity);
                return;
            }
            case 1: {
                Context context = owner.context;
                // With no live service instance, the quick settings are opened through the
                // status bar's "expandSettingsPanel" instead.
                AccessibilityService service = MyAccessibilityService.instance;
                if (service != null) {
                    service.performGlobalAction(5);
                } else {
                    MyAccessibilityService.invokeStatusBarMethod(context, "expandSettingsPanel");
                }
                BaseTileDialog.dismiss(dialog, activity);
                return;
            }
            case 0: {
                Context context = owner.context;
                // The key is a static field on the dialog class, so it holds whatever was last
                // stored there. An empty key is logged as an error and nothing is written.
                String key = FailedToggleDialog.pendingKey;
                if (key.isEmpty()) {
                    ErrorLogger.log(new Exception("TILE_KEY is empty"));
                } else {
                    // getClass() only forces a NullPointerException for a null context before the
                    // preferences are opened; the same holds for prefs below.
                    context.getClass();
                    SharedPreferences prefs = context.getSharedPreferences("com.example.miui", 0);
                    prefs.getClass();
                    // For a key "abc" this writes key_stock_tile_required_abc = true. apply()
                    // writes to disk asynchronously and does not report failure.
                    prefs.edit().putBoolean("key_stock_tile_required_" + key, true).apply();
                }
                // Dismissal happens whether or not the preference was written.
                BaseTileDialog.dismiss(dialog, activity);
                return;
            }
        }
    }
}
