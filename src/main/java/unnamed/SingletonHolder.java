/*
 * Holds a single shared instance, created once when the class is initialized.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public final class SingletonHolder {
    public static final SingletonHolder INSTANCE;

    static {
        SingletonHolder holder = new SingletonHolder();
        Map map = Collections.EMPTY_MAP;
        INSTANCE = holder;
    }
}
