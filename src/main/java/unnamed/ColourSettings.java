/*
 * A static table of colour preference keys and their defaults. It is walked wherever every panel
 * colour must be handled, such as matching a changed key back to its default.
 */
package unnamed;

import com.evrelix.miui.R;

import java.util.LinkedHashMap;

/**
 * The panel's colour preferences that premium unlocks, in the order the preset themes list their
 * colours: the key's string resource, mapped to its default colour resource.
 */
public final class ColourSettings {

    /**
     * The private constructor means only the static method is used.
     */
    private ColourSettings() {
    }

    public static LinkedHashMap<Integer, Integer> getColourKeys() {
        // A LinkedHashMap keeps insertion order, so iteration follows the put order below. A new
        // map is built on every call, so a caller can change it without affecting others.
        LinkedHashMap<Integer, Integer> keys = new LinkedHashMap<>();
        // Keys and values are both resource ids, not strings or colours; callers resolve them with
        // getString and getColor.
        keys.put(R.string.key_panel_color, R.color.default_panel_color);
        keys.put(R.string.key_background_fade_color, R.color.default_background_fade_color);
        keys.put(R.string.key_text_header_color, R.color.default_text_header_color);
        keys.put(R.string.key_text_color, R.color.default_text_color);
        keys.put(R.string.key_lower_info_color, R.color.default_lower_info_color);
        keys.put(R.string.key_footer_color, R.color.default_footer_color);
        keys.put(R.string.key_footer_text_color, R.color.default_footer_text_color);
        keys.put(R.string.key_slider_icon_color, R.color.default_slider_icon_color);
        keys.put(R.string.key_slider_track_color, R.color.default_slider_track_color);
        keys.put(R.string.key_notification_background_color, R.color.default_notification_background_color);
        keys.put(R.string.key_reply_view_color, R.color.default_reply_view_color);
        return keys;
    }
}
