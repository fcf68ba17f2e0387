/*
 * Registers one boolean measurement flag with ConfigHolder, defaulting to false.
 */
package unnamed;

public final class MeasurementFlags {
    public static final ConfigFlag REMOVE_CONFLICTING_FIRST_PARTY_APIS = ConfigHolder.instance.defineFlag("measurement.remove_conflicting_first_party_apis.dev", false);
}
