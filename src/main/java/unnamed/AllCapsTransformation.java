/*
 * Upper-cases displayed text with the locale in the public field; focus changes are ignored.
 */
package unnamed;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import java.util.Locale;

public final class AllCapsTransformation implements TransformationMethod {
	public Locale locale;

	@Override
	public final CharSequence getTransformation(CharSequence charSequence, View view) {
		// Null stays null; any other text becomes a plain String, so spans in the input are lost.
		return charSequence != null ? charSequence.toString().toUpperCase(this.locale) : null;
	}
	@Override
	public final void onFocusChanged(View view, CharSequence charSequence, boolean bl, int n, Rect rect) {
	}
}
