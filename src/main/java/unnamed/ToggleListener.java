/*
 * Dialog button listener that ignores the dialog and the button index, so the same option runs
 * whichever button it is attached to.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * A button of the screen-capture dialog: it runs its option (kinds 2 to 5 are the blur and
 * screenshot buttons).
 */
public final class ToggleListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final ScreenCaptureOption option;

    public ToggleListener(int kind, ScreenCaptureOption option) {
        this.kind = kind;
        this.option = option;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        option.run();
    }
}
