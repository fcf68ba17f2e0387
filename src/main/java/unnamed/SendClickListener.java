/*
 * Every tap calls ReplyState.send with no check first; the listener keeps no state of its own.
 */
package unnamed;

import android.view.View;

/**
 * The reply row's send button.
 */
public final class SendClickListener implements View.OnClickListener {
    public final ReplyState state;

    public SendClickListener(ReplyState state) {
        this.state = state;
    }

    @Override
    public final void onClick(View v) {
        state.send();
    }
}
