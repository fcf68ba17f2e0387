/*
 * A text view made clickable and focusable at construction, so rows respond to taps and focus
 * without layout attributes.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A one-line clickable row of the settings screens (its text is the row's label).
 */
public class CompactTextBase extends AppCompatTextView {

    public CompactTextBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setFocusable(true);
    }

    public CompactTextBase(Context context) {
        // Rows built in code take the two-argument path with null attributes, so they get the same
        // click setup.
        this(context, null);
    }
}
