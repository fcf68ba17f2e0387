/*
 * It reads the activity's premiumState, setPanelImageOverlay and premiumDialog fields directly, so
 * these must already be set when a true value arrives. A false value leaves the screen untouched.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;

import com.evrelix.miui.Extension.TopActivityDialogView;
import com.evrelix.miui.activity.CustomiseColoursActivity;

/**
 * Observer that acts only when the value is true. It unlocks the colour screen (its preset themes
 * and panel image row), removes the premium overlays and detaches the dialog view. Both variants run the same steps.
 */
public final class DialogRemovalCallback implements Observer<Object> {
    public final int variant;
    public final CustomiseColoursActivity activity;

    public DialogRemovalCallback(CustomiseColoursActivity customiseColoursActivity, int i) {
        this.variant = i;
        this.activity = customiseColoursActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        // The cast and the auto-unboxing in the if mean a null or non-Boolean value throws rather
        // than being ignored.
        Boolean bool = (Boolean) obj;
        switch (this.variant) {
            case 0: {
                int i = CustomiseColoursActivity.defaultValue;
                if (bool) {
                    this.activity.premiumState.value = true;
                    this.activity.setPanelImageOverlay.setIsLocked(false);
                    this.activity.removePremiumOverlays();
                    View dialogView = (TopActivityDialogView) this.activity.premiumDialog.dialogView;
                    // The null check makes a repeated true value harmless: once the dialog view is
                    // detached, getParent returns null and removeView is skipped.
                    ViewGroup parent = (ViewGroup) dialogView.getParent();
                    if (parent != null) {
                        parent.removeView(dialogView);
                    }
                }
                return;
            }
            default: {
                int i2 = CustomiseColoursActivity.defaultValue;
                if (bool) {
                    this.activity.premiumState.value = true;
                    this.activity.setPanelImageOverlay.setIsLocked(false);
                    this.activity.removePremiumOverlays();
                    View dialogView = (TopActivityDialogView) this.activity.premiumDialog.dialogView;
                    ViewGroup parent = (ViewGroup) dialogView.getParent();
                    if (parent != null) {
                        parent.removeView(dialogView);
                    }
                }
                return;
            }
        }
    }
}
