/*
 * Holds a fixed, read-only list of tile keys; callers test membership with KEYS.contains, and any
 * attempt to change the list throws UnsupportedOperationException.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Keys of the tiles that act through the accessibility service's global actions (notification
 * shade, split screen, lock, screen off, screenshot).
 */
public final class RestrictedTiles {
    public static final List<String> KEYS = Collections.unmodifiableList(Arrays.asList(
            "NOTIFICATIONS", "SPLIT_SCREEN", "SCREEN_LOCK", "TURN_OFF_SCREEN", "SCREENSHOT"));

    private RestrictedTiles() {
    }
}
