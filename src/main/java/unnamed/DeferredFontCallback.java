/*
 * Font callback that, unless cancelled, offers a typeface to the tm read from holder.k and calls
 * j(false) on it when l accepts the typeface.
 */
package unnamed;

import android.graphics.Typeface;

public final class DeferredFontCallback extends rt1 {
  public final da2 holder;
  public final Typeface typeface;
  public boolean cancelled;

  public DeferredFontCallback(da2 textAppearance, Typeface fallbackFont) {
    typeface = fallbackFont;
    holder = textAppearance;
  }

  @Override
  public final void n(Typeface typeface, boolean isFallback) {
    if (!cancelled) {
      tm helper = (tm) holder.k;
      if (helper.l(typeface)) {
        helper.j(false);
      }
    }
  }

  @Override
  public final void m(int reason) {
    if (!cancelled) {
      tm helper = (tm) holder.k;
      if (helper.l(typeface)) {
        helper.j(false);
      }
    }
  }
}
