package unnamed;

import android.view.View;

import com.evrelix.dropdowntipslist.DropDownList;

/**
 * Runs the fill-and-show dropdown action on every click.
 */
public final class DropdownClickListener implements View.OnClickListener {

    public final FillDropdownRunnable action;

    public DropdownClickListener(FillDropdownRunnable fillAndShowDropdown) {
        this.action = fillAndShowDropdown;
    }

    @Override
    public final void onClick(View view) {
        int dimensionPixelOffset = DropDownList.dimensionPixelOffset;
        this.action.run();
    }
}
