/*
 * One ViewProperty class serving four view accessibility properties picked by type: 0
 * screen-reader focusable, 1 pane title, 2 state description, any other value heading. getValue
 * and setValue route to the API 28 or API 30 helper for that property, and shouldUpdate reports
 * whether the new value differs from the old one.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

public final class ViewPropertyAdapter extends ViewProperty {
	public final int type;

	public ViewPropertyAdapter(int tagKey, Class valueClass, int changeType, int minSdk, int type) {
		super(0);
		this.type = type;
		// The base fields are set here directly, after the base constructor runs.
		this.tagKey = tagKey;
		this.valueClass = valueClass;
		this.changeType = changeType;
		this.minSdk = minSdk;
	}

	@Override
	public final Object getValue(View view) {
		switch (this.type) {
			case 0:
				return ViewApi28Helper.isScreenReaderFocusable(view);
			case 1:
				return ViewApi28Helper.getAccessibilityPaneTitle(view);
			case 2:
				return ViewApi30Helper.getStateDescription(view);
			default:
				// Any type above 2 lands here as well.
				return ViewApi28Helper.isAccessibilityHeading(view);
		}
	}

	@Override
	public final void setValue(View view, Object value) {
		switch (this.type) {
			case 0:
				ViewApi28Helper.setScreenReaderFocusable(view, (Boolean) value);
				return;
			case 1:
				ViewApi28Helper.setAccessibilityPaneTitle(view, (CharSequence) value);
				return;
			case 2:
				ViewApi30Helper.setStateDescription(view, (CharSequence) value);
				return;
			default:
				ViewApi28Helper.setAccessibilityHeading(view, (Boolean) value);
				return;
		}
	}

	@Override
	public final boolean shouldUpdate(Object oldValue, Object newValue) {
		switch (this.type) {
			case 0:
				// Null counts as false, so null to false is no change but null to true is.
				boolean equals = Boolean.TRUE.equals((Boolean) oldValue);
				if (equals != Boolean.TRUE.equals((Boolean) newValue)) {
					return true;
				}
				return false;
			case 1:
				// TextUtils.equals treats two nulls as equal and compares characters, so a String
				// and a SpannableString with the same text count as no change.
				return true ^ TextUtils.equals((CharSequence) oldValue, (CharSequence) newValue);
			case 2:
				return true ^ TextUtils.equals((CharSequence) oldValue, (CharSequence) newValue);
			default:
				boolean booleanValue = Boolean.TRUE.equals((Boolean) oldValue);
				if (booleanValue != Boolean.TRUE.equals((Boolean) newValue)) {
					return true;
				}
				return false;
		}
	}
}
