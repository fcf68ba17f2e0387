/*
 * Finds installed icon packs by asking PackageManager for activities that answer either launcher
 * theme action. The result is cached in iconPacks until a reload is requested. getIconPack hands
 * loading to IconPackParser.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.HashMap;

/**
 * Finds the installed icon packs (apps answering the launcher theme intents) and loads the chosen
 * one. The customise tiles screen keeps one instance while it is open.
 */
public final class IconPackHelper {
    /**
     * getInstance caches the application context, not the caller's, so keeping it does not hold an
     * activity.
     */
    public static IconPackHelper instance;
    public static final String[] THEME_ACTIONS = {"org.adw.launcher.THEMES", "com.gau.go.launcherex.theme"};

    public final Context context;
    public HashMap<String, IconPackEntry> iconPacks;

    public IconPackHelper(Context context) {
        this.context = context;
    }

    public static IconPackHelper getInstance(Context context) {
        if (instance == null) {
            // Not synchronized, so it assumes calls from one thread.
            instance = new IconPackHelper(context.getApplicationContext());
        }
        return instance;
    }

    /** The installed icon packs by package; reload looks them up again. */
    public HashMap<String, IconPackEntry> getIconPacks(boolean reload) {
        if (iconPacks == null || reload) {
            HashMap<String, IconPackEntry> packs = new HashMap<>();
            PackageManager pm = context.getPackageManager();
            for (String action : THEME_ACTIONS) {
                for (ResolveInfo info : pm.queryIntentActivities(new Intent(action), PackageManager.GET_META_DATA)) {
                    String packageName = info.activityInfo.packageName;
                    // Keyed by package, so a pack answering both actions appears only once, with
                    // the label from the last match.
                    packs.put(packageName, new IconPackEntry(packageName, String.valueOf(info.loadLabel(pm))));
                }
            }
            // The new map replaces the old one whole, so a pack that was uninstalled drops out on
            // reload.
            iconPacks = packs;
        }
        return iconPacks;
    }

    /** The icon pack of that package, or null for none (an empty name) or one not installed. */
    public IconPack getIconPack(String packageName) {
        // Each call returns a new IconPack, so its appfilter cache lasts only as long as the
        // caller keeps that instance.
        return new IconPackParser(context, 20).loadIconPack(packageName);
    }
}
