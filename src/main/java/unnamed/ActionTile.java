/*
 * Quick-settings tile whose behaviour is chosen by the final kind field: 0 toggles an
 * ImmersiveModeController, 1 adds or removes a screen filter overlay held in the shared DataStore,
 * 2 runs a delayed screenshot sequence, and any other value launches the Intent stored in payload.
 * The untyped payload field carries the object each kind needs and is cast in every override. For
 * kinds 0 and 1 that means initialize must run before performAction, updateIcon, openSettings or
 * release. Kind 3 tiles get their payload from the URL constructor instead. Each override switches
 * on kind in the same way and reports state through setIconState.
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

import com.evrelix.miui.MyAccessibilityService;
import com.evrelix.miui.R;

import java.util.ArrayList;

public final
class ActionTile extends TileBase {
    public final          int       kind;
    public                Object    payload;

    /**
     * Builds a kind 3 link tile. The key comes from state and the label from profileLayout, and
     * the icon is the wrapped ic_link drawable. organizationName is parsed as the URI of an
     * ACTION_VIEW Intent stored as payload, so performAction and openSettings both open that URI.
     */
    public
    ActionTile(Context ctx, boolean hasState, String state, String organizationName, String profileLayout) {
        // the kind is set before the base constructor runs
        this.kind = 3;
        super();
        this.tileView = null;
        this.labelView = null;
        this.showLabel = true;
        this.clickable = true;
        this.activeColor = 0;
        this.inactiveColor = 0;
        this.activeDrawable = null;
        this.inactiveDrawable = null;
        this.activeTint = 0;
        this.inactiveTint = 0;
        this.attached = false;
        this.context = ctx;
        this.key = state;
        this.labelRes = 0;
        this.label = profileLayout;
        this.icon = DrawableUtils.wrap(this.loadDrawable(R.drawable.ic_link));
        this.hasState = hasState;
        this.setup();
        TileBase.initDefaults(ctx);
        Intent urlPayload = new Intent("android.intent.action.VIEW", Uri.parse(organizationName));
        this.payload = urlPayload;
    }

    private
    void cancelPending() {
    }

    private
    void clearPending() {
    }

    private
    void resetPending() {
    }

    @Override
    public
    boolean isAvailable() {
        // Link tiles report available without asking the base class; other kinds defer to it.
        return this.kind != 3 ? super.isAvailable() : true;
    }

    @Override
    public
    void performAction() {
        Context ctx = this.context;
        switch (this.kind) {
            case 0: {
                ImmersiveModeController controller = (ImmersiveModeController) this.payload;
                TileCallback callback = new TileCallback(24, this);
                // Flips between modes 4 and 1: a current mode of 4 becomes 1, and any other mode,
                // including 1, becomes 4. updateIcon treats mode 1 as active.
                controller.setMode(controller.getMode() == 4 ? 1 : 4, callback, true);
                return;
            }
            case 1: {
                DataStore store = (DataStore) this.payload;
                View filterView = (View) store.filterView;
                // A non-null filterView means the overlay is on, so this tap turns it off;
                // otherwise a new overlay is built.
                if (filterView != null) {
                    // The view is removed through the window manager only while it still has a
                    // parent; either way the reference is cleared, so the next tap takes the
                    // creation branch.
                    if (filterView != null && filterView.getParent() != null) {
                        View attachedView = (View) store.filterView;
                        WindowManager windowManager = (WindowManager) store.windowManager;
                        MyAccessibilityService service = MyAccessibilityService.instance;
                        VersionUtil.removeView(attachedView, false, windowManager);
                        store.filterView = null;
                    } else {
                        store.filterView = null;
                    }

                    this.setIconState(R.drawable.ic_moon, false);
                } else {
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences((Context) store.context);
                    store.filterView = LayoutInflater.from((Context) store.context).inflate(R.layout.screen_filter, null);
                    // The tint is read from default preferences under the key held in the
                    // default_night_mode_color string resource, falling back to the
                    // default_screen_filter_color resource colour.
                    int color = prefs.getInt(((Context) store.context).getString(R.string.default_night_mode_color), ((Context) store.context).getColor(R.color.default_screen_filter_color));
                    ((View) store.filterView).setBackgroundColor(color);
                    WindowManager.LayoutParams params = new WindowManager.LayoutParams(-1, -1, AndroidHelpers.getSupportedVersionCode(), 201326616, -3);
                    // Cutout handling is applied only on API 28 and above.
                    if (AndroidHelpers.isApiLevelAtLeast(28)) {
                        CutoutCompat.applyCutoutMode(params);
                    }

                    // With no overlay host registered, the view stays in filterView without being
                    // shown, yet the icon still turns active. A later tap then finds no parent and
                    // only clears the reference.
                    OverlayHost overlayHost = ConnectivityRegistry.overlayHost;
                    if (overlayHost != null) {
                        overlayHost.addOverlay((View) store.filterView, params);
                    }

                    this.setIconState(R.drawable.ic_moon, true);
                }

                return;
            }
            case 2: {
                AppHelper.broadcastClosePanel(ctx);
                // Whichever branch runs, ActionTileRunnable(this, 1) is posted after 1000 ms,
                // later than the 800 ms task, unless permissions are still being requested.
                if (Build.VERSION.SDK_INT >= 28) {
                    new Handler().postDelayed(new DelayedTask(1), 800L);
                } else {
                    // Collects permission codes: 1 when storage access is missing and 2 when
                    // projection permission is needed.
                    ArrayList<Integer> missing = new ArrayList<>();
                    if (!AccessHelper.hasStoragePermission(ctx) && !VersionUtil.isSdkAtLeast(28)) {
                        missing.add(Integer.valueOf(1));
                    }

                    if (AccessHelper.needsProjectionPermission(ctx)) {
                        missing.add(Integer.valueOf(2));
                    }

                    // A true result from requestPermissions ends the action at once, so neither
                    // delayed runnable is posted.
                    if (AccessHelper.requestPermissions(ctx, missing, "extra_screenshot")) {
                        return;
                    }

                    (new Handler()).postDelayed(new ActionTileRunnable(this, 0), 800L);
                }

                (new Handler()).postDelayed(new ActionTileRunnable(this, 1), 1000L);
                return;
            }
            default: {
                // Kind 3 and any unlisted kind launch the stored Intent.
                AppHelper.launchActivityFromIntent(ctx, (Intent) this.payload);
                return;
            }
        }
    }

    @Override
    public
    void updateIcon() {
        boolean active = false;
        switch (this.kind) {
            case 0: {
                // Only mode 1 counts as active and shows the exit-fullscreen icon.
                if (((ImmersiveModeController) this.payload).getMode() == 1) {
                    active = true;
                }

                this.setIconState(active ? R.drawable.ic_fullscreen_exit : R.drawable.ic_fullscreen, active);
                return;
            }
            case 1: {
                // Active whenever the shared DataStore holds a filter view, even one that is not
                // attached.
                this.setIconState(R.drawable.ic_moon, (View) ((DataStore) this.payload).filterView != null ? true : active);
                return;
            }
            case 2: {
                // The screenshot tile is never drawn active.
                this.setIconState(R.drawable.ic_screenshot, false);
                return;
            }
            default: {
                this.setIconState(R.drawable.ic_link, true);
                return;
            }

        }
    }

    @Override
    public
    boolean isSupported() {
        switch (this.kind) {
            case 0:
                // Immersive tiles always report supported, bypassing the base check.
                return true;
            default:
                return super.isSupported();
        }
    }

    @Override
    public
    void initialize() {
        Context ctx = this.context;
        switch (this.kind) {
            case 0:
                // Kind 0 takes the controller instance for this context and the base owner field.
                this.payload = ImmersiveModeController.getInstance(ctx, owner);
                break;
            case 1:
                DataStore store = DataStore.getInstance(ctx);
                this.payload       = store;
                break;
            case 2:
                // On API 28 and above nothing is created, so payload stays null for kind 2. Below
                // 28 a ScreenshotObserver is built and missing permissions are requested up front,
                // with the result ignored.
                if (Build.VERSION.SDK_INT < 28) {
                    ScreenshotObserver observer = new ScreenshotObserver(ctx, 1.0F, new int[]{1, 0});
                    this.payload = observer;
                    ArrayList<Integer> missing = new ArrayList<>();
                    if (!AccessHelper.hasStoragePermission(ctx) && !VersionUtil.isSdkAtLeast(28)) {
                        missing.add(Integer.valueOf(1));
                    }

                    if (AccessHelper.needsProjectionPermission(ctx)) {
                        missing.add(Integer.valueOf(2));
                    }

                    AccessHelper.requestPermissions(ctx, missing, "extra_screenshot");
                }
                break;
            default:
                // Link tiles keep the Intent set by the constructor.
                return;
        }

    }

    @Override
    public
    void openSettings() {
        Context ctx = this.context;
        Intent intent;
        switch (this.kind) {
            case 0:
                // Opens display settings through the controller's own context rather than the tile
                // context.
                Context controllerContext = (Context) ((ImmersiveModeController) this.payload).context;
                intent = new Intent("android.settings.DISPLAY_SETTINGS");
                AppHelper.launchActivityFromIntent(controllerContext, intent);
                return;
            case 1:
                AppHelper.launchActivityAction(ctx, "android.settings.DISPLAY_SETTINGS");
                return;
            case 2:
                // The screenshot tile opens the media store's internal images collection.
                intent = new Intent("android.intent.action.VIEW", Uri.parse("content://media/internal/images/media"));
                intent.addFlags(268435456);
                AppHelper.launchActivityFromIntent(ctx, intent);
                return;
            default:
                AppHelper.launchActivityFromIntent(ctx, (Intent) this.payload);
        }
    }

    @Override
    public
    void release() {
        switch (this.kind) {
            case 0:
                break;
            case 1: {
                DataStore store = (DataStore) this.payload;
                View filterView = (View) store.filterView;
                // Same teardown as the off branch of performAction, but the icon is left alone.
                if (filterView != null && filterView.getParent() != null) {
                    View attachedView = (View) store.filterView;
                    WindowManager windowManager = (WindowManager) store.windowManager;
                    MyAccessibilityService service = MyAccessibilityService.instance;
                    VersionUtil.removeView(attachedView, false, windowManager);
                    store.filterView = null;
                    break;
                }
                store.filterView = null;
                break;
            }
            case 2: {
                ScreenshotObserver observer = (ScreenshotObserver) this.payload;
                // Covers kind 2 tiles on API 28 and above, whose payload was never set.
                if (observer != null) {
                    try {
                        observer.context.unregisterReceiver(observer.receiver);
                    } catch (IllegalArgumentException ignored) {
                        // receiver was not registered
                    }
                }
                return;
            }
            default:
                return;
        }
    }

    /**
     * Builds a tile of any kind; payload stays unset until initialize fills it.
     */
    public
    ActionTile(String name, int labelRes, int iconRes, Context context, boolean hasState, int kind) {
        // the kind is set before the base constructor runs
        this.kind = kind;
        super(name, labelRes, iconRes, context,
              hasState);
    }
}
