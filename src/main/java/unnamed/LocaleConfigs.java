/*
 * Static helpers that move locale lists between Configuration objects, LocaleListCompat and the
 * app-wide setting, always going through LocaleHelper.
 */
package unnamed;

import android.content.res.Configuration;
import android.os.LocaleList;

public abstract class LocaleConfigs {

    public static LocaleListCompat getLocales(Configuration cfg) {
        return LocaleListCompat.wrap(LocaleHelper.normalize(LocaleHelper.getLocaleList(cfg)));
    }

    public static void setAppLocales(LocaleListCompat lc) {
        LocaleHelper.setAppLocales(LocaleHelper.toLocaleList(lc.wrapper.getPlatformList()));
    }


    public static void setConfigLocales(Configuration cfg, LocaleListCompat lc) {
        LocaleHelper.setLocaleList(cfg, LocaleHelper.toLocaleList(lc.wrapper.getPlatformList()));
    }

    public static void mergeLocales(Configuration currentCfg, Configuration appCfg, Configuration mergedCfg) {
        LocaleList currentAppCfg = LocaleHelper.getLocaleList(currentCfg);
        LocaleList fromAppCfg = LocaleHelper.getLocaleList(appCfg);
        // mergedCfg changes only when the app's list differs from the current one; then both its
        // list and its single locale are copied from appCfg. Otherwise mergedCfg is left
        // untouched.
        if (!LocaleHelper.localesEqual(fromAppCfg, currentAppCfg)) {
            LocaleHelper.setLocaleList(mergedCfg, fromAppCfg);
            mergedCfg.locale = appCfg.locale;
        }
    }

}
