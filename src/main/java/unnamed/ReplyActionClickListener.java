/*
 * Turns a click on the notification's reply action into ReplyState.open, which shows the inline
 * reply row and raises the keyboard for its field.
 */
package unnamed;

import android.view.View;

/**
 * The notification's own reply action button: opens the inline reply row instead.
 */
public final class ReplyActionClickListener implements View.OnClickListener {
    public final ReplyState state;

    public ReplyActionClickListener(ReplyState state) {
        this.state = state;
    }

    @Override
    public final void onClick(View v) {
        state.open();
    }
}
