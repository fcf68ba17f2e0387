/*
 * Click listener that runs its constructor-supplied runnable on every click, whatever view was
 * clicked.
 */
package unnamed;

import android.view.View;

public final class DropdownClickListener implements View.OnClickListener {

    public final Runnable action;

    public DropdownClickListener(Runnable fillAndShowDropdown) {
        this.action = fillAndShowDropdown;
    }

    @Override
    public final void onClick(View view) {
        this.action.run();
    }
}
