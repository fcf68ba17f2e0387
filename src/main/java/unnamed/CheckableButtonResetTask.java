/*
 * Undoes the long-click setup of the owner's checkable icon button when released. Only kind 0 does
 * anything; every other kind leaves the button untouched.
 */
package unnamed;

import com.google.android.material.internal.CheckableImageButton;

public final class CheckableButtonResetTask extends IconDelegate {
    public final int kind;

    public CheckableButtonResetTask(ClickHandlerOwner handler, int kind) {
        super(handler);
        this.kind = kind;
    } 

    @Override
    public void release() {
        switch (kind) {
            case 0: {
                ClickHandlerOwner i = this.owner;
                i.longClickListener = null;
                CheckableImageButton c = i.iconButton;
                c.setOnLongClickListener(null);
                // Runs after both the owner's field and the button's listener are cleared, so
                // clickability is recomputed with no long-click listener left.
                IconButtonHelper.updateClickable(c, null);
                break;
            }
        }
    }
}
