/*
 * Holds an icon pack's Resources and, once it is parsed, its appfilter map with keys in
 * "package/class" form.
 */
package unnamed;

import android.content.res.Resources;

import java.util.HashMap;

/**
 * An installed icon pack: its resources and its appfilter map from launcher component
 * ("ComponentInfo{package/class}") to drawable name, read on first use.
 */
public final class IconPack {
    public final String packageName;
    public final Resources resources;
    /**
     * Null until IconPackParser.appFilter first fills it; later calls on the same instance reuse
     * the map.
     */
    public HashMap<String, String> appFilter;

    public IconPack(String packageName, Resources resources) {
        this.packageName = packageName;
        this.resources = resources;
    }
}
