/*
 * Pairs a popup window with a main-thread handler and a dismiss task bound to this host, so the
 * dismissal is posted and removed through the same handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.widget.PopupWindow;

/**
 * A popup window with its handler. TouchHandler kind 1 posts dismissTask while a press is held
 * inside the popup and takes it back when the press ends.
 */
public class PopupHost {
    public PopupWindow popupWindow;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final DismissTask dismissTask = new DismissTask(this);
}
