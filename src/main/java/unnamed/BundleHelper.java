/*
 * Static helper only; the private constructor prevents instances.
 */
package unnamed;

import android.os.Bundle;

/**
 * Reads the tile bundles the Tile Shortcuts app sends (TILE_UPDATED).
 */
public final class BundleHelper {

    private BundleHelper() {
    }

    /**
     * The key of the third-party tile a bundle is for: the tile tag and the tile service's
     * component name, as TileRegistry builds it. Null when the bundle names no component.
     */
    public static String getTileKey(Bundle bundle) {
        // A missing or null tile_component_name gives null. Otherwise the key is the tag followed
        // directly by the component string, with no separator.
        String component = bundle.getString("tile_component_name");
        return component == null ? null : BaseQsTile.BQS_3P_TILE_TAG + component;
    }
}
