/*
 * Flips the card by its expanded flag: an expanded card collapses and a collapsed one expands.
 */
package unnamed;

import android.view.View;

/**
 * Expand button and notification header: toggles the card between its layouts.
 */
public final class ExpandClickListener implements View.OnClickListener {
    public final NotificationView view;

    public ExpandClickListener(NotificationView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        // The flag is read at click time, so repeated clicks alternate between the two layouts.
        if (view.expanded) {
            view.collapse();
        } else {
            view.expand();
        }
    }
}
