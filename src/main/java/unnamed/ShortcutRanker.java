package unnamed;

import android.content.pm.ShortcutInfo;

import java.util.List;

public abstract class ShortcutRanker {

    public ShortcutRanker() {
    }

    // Returns the id of the shortcut with the highest rank, or null when the list is empty.
    public static String findTopShortcutId(List<ShortcutInfo> shortcuts) {
        String topShortcutId = null;
        int topRank = -1;
        for (ShortcutInfo shortcut : shortcuts) {
            if (shortcut.getRank() > topRank) {
                topShortcutId = shortcut.getId();
                topRank = shortcut.getRank();
            }
        }
        return topShortcutId;
    }
}
