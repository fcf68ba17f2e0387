/*
 * Hooks the reply field's editor action to ReplyState.send, and consumes only the send action.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The keyboard's send key in the reply field sends the reply.
 */
public final class ReplyEditorActionListener implements TextView.OnEditorActionListener {
    public final ReplyState state;

    public ReplyEditorActionListener(ReplyState state) {
        this.state = state;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Any other action, such as next or done, returns false, so the field's default handling
        // still runs.
        if (actionId != EditorInfo.IME_ACTION_SEND) {
            return false;
        }
        state.send();
        return true;
    }
}
