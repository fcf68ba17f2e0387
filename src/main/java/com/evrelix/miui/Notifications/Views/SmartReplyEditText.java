/*
 * An EditText for reply text that replaces its whole content with a chosen completion and drops
 * focus when Back is released before the input method handles the key.
 */
package com.evrelix.miui.Notifications.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.CompletionInfo;
import android.widget.EditText;

public class SmartReplyEditText extends EditText {


    @Override
    public final void onCommitCompletion(CompletionInfo text) {
        // The composing text is cleared first so the completion is not merged with the pending
        // composition, then the cursor moves to the end.
        clearComposingText();
        setText(text.getText());
        setSelection(getText().length());
    }

    @Override
    public final boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Only ACTION_UP clears focus, so one press clears it once, and the event still goes
            // on to super.
            if (event.getAction()== KeyEvent.ACTION_UP) clearFocus();
        }
        return super.onKeyPreIme(keyCode, event);
    }

    public SmartReplyEditText(Context context) {
        super(context);
    }

    public SmartReplyEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
