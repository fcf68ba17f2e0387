/*
 * A click listener with two modes, chosen by the constructor. With an OnCopyListener, it hands on
 * the button's text. Otherwise it copies the row's text to the system clipboard, labelled with the
 * item's title, and then runs the callback.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evrelix.miui.app.ui.views.CopyTextButton;

/**
 * A copy button: puts its row's text on the clipboard and runs the confirmation, or hands the
 * text of a CopyTextButton to its listener.
 */
public final class CopyClickListener implements View.OnClickListener {
    public final Context context;
    public final TextView textView;
    public final CopyItem item;
    public final Runnable onCopied;
    public final OnCopyListener listener;
    public final CopyTextButton button;

    /**
     * Clipboard mode: listener stays null, so onClick takes the clipboard branch.
     */
    public CopyClickListener(Context context, TextView textView, CopyItem item, Runnable onCopied) {
        this.context = context;
        this.textView = textView;
        this.item = item;
        this.onCopied = onCopied;
        this.listener = null;
        this.button = null;
    }

    /**
     * Forwarding mode: context, row, item and callback are null and are never read, because
     * listener is set.
     */
    public CopyClickListener(OnCopyListener listener, CopyTextButton button) {
        this.context = null;
        this.textView = null;
        this.item = null;
        this.onCopied = null;
        this.listener = listener;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        // Testing listener first keeps the null fields of the other mode from being read.
        if (listener != null) {
            listener.onCopy(button.textView.getText().toString());
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The item's title becomes the clip label. The copied text is read from the view at click
        // time, not from item.text.
        clipboard.setPrimaryClip(ClipData.newPlainText(item.title, textView.getText()));
        onCopied.run();
    }
}
