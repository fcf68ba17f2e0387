/*
 * Keeps a process-wide set of hidden API signature prefixes.
 */
package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Signature prefixes of hidden APIs that the app asks the runtime to exempt ("" covers all).
 */
public final class HiddenApiExemptions {
    /**
     * Insertion order is kept and duplicates are dropped; entries are not checked.
     */
    public static final Set<String> exemptions = new LinkedHashSet<>();

    private HiddenApiExemptions() {
    }
}
