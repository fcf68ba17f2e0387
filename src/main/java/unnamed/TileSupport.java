/*
 * isFullyEnabled is a single delegation to PermissionUtil.hasCorePermission, so what counts as
 * enabled is decided entirely there.
 */
package unnamed;

import android.content.Context;

/**
 * Whether every tile can work: the tiles in RestrictedTiles act through the accessibility
 * service, so they are offered only while it is enabled.
 */
public final class TileSupport {

    private TileSupport() {
    }

    public static boolean isFullyEnabled(Context context) {
        return PermissionUtil.hasCorePermission(context);
    }
}
