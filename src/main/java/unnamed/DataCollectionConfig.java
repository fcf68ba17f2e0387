/*
 * Gathers the application context and the min/max pair. When a settings object is given, it also
 * copies that object's enabled flag, expiry, version and a default-enabled flag from its metadata
 * bundle. Without settings, dataCollectionEnabled stays true and the other settings-derived fields
 * keep their Java defaults.
 */
package unnamed;

import android.content.Context;
import android.os.BaseBundle;

public final class DataCollectionConfig {
    public final Context applicationContext;
    public final Long maxValue;
    public final Long minValue;
    public long expiry;
    public String version;
    public vc2 settings;
    public Boolean defaultEnabled;
    public boolean dataCollectionEnabled = true;

    public DataCollectionConfig(Context context, vc2 settings, Long minValue, Long maxValue) {
        p12.i(context);

        Context appContext = context.getApplicationContext();
        p12.i(appContext);

        this.applicationContext = appContext;
        this.minValue = minValue;
        this.maxValue = maxValue;

        if (settings != null) {
            this.settings = settings;
            dataCollectionEnabled = settings.l;
            expiry = settings.k;
            version = settings.n;
            BaseBundle metaDataBundle = settings.m;
            if (metaDataBundle != null) {
                // defaultEnabled stays null when the bundle is absent; a bundle lacking the key
                // yields true.
                defaultEnabled = metaDataBundle.getBoolean("dataCollectionDefaultEnabled", true);
            }
        }
    }
}
