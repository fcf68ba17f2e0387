/*
 * Runs one quick settings tile whose behaviour depends on its type number. Type 0 toggles a
 * display mode kept by AppSettings, type 1 shows or removes a coloured screen_filter overlay, type
 * 2 is a screenshot tile that requests permissions and posts delayed tasks, and any other type
 * launches a stored Intent. The target field holds the helper for the type: the link constructor
 * sets it for type 3, and onTileStartListening sets it for types 0 to 2. Clicks, long clicks,
 * refreshes and stop-listening cast and use target, so for types 0 and 1 start-listening must run
 * before them.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.core.graphics.drawable.DrawableCompat;
import com.evrelix.miui.MyAccessibilityService;
import com.evrelix.miui.R;

import java.util.ArrayList;

public final class QuickActionTile extends BaseQsTile {
    /**
     * Picks the branch in every switch; values other than 0, 1 and 2 take the default branch,
     * which treats target as an Intent.
     */
    public final int type;
    /**
     * Type 0 holds AppSettings; type 1 a FeatureFlagHelper with the overlay view in listeners and
     * the WindowManager in service; type 2 a ScreenshotLauncher or null; other types an Intent.
     */
    public Object target;

    public QuickActionTile(String string, int n, int n2, Context context, boolean bl, int n3) {
        super(string, n, n2, context, bl);
        this.type = n3;
    }

    /**
     * Builds a link tile: string is the tile key, string2 the URI that target opens with
     * ACTION_VIEW, and string3 the title; the base fields are assigned here one by one instead of
     * through the base constructor.
     */
    public QuickActionTile(Context context, boolean bl, String string, String string2, String string3) {
        this.type = 3;
        this.tile = null;
        this.animator = null;
        this.enabled = true;
        this.useIconTint = true;
        this.enabledColor = 0;
        this.disabledColor = 0;
        this.enabledGradient = null;
        this.disabledGradient = null;
        this.enabledIconColor = 0;
        this.disabledIconColor = 0;
        this.stylesApplied = false;
        this.context = context;
        this.tileKey = string;
        this.titleResId = 0;
        this.customTitle = string3;
        this.icon = DrawableCompat.wrap(this.loadIcon(R.drawable.ic_link));
        this.animated = bl;
        this.initPrefs();
        BaseQsTile.initSizes(context);
        this.target = new Intent("android.intent.action.VIEW", Uri.parse(string2));
    }

    private final void onDisable() {
    }

    private final void onEnable() {
    }

    private final void onReset() {
    }

    @Override
    public boolean isPackageTile() {
        // Only type 3 reports itself as a package tile; other types defer to the base class.
        switch (this.type) {
            default: {
                return super.isPackageTile();
            }
            case 3:
        }
        return true;
    }

    @Override
    public final void onTileClick() {
        // Type 0 falls out of the switch to the mode toggle at the end.
        switch (this.type) {
            default: {
                AppUtils.launchIntentSafely(this.context, (Intent)this.target);
                return;
            }
            case 2: {
                Context context = this.context;
                AppUtils.dispatchLocalBroadcast(context);
                // From API 28 a BackgroundTask is posted after 800 ms with no permission request;
                // below 28 the missing permissions are requested first.
                if (Build.VERSION.SDK_INT >= 28) {
                    new Handler().postDelayed(new BackgroundTask(1), 800L);
                } else {
                    ArrayList<Integer> arrayList = new ArrayList<Integer>();
                    // Codes 1 and 2 collect whatever is still missing; the list may be empty.
                    if (!AdbStatus.isPermissionGranted(context) && !VersionUtil.isAtLeast(28)) {
                        arrayList.add(1);
                    }
                    if (AdbStatus.isPermissionMissing(context)) {
                        arrayList.add(2);
                    }
                    // When requestPermissions returns true, the click ends here and neither
                    // delayed task runs.
                    if (AdbStatus.requestPermissions(context, arrayList, "extra_screenshot")) {
                        return;
                    }
                    new Handler().postDelayed(new TileRunnable(this, 0), 800L);
                }
                // Posted on both API paths, 200 ms after the 800 ms task.
                new Handler().postDelayed(new TileRunnable(this, 1), 1000L);
                return;
            }
            case 1: {
                FeatureFlagHelper featureFlagHelper = (FeatureFlagHelper)this.target;
                // A non-null overlay view means the filter is on, so the click removes it;
                // otherwise the click inflates and adds a new one.
                boolean bl = (View)featureFlagHelper.listeners != null;
                if (bl) {
                    // A view that was never attached is simply dropped, without a call to the
                    // window manager.
                    if ((View)featureFlagHelper.listeners != null && ((View)featureFlagHelper.listeners).getParent() != null) {
                        VersionUtil.removeView((View)featureFlagHelper.listeners, false, (WindowManager)featureFlagHelper.service);
                        featureFlagHelper.listeners = null;
                    } else {
                        featureFlagHelper.listeners = null;
                    }
                    this.setIconResource(R.drawable.ic_moon, false);
                } else {
                    Context context = (Context)featureFlagHelper.source;
                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                    LayoutInflater layoutInflater = LayoutInflater.from((Context)context);
                    featureFlagHelper.listeners = layoutInflater.inflate(R.layout.screen_filter, null);
                    String colorKey = context.getString(R.string.default_night_mode_color);
                    int n = context.getColor(R.color.default_screen_filter_color);
                    View filterView = (View)featureFlagHelper.listeners;
                    // The colour comes from default shared preferences under the key named by
                    // default_night_mode_color, falling back to default_screen_filter_color.
                    filterView.setBackgroundColor(sharedPreferences.getInt(colorKey, n));
                    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(-1, -1, ApiLevelChecker.getOverlayType(), 201326616, -3);
                    if (VersionUtil.isAtLeast(28)) {
                        // On API 28 and up the overlay may extend into short-edge display cutouts.
                        layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                    }
                    MyAccessibilityService.addOverlayDirectly((View)featureFlagHelper.listeners, layoutParams, (WindowManager)featureFlagHelper.service, context);
                    this.setIconResource(R.drawable.ic_moon, true);
                }
                return;
            }
            case 0: 
        }
        AppSettings appSettings = (AppSettings)this.target;
        DelayedAction delayedAction = new DelayedAction(25, this);
        int n = appSettings.getMode();
        // Toggles between modes 4 and 1: mode 4 becomes 1, and any other mode, such as 1 or 2,
        // becomes 4.
        int n2 = 4 == n ? 1 : 4;
        appSettings.setMode(n2, delayedAction, true);
    }

    @Override
    public final void onTileStopListening() {
        // Stopping type 1 removes the overlay, so the filter goes away when listening ends; types
        // other than 1 and 2 do nothing here.
        switch (this.type) {
            default: {
                return;
            }
            case 2: {
                ScreenshotLauncher screenshotLauncher = (ScreenshotLauncher)this.target;
                // target is null for type 2 from API 28, because onTileStartListening creates no launcher
                // there.
                if (screenshotLauncher != null) {
                    try {
                        screenshotLauncher.context.unregisterReceiver(screenshotLauncher.receiver);
                    } catch (IllegalArgumentException e) {
                        // The receiver was not registered.
                    }
                }
                return;
            }
            case 1: {
                FeatureFlagHelper featureFlagHelper = (FeatureFlagHelper)this.target;
                Object object = (View)featureFlagHelper.listeners;
                if (object != null && ((View)object).getParent() != null) {
                    VersionUtil.removeView((View)featureFlagHelper.listeners, false, (WindowManager)featureFlagHelper.service);
                    featureFlagHelper.listeners = null;
                    return;
                }
                featureFlagHelper.listeners = null;
                return;
            }
            case 0: 
        }
    }

    @Override
    public final void onTileLongClick() {
        switch (this.type) {
            default: {
                AppUtils.launchIntentSafely(this.context, (Intent)this.target);
                return;
            }
            case 2: {
                // A long press on type 2 opens the internal media images URI instead of taking a
                // screenshot.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("content://media/internal/images/media"));
                intent.addFlags(268435456);
                AppUtils.launchIntentSafely(this.context, intent);
                return;
            }
            case 1: {
                AppUtils.launchActionSafely(this.context, "android.settings.DISPLAY_SETTINGS");
                return;
            }
            case 0: 
        }
        // Type 0 launches display settings through the context held by AppSettings rather than the
        // tile's own context.
        AppUtils.launchIntentSafely((Context)((AppSettings)this.target).context, new Intent("android.settings.DISPLAY_SETTINGS"));
    }

    @Override
    public final void onTileRefresh() {
        // The boolean marks the tile active: the screenshot icon is never active, the link icon
        // always is, and the filter icon is active while its view exists.
        switch (this.type) {
            default: {
                this.setIconResource(R.drawable.ic_link, true);
                return;
            }
            case 2: {
                this.setIconResource(R.drawable.ic_screenshot, false);
                return;
            }
            case 1: {
                FeatureFlagHelper featureFlagHelper = (FeatureFlagHelper)this.target;
                boolean bl = (View)featureFlagHelper.listeners != null;
                this.setIconResource(R.drawable.ic_moon, bl);
                return;
            }
            case 0: 
        }
        AppSettings appSettings = (AppSettings)this.target;
        // Mode 1 shows the exit-fullscreen icon as active; mode 4 or any other value shows the
        // plain fullscreen icon as inactive.
        boolean bl = 1 == appSettings.getMode();
        this.setIconResource(bl ? R.drawable.ic_fullscreen_exit : R.drawable.ic_fullscreen, bl);
    }

    @Override
    public boolean isRebootTile() {
        // Only type 0 reports itself as a reboot tile.
        switch (this.type) {
            default: {
                return super.isRebootTile();
            }
            case 0: 
        }
        return true;
    }

    @Override
    public final void onTileStartListening() {
        Context context;
        switch (this.type) {
            default: {
                return;
            }
            case 2: {
                context = this.context;
                // From API 28 no launcher is created, so target keeps whatever it held before.
                if (Build.VERSION.SDK_INT >= 28) {
                    return;
                }
                this.target = new ScreenshotLauncher(context, 1.0f, new int[]{1, 0});
                ArrayList<Integer> arrayList = new ArrayList<Integer>();
                if (!AdbStatus.isPermissionGranted(context) && !VersionUtil.isAtLeast(28)) {
                    arrayList.add(1);
                }
                if (AdbStatus.isPermissionMissing(context)) {
                    arrayList.add(2);
                }
                // The request result is ignored here; the click repeats the same check and can
                // stop on it.
                AdbStatus.requestPermissions(context, arrayList, "extra_screenshot");
                return;
            }
            case 1: {
                // Type 1 fetches its helper from getWindowInstance every time listening starts.
                this.target = FeatureFlagHelper.getWindowInstance(this.context);
                return;
            }
            case 0: 
        }
        context = this.context;
        // Type 0 gets AppSettings for this context and the tile's preferences.
        this.target = AppSettings.getInstance(context, this.prefs);
    }
}
