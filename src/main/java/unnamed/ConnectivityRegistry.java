/*
 * Static fields that the overlay's host services and the panel share, plus helpers that read
 * colour preferences. onColorChanged matches a changed preference key back to its default colour,
 * reads the stored value and pushes it to the live wallpaper background or panel controller. This
 * lets colour edits show while the panel is open. The fields are plain statics with no
 * synchronization.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;

import java.util.Map;

import com.evrelix.miui.MyAccessibilityService;
import com.evrelix.miui.MyForegroundService;
import com.evrelix.miui.R;

/**
 * Process-wide state of the panel service: the running host, whether the accessibility host is the
 * one running, and the overlay it shows.
 */
public class ConnectivityRegistry {

    /** The running host of the overlay (the accessibility or the foreground service). */
    public static DataConnectionLabelSink service;
    /** True while the accessibility service hosts the overlay (its window type is then used). */
    public static boolean serviceRunning;
    /** The overlay panel of the running host, null while no overlay is shown. */
    public static QuickSettingsPanel connectivityRegistry;

    /** Whether the panel service is on: the accessibility host shows its overlay, or the foreground host runs. */
    public static boolean isServiceRunning() {
        // For the accessibility host, state 1 counts as running. For the foreground host, the type
        // of the stored service is enough.
        return MyAccessibilityService.state == 1 || service instanceof MyForegroundService;
    }

    /** The colour of the tiles' text. */
    public static int getTextColor(Context context) {
        // Reads preference file 0 and falls back to the resource default when no text colour was
        // ever stored.
        return Prefs.getPreferences(context, 0).getInt(context.getString(R.string.key_text_color), context.getColor(R.color.default_text_color));
    }

    /**
     * Applies the colour preference stored under key to the panel that is shown, if any; colours
     * without a setter of their own take effect when the panel is built again.
     */
    public static void onColorChanged(Context context, String key) {
        // Stays null when the key is not one of the colour keys, so other preference changes
        // return early.
        Integer defaultRes = null;
        // The scan never breaks early; the keys are distinct strings, so at most one entry
        // matches.
        for (Map.Entry<Integer, Integer> entry : ColourSettings.getColourKeys().entrySet()) {
            if (context.getString(entry.getKey()).equals(key)) {
                defaultRes = entry.getValue();
            }
        }
        if (defaultRes == null) {
            return;
        }
        // A stored value wins; the default resource applies only when nothing is stored under the
        // key.
        int color = Prefs.getPreferences(context, 0).getInt(key, context.getColor(defaultRes));
        // The fade colour belongs to the background, which exists even without a panel, so it is
        // handled before the panel check.
        if (key.equals(context.getString(R.string.key_background_fade_color))) {
            WallpaperBackground background = WallpaperBackground.getInstance(context);
            background.color = color;
            // Fade alpha is the colour's alpha scaled to 0..1; for example, alpha 128 gives about
            // 0.502.
            background.fadeAlpha = Color.alpha(color) / 255f;
            background.updateColors();
            return;
        }
        // The remaining colours need the live controller; without one there is nothing to update
        // now.
        QsPanelController panel = QsPanelController.instance;
        if (panel == null) {
            return;
        }
        if (key.equals(context.getString(R.string.key_panel_color))) {
            panel.setPanelColor(color);
        } else if (key.equals(context.getString(R.string.key_text_color))) {
            // The text colour also drives the indicator.
            panel.setTileTextColor(color);
            panel.setIndicatorColor(color);
        } else if (key.equals(context.getString(R.string.key_footer_text_color))) {
            panel.setFooterTextColor(color);
        } else if (key.equals(context.getString(R.string.key_footer_color))) {
            panel.footerColor = color;
            // The footer gradient takes the colour only when it is nearly opaque; for example,
            // alpha 230 passes the colour, while alpha 200 passes 0.
            panel.slidingPanel.setGradientColor(Color.alpha(color) > 220 ? color : 0);
        } else if (key.equals(context.getString(R.string.key_text_header_color)) && panel.headerBorder != null) {
            panel.headerBorder.setBackgroundColor(color);
        } else if (key.equals(context.getString(R.string.key_notification_background_color))) {
            panel.applyCardColor(color);
        }
    }
}
