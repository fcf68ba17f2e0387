/*
 * Key listener whose context is used only to broadcast the close of the panel.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

/**
 * The back key closes the open panel (kind 0).
 */
public final class OverlayKeyListener implements View.OnKeyListener {
    public final int kind;
    public final Context context;

    public OverlayKeyListener(int kind, Context context) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Keys other than back return false, so the view handles them normally.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        // Both DOWN and UP of the back key are consumed, but the broadcast goes out only on UP, so
        // one press closes the panel once.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            AppHelper.broadcastClosePanel(context);
        }
        return true;
    }
}
