/*
 * Builds a ShortcutInfo from the public fields, setting the icon, long label and extras only when
 * present. Below API 29 it puts extraLongLived false into extras, creating the bundle if needed;
 * from 29 it calls ni1.m instead. From 33 it also calls o1.d.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.os.Build;
import android.os.PersistableBundle;
import android.text.TextUtils;

import androidx.core.graphics.drawable.IconCompat;

import com.evrelix.miui.activity.OpenPanelShortcutActivity;

public final class PanelShortcutBuilder {

  public final ShortcutInfo toShortcutInfo() {
    r30.i();
    final ShortcutInfo.Builder builder =
        r30.d(activity).setShortLabel(shortLabel).setIntents(intents);
    if (icon != null) {
      r30.k(builder, icon.f(activity));
    }
    if (!TextUtils.isEmpty(longLabel)) {
      r30.m(builder, longLabel);
    }
    if (!TextUtils.isEmpty(null)) {
      r30.j(builder);
    }
    r30.s(builder);
    if (extras != null) {
      r30.l(builder, extras);
    }
    if (Build.VERSION.SDK_INT >= 29) {
      ni1.m(builder);
    } else {
      // This writes into the extras field itself, so later calls see the bundle with the added
      // entry.
      if (extras == null) {
        extras = new PersistableBundle();
      }
      extras.putBoolean("extraLongLived", false);
      // Set again so the builder receives the bundle that now holds the flag.
      r30.l(builder, extras);
    }
    if (Build.VERSION.SDK_INT >= 33) {
      o1.d(builder);
    }
    return builder.build();
  }

  public OpenPanelShortcutActivity activity;
  public String shortLabel;
  public String longLabel;
  public Intent[] intents;
  public IconCompat icon;
  public PersistableBundle extras;
}
