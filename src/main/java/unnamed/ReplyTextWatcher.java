/*
 * Keeps the send control in step with the reply field: after every edit it sets the send holder's
 * enabled state and the button's alpha from whether the text is blank.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Kind 1: the reply field enables the send button (full alpha) only while it holds text.
 */
public final class ReplyTextWatcher implements TextWatcher {
    public final int kind;
    public final ReplyState state;

    public ReplyTextWatcher(int kind, ReplyState state) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Trimming means whitespace-only text counts as empty; for example, two spaces leave the
        // holder disabled and the button at 0.46 alpha.
        boolean empty = editable.toString().trim().isEmpty();
        state.sendHolder.setEnabled(!empty);
        state.sendButton.setAlpha(empty ? 0.46f : 1f);
    }
}
