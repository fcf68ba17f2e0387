/*
 * Keeps a ConfigProvider together with a string form of a set of ComponentInfo2 entries, built
 * once at construction from each entry's name and version.
 */
package unnamed;

import java.util.Iterator;
import java.util.Set;

public final class ScopeSetHolder {
    public final String scopeString;
    public final ConfigProvider config;

    public ScopeSetHolder(final Set<ComponentInfo2> set, final ConfigProvider config) {
        this.scopeString = joinScopes(set);
        this.config = config;
    }

    public static String joinScopes(final Set<ComponentInfo2> set) {
        final StringBuilder sb = new StringBuilder();
        final Iterator<ComponentInfo2> iterator = set.iterator();
        while (iterator.hasNext()) {
            final ComponentInfo2 componentInfo2 = iterator.next();
            sb.append(componentInfo2.name);
            sb.append('/');
            sb.append(componentInfo2.version);
            // The space goes only between entries, in the set's iteration order: entries a/1 and
            // b/2 give "a/1 b/2", and an empty set gives an empty string.
            if (iterator.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }
}
