/*
 * A single static pass-through to View.findViewById on the given root; root must not be null.
 */
package unnamed;

import android.view.View;

/**
 * Finds the views a screen needs in an inflated tree.
 */
public final class ViewFinder {

    private ViewFinder() {
    }

    /** The descendant of root (root itself included) with the id, or null. */
    public static View findChildView(View root, int id) {
        return root.findViewById(id);
    }
}
