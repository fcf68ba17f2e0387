/*
 * Follows the same steps as the option dialog, but passes the position, counted from 1, to
 * SdkLevelChecker.setToggleMethod instead of writing a key itself.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

/**
 * A choice of the tile toggle-method dialog (kind 2): when checked, its place in the group is
 * stored as the toggle method (1 normal, 2 ADB/root) and the dialog closes.
 */
public final class RadioToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final RadioButton button;
    public final Context context;
    public final AppDialog dialog;
    public final int kind;

    public RadioToggleListener(RadioButton button, Context context, AppDialog dialog, int kind) {
        this.button = button;
        this.context = context;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // Only the newly checked button acts and the unchecked one returns, so checking the second
        // child sets the toggle method to 2.
        if (!checked) return;
        SdkLevelChecker.setToggleMethod(context, ((ViewGroup) button.getParent()).indexOfChild(button) + 1);
        dialog.dismiss();
    }
}
