/*
 * Finds third-party quick settings tile services through the package manager and builds one tile
 * object for each service missing from the stock list. getInstance lazily creates one shared
 * instance bound to the application context. loadQsTiles then queries the services, skips stock
 * ones, picks a long-click target (the tile's preferences activity, or else its app details page)
 * and returns the new list. mode records the icon setting of the last build, and a cached list is
 * read back from extra.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.core.graphics.drawable.DrawableCompat;
import com.evrelix.miui.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Holds three untyped fields whose meaning depends on the constructor used: a context with the
 * third-party tile list (getInstance, loadQsTiles), or a state handed to listeners (RingerModeManager
 * puts an icon, a ringer mode and a label there). Each method casts the fields for one use only, so
 * calling it on an instance built for another use throws ClassCastException.
 */
public final class TileRegistry {

   /**
    * Null until the first getInstance call; later calls return this same object, whatever context
    * they pass.
    */
   public static TileRegistry INSTANCE;

   public Object target;
   public Object extra;
   public int mode;

   public TileRegistry(
         int tintMode,
         String inflateException,
         ArrayList entries,
         ArrayList extraEntries
   ) {
      this.mode = tintMode;
      this.extra = inflateException;
      target = entries;
   }

   // -1 marks that no tile list has been built yet
   public TileRegistry(Context context) {
      mode = -1;
      target = context;
   }

   /**
    * All fields keep their defaults: null target and extra, and mode 0. Calling loadQsTiles on
    * such an instance fails as soon as it dereferences target as a Context.
    */
   public TileRegistry() {}

   public static TileRegistry getInstance(Context context) {
      TileRegistry shortcutExecutorV2 = INSTANCE;
      if (shortcutExecutorV2 == null) {
         INSTANCE = shortcutExecutorV2 = new TileRegistry(
               context.getApplicationContext()
         );
      }

      return shortcutExecutorV2;
   }

   /**
    * Rebuilds when mode is -1, when mode does not match the flag, or when extra is null or empty.
    * Example: mode 1, flag true and a non-empty extra give (true) && (false), so the middle clause
    * is false and extra is returned. Mode 0 with flag true gives (true) && (true), so the list is
    * rebuilt. Any mode other than 0 or 1 always rebuilds.
    */
   public LinkedList loadQsTiles(boolean cacheOverlayIcons) {
      // Reuse the cached list only if it was built with the same icon setting
      if (mode == -1
         || (mode != 0 || cacheOverlayIcons)
            && (mode != 1 || !cacheOverlayIcons)
         || (LinkedList)extra == null
         || ((LinkedList)extra).isEmpty()) {
         // mode is updated before any building starts, so it reflects the new setting even if the
         // query below throws.
         if (cacheOverlayIcons) {
            mode = 1;
         } else {
            mode = 0;
         }

         LinkedList<TileBase2> list = new LinkedList<>();
         ArrayList arrayList = new ArrayList();
         PackageManager pkgManager = ((Context)target).getPackageManager();
         // Returns every installed service declaring the quick settings tile action.
         List<ResolveInfo> qsList = pkgManager.queryIntentServices(
               new Intent("android.service.quicksettings.action.QS_TILE"), 0
         );
         String stockList = ((Context)target).getString(R.string.quick_settings_tiles_stock);

         for (ResolveInfo info : qsList) {
            String pkg = info.serviceInfo.packageName;
            String name = info.serviceInfo.name;
            ComponentName tileComponent = new ComponentName(pkg, name);
            // A substring test against one resource string. A tile counts as stock if its
            // flattened "package/class" text appears anywhere in that string.
            if (!stockList.contains(tileComponent.flattenToString())) {
               CharSequence appName = info.serviceInfo
                     .applicationInfo
                     .loadLabel(pkgManager);
               tileComponent.flattenToShortString();
               Iterator extraIterator = arrayList.iterator();
               if (extraIterator.hasNext()) {
                  throw new IllegalStateException("Unexpected element: " + extraIterator.next());
               }

               // mutate gives this drawable its own state, so later tinting does not change other
               // drawables loaded from the same resource.
               Drawable icon = info.serviceInfo.loadIcon(pkgManager);
               icon.mutate();
               CharSequence tileName = info.serviceInfo.loadLabel(pkgManager);
               Intent prefs = new Intent(
                  "android.service.quicksettings.action.QS_TILE_PREFERENCES"
               );
               // Limits the preferences lookup to the tile's own package. When an activity is
               // found, a fresh explicit intent is built for its exact class.
               prefs.setPackage(tileComponent.getPackageName());
               ResolveInfo resolve = ((Context)target)
                  .getPackageManager()
                  .resolveActivity(prefs, 0);
               if (resolve != null) {
                  prefs = new Intent(
                        "android.service.quicksettings.action.QS_TILE_PREFERENCES"
                     )
                     .setClassName(
                        resolve.activityInfo.packageName,
                        resolve.activityInfo.name
                     );
               } else {
                  prefs = null;
               }

               if (prefs != null) {
                  prefs.putExtra("android.intent.extra.COMPONENT_NAME", tileComponent);
                  prefs.putExtra("state", 2);
               } else {
                  // Fallback: the system app details screen for the tile's package, addressed by a
                  // "package:" URI.
                  prefs = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                     .setData(
                        Uri.fromParts("package", tileComponent.getPackageName(), null)
                     );
               }

               Context context = (Context)target;
               String tileComponentName = info.serviceInfo.name;
               // The title falls back to "-" when the service has no label.
               String string = tileName != null ? tileName.toString() : "-";
               String string2 = appName.toString();
               // The key uses the service class name only. For example, service class com.a.MyTile
               // gives "$BQS_3P_TILE$com.a.MyTile".
               String settingName = "$BQS_3P_TILE$".concat(tileComponentName);
               TileBase2 baseQsTile = new TileBase2();
               baseQsTile.tile = null;
               baseQsTile.animator = null;
               baseQsTile.enabled = true;
               baseQsTile.useIconTint = true;
               baseQsTile.enabledColor = 0;
               baseQsTile.disabledColor = 0;
               baseQsTile.enabledGradient = null;
               baseQsTile.disabledGradient = null;
               baseQsTile.enabledIconColor = 0;
               baseQsTile.disabledIconColor = 0;
               baseQsTile.stylesApplied = false;
               baseQsTile.context = context;
               baseQsTile.tileKey = settingName;
               baseQsTile.titleResId = 0;
               baseQsTile.customTitle = string;
               baseQsTile.icon = DrawableCompat.wrap(icon);
               baseQsTile.animated = cacheOverlayIcons;
               baseQsTile.initPrefs();
               BaseQsTile.initSizes(context);
               baseQsTile.showEnabled = true;
               baseQsTile.clickIntent = null;
               // Tapping does nothing through clickIntent; long-press opens the preferences or app
               // details intent chosen above.
               baseQsTile.longClickIntent = prefs;
               baseQsTile.subtitleText = string2;
               // stateLabel holds the package name and contentLabel holds the service class name,
               // not display text.
               baseQsTile.stateLabel = pkg;
               baseQsTile.contentLabel = tileComponentName;
               // Ask the tile shortcuts app to send the data for this tile
               if (tileComponentName.contains("com.example.tileshortcuts")) {
                  Intent i = new Intent("com.example.tileshortcuts.REQUEST_TILE")
                     .putExtra("com.example.tileshortcuts.TILE_EXTRA_COMPONENT_NAME", tileComponentName);
                  i.setComponent(
                     new ComponentName(
                        "com.example.tileshortcuts",
                        "com.example.tileshortcuts.managers.TileBroadcastManager"
                     )
                  );
                  context.sendBroadcast(i);
               }

               list.add(baseQsTile);
            }
         }

         return list;
      } else {
         // Returns the cached list object itself, so callers share it.
         return (LinkedList)extra;
      }
   }

}
