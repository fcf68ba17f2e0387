/*
 * A plain LinearLayout with no behaviour of its own, which the copyable row's layout can name as
 * its root.
 */
package com.evrelix.miui.Extension;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Root view of a copyable row (R.layout.copyable_text_item): title, text and copy button.
 */
public class CopyableTextItem extends LinearLayout {

    public CopyableTextItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
