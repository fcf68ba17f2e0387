package unnamed;

import android.widget.CompoundButton;

import com.evrelix.miui.activity.CustomiseColoursActivity;

/**
 * Switch listener of the colour screen. Kind 1 is the navbar switch: its state is stored as
 * KEY_COLOR_NAVBAR in the screen's preferences.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final CustomiseColoursActivity owner;

    public CheckedChangeListener(final int kind, final CustomiseColoursActivity owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean checked) {
        this.owner.preferences.edit().putBoolean("KEY_COLOR_NAVBAR", checked).apply();
    }
}
