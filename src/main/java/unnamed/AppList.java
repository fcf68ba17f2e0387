/*
 * Wraps the list of blacklist items that AppsLoadTask builds and hands to the editor.
 */
package unnamed;

import java.util.ArrayList;

/**
 * The launcher apps the blacklist editor lists, sorted by label.
 */
public final class AppList {
    public final ArrayList<BlacklistItem> items;

    public AppList(ArrayList<BlacklistItem> items) {
        this.items = items;
    }
}
