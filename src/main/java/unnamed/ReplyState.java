/*
 * Holds one notification card's inline reply; the listeners in this package call open to show the
 * row and send to deliver the text. send builds a fill-in Intent whose RemoteInput results map the
 * free-form input's result key to the typed text. It then fires the reply PendingIntent with that
 * Intent. The views, inputs and intent are public fields that must be set before either method is
 * called.
 */
package unnamed;

import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.evrelix.miui.Notifications.Views.SmartReplyEditText;
import com.evrelix.miui.Notifications.Views.SmartReplyView;

/**
 * The inline reply of one notification card: its RemoteInputs and reply intent, and the reply
 * row's views.
 */
public final class ReplyState {
    public Context context;
    public String key;
    public ViewGroup expandedView;
    public ViewGroup collapsedView;
    public ViewGroup actionsView;
    public RemoteInput[] remoteInputs;
    public RemoteInput freeFormInput;
    public PendingIntent replyIntent;
    public SmartReplyView replyView;
    public SmartReplyEditText editText;
    public ProgressBar progressBar;
    public ImageView sendButton;
    public ViewGroup sendHolder;

    /** Shows the reply row and puts the cursor and keyboard in it. */
    public final void open() {
        replyView.setVisibility(View.VISIBLE);
        editText.requestFocus();
        // The keyboard is requested only after focus has moved to the field; a missing input
        // method service skips just the keyboard.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Sends the typed text through the reply action's PendingIntent as the RemoteInput result,
     * then empties and leaves the reply row. Blank text sends nothing.
     */
    public final void send() {
        CharSequence text = editText.getText();
        // Whitespace-only text counts as blank, so three spaces send nothing, and the field keeps
        // its focus and text.
        if (text == null || text.toString().trim().isEmpty()) {
            return;
        }
        // FLAG_RECEIVER_FOREGROUND lets a broadcast behind the reply intent run at foreground
        // priority.
        Intent intent = new Intent().addFlags(Intent.FLAG_RECEIVER_FOREGROUND);
        Bundle results = new Bundle();
        results.putCharSequence(freeFormInput.getResultKey(), text.toString());
        // All of the action's RemoteInputs are declared on the intent, but only the free-form one
        // receives a result.
        RemoteInput.addResultsToIntent(remoteInputs, intent, results);
        try {
            replyIntent.send(context, 0, intent);
            // The text is cleared only after a successful send; a cancelled intent is logged and
            // the typed text stays.
            editText.setText("");
        } catch (PendingIntent.CanceledException e) {
            ErrorLogger.log(e);
        }
        // Focus is dropped whether or not the intent was sent.
        editText.clearFocus();
    }
}
