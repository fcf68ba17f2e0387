/*
 * Swaps the reply row and the reply action as the reply field gains or loses focus, and broadcasts
 * each change to the panel.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * While the reply field has focus the reply row covers the action it replaces and the panel is
 * told that the user types (so its window takes the keyboard); on losing focus the row hides, the
 * action shows again and the keyboard goes away.
 */
public final class ReplyFocusChangeListener implements View.OnFocusChangeListener {
    public final ReplyState state;
    public final View replyAction;

    public ReplyFocusChangeListener(ReplyState state, View replyAction) {
        this.state = state;
        this.replyAction = replyAction;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // The broadcast comes before both branches and carries hasFocus, so the panel hears about
        // losing focus as well as gaining it.
        AppHelper.sendBooleanBroadcast(state.context, "com.example.miui.PANEL_TYPING", "com.example.miui.EXTRA_BOOLEAN", hasFocus);
        if (hasFocus) {
            state.replyView.setVisibility(View.VISIBLE);
            replyAction.setVisibility(View.INVISIBLE);
            return;
        }
        state.replyView.setVisibility(View.INVISIBLE);
        replyAction.setVisibility(View.VISIBLE);
        // The keyboard is hidden through the window token of the view losing focus; if the input
        // method service is unavailable, the keyboard is left alone.
        InputMethodManager imm = (InputMethodManager) state.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}
