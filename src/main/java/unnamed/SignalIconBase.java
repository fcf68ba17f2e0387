/*
 * Adds only the crossView field; construction goes straight to StatusBarIcon.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evrelix.miui.StatusBar.Icon.StatusBarIcon;

/**
 * Base of the signal icons (Wi-Fi, mobile network): a status bar icon with a cross overlay
 * (R.id.cross) drawn at its corner.
 */
public class SignalIconBase extends StatusBarIcon {
    /**
     * Starts null, and no code here sets it.
     */
    public View crossView;

    public SignalIconBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
