/*
 * A compact row locked by one flag: the flag sets the row's opacity directly on the view and
 * swallows its clicks.
 */
package com.evrelix.miui.Extension.overlay;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.CompactTextBase;
import unnamed.LockableOverlay;

/**
 * A settings row that premium locks: while locked (the start state) it is shown dimmed and a tap
 * does nothing. The premium observers unlock it with setIsLocked(false).
 */
public class CompactTextViewOverlay extends CompactTextBase implements LockableOverlay {
    public boolean isLocked = true;

    public CompactTextViewOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Matches the locked start state before any call to setIsLocked.
        setAlpha(0.5f);
    }

    @Override
    public void setIsLocked(boolean locked) {
        isLocked = locked;
        setAlpha(locked ? 0.5f : 1f);
    }

    @Override
    public boolean performClick() {
        // Returning false runs no click listener and reports the click as unhandled.
        if (isLocked) return false;
        return super.performClick();
    }
}
