/*
 * Handles the collapsed layout's reply icon by expanding the card first and then opening the reply
 * row.
 */
package unnamed;

import android.view.View;

/**
 * The reply icon of the collapsed layout: expands the card (the reply row lives in the expanded
 * layout) and opens the reply row.
 */
public final class ReplyIconClickListener implements View.OnClickListener {
    public final ReplyState state;
    public final NotificationView view;

    public ReplyIconClickListener(ReplyState state, NotificationView view) {
        this.state = state;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        // expand must come before open, because open shows and focuses views that belong to the
        // expanded layout.
        view.expand();
        state.open();
    }
}
