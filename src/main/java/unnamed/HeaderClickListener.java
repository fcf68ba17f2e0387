/*
 * Toggles a DropDownList open or shut when its header is clicked, judging which way to go by the
 * container's current height.
 */
package unnamed;

import android.view.View;

import com.evrelix.miui.DropDownList.DropDownList;
import com.evrelix.miui.R;

/**
 * A click on the drop-down list's header folds the list open or shut.
 */
public final class HeaderClickListener implements View.OnClickListener {
    public final DropDownList list;

    public HeaderClickListener(DropDownList list) {
        this.list = list;
    }

    @Override
    public void onClick(View view) {
        // The items show while their container has height.
        if (list.findViewById(R.id.list_container).getHeight() > 0) {
            // A height of 0 means shut, so a container caught partway through an animation counts
            // as open and collapses.
            list.collapse();
        } else {
            list.expand();
        }
    }
}
