/*
 * Turns the collected fields into a platform ShortcutInfo with the fixed id open_panel_class, rank
 * 0 and the activity as context. The icon, long label and extras are applied only when set. On API
 * 29 and above, long-lived marking is delegated to ShortcutApi29. Below that, extraLongLived is
 * written as false into the extras, which are created if absent, so toShortcutInfo changes
 * this.extras. On API 33 and above, ShortcutApi33 applies a further step.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.os.BaseBundle;
import android.os.Build;
import android.os.PersistableBundle;
import android.text.TextUtils;

import androidx.core.graphics.drawable.IconCompat;

import com.evrelix.miui.activity.OpenPanelShortcutActivity;

public final class ShortcutBuilder {
    public OpenPanelShortcutActivity activity;
    public Intent[] intents;
    public String shortLabel;
    public String longLabel;
    public IconCompat icon;
    public PersistableBundle extras;

    public final ShortcutInfo toShortcutInfo() {
        OpenPanelShortcutActivity context = this.activity;
        // shortLabel and intents must be set before this call, since the platform builder will not
        // build a shortcut without them.
        ShortcutInfo.Builder builder = new ShortcutInfo.Builder(context, "open_panel_class").setShortLabel(this.shortLabel).setIntents(this.intents);
        IconCompat iconCompat = this.icon;
        if (iconCompat != null) {
            builder.setIcon(AppUtils.toIcon(iconCompat, this.activity));
        }
        if (!TextUtils.isEmpty(this.longLabel)) {
            builder.setLongLabel(this.longLabel);
        }
        if (!TextUtils.isEmpty(null)) {
            builder.setDisabledMessage(null);
        }
        builder.setRank(0);
        PersistableBundle persistableBundle = this.extras;
        if (persistableBundle != null) {
            builder.setExtras(persistableBundle);
        }
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 29) {
            ShortcutApi29.applyLongLived(builder);
        } else {
            PersistableBundle bundle = this.extras;
            if (bundle == null) {
                bundle = new PersistableBundle();
                this.extras = bundle;
            }
            ((BaseBundle) bundle).putBoolean("extraLongLived", false);
            // Extras are passed again after the flag is added, so the builder carries the bundle
            // that was just created or updated.
            builder.setExtras(this.extras);
        }
        if (sdkInt >= 33) {
            ShortcutApi33.apply(builder);
        }
        return builder.build();
    }
}
