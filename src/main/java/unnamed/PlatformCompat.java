/*
 * Holds the constant NONE of 0. When the class is loaded on API 30 or later, it also queries
 * extension versions for four levels.
 */
package unnamed;

import android.os.Build;

public abstract class PlatformCompat {

    public static final int NONE;

    static {
        int i = Build.VERSION.SDK_INT;
        NONE = 0;
        // The result of each query is not kept.
        if (i >= 30) {
            ExtensionVersions.query(30);
        }
        if (i >= 30) {
            ExtensionVersions.query(31);
        }
        if (i >= 30) {
            ExtensionVersions.query(33);
        }
        if (i >= 30) {
            ExtensionVersions.query(1000000);
        }
    }
}
