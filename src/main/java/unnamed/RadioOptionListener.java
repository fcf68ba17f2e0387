/*
 * Writes the checked button's position in its group, counting from 1, to the preferences key that
 * kind chooses, and then closes the dialog.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

/**
 * A choice of the tile options' radio dialogs. When checked, its place in the group is stored
 * counting from 1: kind 0 as the music player (key_music_player: 1 default, 2 Spotify), kind 1 as
 * the SIM of the mobile data tile (KEY_MOBILE_DATA_SIM). The dialog then closes.
 */
public final class RadioOptionListener implements CompoundButton.OnCheckedChangeListener {
    public final RadioButton button;
    public final SharedPreferences prefs;
    public final AppDialog dialog;
    public final int kind;

    public RadioOptionListener(RadioButton button, SharedPreferences prefs, AppDialog dialog, int kind) {
        this.button = button;
        this.prefs = prefs;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // The listener also fires for the button being unchecked when another one is checked.
        // Returning here means only the new choice is written.
        if (!checked) return;
        // indexOfChild counts every child of the parent, so the second child stores 2. A view that
        // is not a button placed before the buttons would shift every number by one.
        int option = ((ViewGroup) button.getParent()).indexOfChild(button) + 1;
        // Any kind other than 0 writes the SIM key.
        prefs.edit().putInt(kind == 0 ? "key_music_player" : "KEY_MOBILE_DATA_SIM", option).apply();
        dialog.dismiss();
    }
}
