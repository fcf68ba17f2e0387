/*
 * Declares one boolean config flag, default false, through the shared flag factory.
 */
package unnamed;

public final class FeatureFlags2 {
    public static final ConfigFlag UPDATE_WITH_ANALYTICS_FIX = ConfigHolder.flagFactory.createBoolean("measurement.collection.service.update_with_analytics_fix", false);
}
