/*
 * When the class loads, registers two named boolean flags through the shared provider, passing
 * true for each.
 */
package unnamed;

public final class ConfigFlags {
  public static final ConfigFlag storeNullSafelist;
  public static final ConfigFlag storeSafelist;

  static {
    ConfigProvider provider = ConfigHolder.INSTANCE;
    storeNullSafelist = provider.define("measurement.service.store_null_safelist", true);
    storeSafelist = provider.define("measurement.service.store_safelist", true);
  }
}
