/*
 * Settings reach the controller through its fields and setters. Every change of lock, orientation,
 * keyboard, fullscreen or foreground app funnels into updateState, which folds the hiding
 * conditions into one flag for applyState. The fullscreen flag and the overlay view used to detect
 * the keyboard come from the shared EventBus, and the window is added and removed through
 * ConnectivityRegistry.service. The window parameters are built once, and destroy undoes the
 * window, the listeners and the system-bar policy in one pass.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.evrelix.miui.Fragment.StatusBarFragment;
import com.evrelix.miui.StatusBar.NotificationIcons;
import com.evrelix.miui.StatusBar.StatusBar;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * The app's own status bar, an overlay window at the top of the screen added through the running
 * panel host. It is shown while enabled (setShown) and hidden while the screen is locked (unless
 * the panel shows on the lockscreen), while the foreground app is fullscreen or on the status-bar
 * blacklist, and, where set, in landscape and while the keyboard is up. With "disable top status
 * bar" it also hides the system's status bar (needs WRITE_SECURE_SETTINGS). One shared instance.
 */
public final class StatusBarController {
    public static StatusBarController instance;

    public final Context context;
    public final SharedPreferences prefs;
    /**
     * Shared bus: it supplies the fullscreen flag and the overlay view, and holds the lists from
     * which destroy removes this controller's listeners.
     */
    public final EventBus eventBus = EventBus.getInstance();

    public boolean initialized;
    public StatusBarListener statusBarListener;
    public NotificationListenerImpl notificationListener;
    public ApplicationChangeListener appChangeListener;

    /** Packages in which the bar hides. */
    public Set blacklist = new HashSet();
    /** The foreground app's package. */
    public String currentPackage;
    public boolean hideInLandscape;
    public boolean hideOnKeyboard;
    /** Icon and text size, in dp. */
    public int size;

    /**
     * Null while no bar view exists; the methods here check it first, so calls made before the
     * view exists only record state.
     */
    public StatusBar statusBar;
    public WindowManager.LayoutParams windowParams;
    /** Whether the bar is turned on; the conditions above can still hide it. */
    public boolean shown;
    /** The screen is locked and the panel does not show on the lockscreen. */
    public boolean locked;

    /** The orientation of the screen (type, a Configuration.ORIENTATION_ value). */
    public static final class Config {
        public int type;
    }

    public StatusBarController(Context context) {
        this.context = context;
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static StatusBarController getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context, so the shared instance never holds an activity; the
            // context passed on later calls is ignored.
            instance = new StatusBarController(context.getApplicationContext());
        }
        return instance;
    }

    /** What hiding the system's status bar needs and the app lacks. */
    public static ArrayList<String> getMissingPermissions(Context context) {
        ArrayList<String> missing = new ArrayList<>();
        // An empty result means the permission is held and the policy write in setEnabled can
        // succeed.
        if (context.checkSelfPermission(Manifest.permission.WRITE_SECURE_SETTINGS) != PackageManager.PERMISSION_GRANTED) {
            missing.add(Manifest.permission.WRITE_SECURE_SETTINGS);
        }
        return missing;
    }

    /** What turning the bar on still needs: the permissions of "disable top status bar" where it is set. */
    public static ArrayList<String> getPendingRequirements(Context context) {
        // With the option off nothing is needed, so the list is empty even if the permission is
        // missing.
        if (!StatusBarFragment.isTopStatusBarDisabled(context)) {
            return new ArrayList<>();
        }
        return getMissingPermissions(context);
    }

    /** The running panel host, through which the bar's window is added and the foreground app is heard. */
    public final DataConnectionLabelSink getWindowHelper() {
        return ConnectivityRegistry.service;
    }

    public final StatusBarController getController() {
        return this;
    }

    public final Config getConfig() {
        Config config = new Config();
        // A fresh reading on each call, so updateState sees a rotation the next time it runs, with
        // no listener here.
        config.type = context.getResources().getConfiguration().orientation;
        return config;
    }

    /** Whether the keyboard is up: the panel's overlay window sees the screen's bottom quarter covered. */
    public final boolean getKeyboardState() {
        View overlay = eventBus.overlayView;
        if (overlay == null) {
            return false;
        }
        Rect visible = new Rect();
        overlay.getWindowVisibleDisplayFrame(visible);
        int screenHeight = overlay.getRootView().getHeight();
        // Example: a 2400 px root whose visible frame ends at 1500 leaves 900 px covered, more
        // than 600, so the result is true; a frame ending at 2300 leaves 100, so false. A root not
        // yet laid out has height 0 and gives false.
        return screenHeight > 0 && screenHeight - visible.bottom > screenHeight / 4;
    }

    public final WindowManager.LayoutParams getLayoutParams() {
        if (windowParams == null) {
            // The type is fixed when the params are first built: an accessibility overlay while
            // that host runs, otherwise what ApiLevelChecker picks. A later change of host does
            // not rebuild the params.
            int type = ConnectivityRegistry.serviceRunning
                    ? WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY
                    : ApiLevelChecker.getOverlayType();
            // Not focusable and not touchable, so keys and touches go to the app beneath; laid out
            // in screen, so the window can sit over the top inset.
            windowParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    type,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                    PixelFormat.TRANSLUCENT);
            windowParams.gravity = Gravity.TOP;
        }
        return windowParams;
    }

    /**
     * Hides (disable true) or gives back the system's status bar, through the global immersive
     * policy, and lays the bar's window over the top of the screen.
     */
    public final void setEnabled(boolean disable, WindowManager.LayoutParams params) {
        try {
            // policy_control is a global setting. immersive.status=* asks for the status bar to be
            // hidden in every app, and null clears the setting.
            Settings.Global.putString(context.getContentResolver(), "policy_control", disable ? "immersive.status=*" : null);
        } catch (SecurityException e) {
            // Without WRITE_SECURE_SETTINGS the write throws; the error is logged and the window
            // update below still runs.
            ErrorLogger.log(e);
        }
        if (statusBar != null && params != null && getWindowHelper() != null) {
            getWindowHelper().updateView(statusBar, params);
        }
    }

    public final void setSize(int size) {
        this.size = size;
        if (statusBar != null) {
            statusBar.setSize(AppHelper.dpToPx(context, size));
        }
    }

    /** Turns the bar on or off; a shown bar fades in when animate is set. */
    public final void setShown(boolean show, boolean animate) {
        this.shown = show;
        // Visibility is settled first, so the fade only starts on a bar that ended up visible; a
        // bar turned on while locked stays gone and does not animate.
        updateState();
        if (show && animate && statusBar != null && statusBar.getVisibility() == View.VISIBLE) {
            statusBar.setAlpha(0f);
            statusBar.animate().alpha(1f).setDuration(200L);
        }
    }

    public final void hide() {
        setShown(false, false);
    }

    /** locked: the screen is off or the keyguard is up. */
    public final void updateLockState(boolean locked, boolean showOnLockscreen) {
        // Example: locked with showOnLockscreen true gives false, so the bar still shows on the
        // lockscreen.
        this.locked = locked && !showOnLockscreen;
        updateState();
    }

    /** Works out whether the bar shows now. */
    public final void updateState() {
        boolean landscape = getConfig().type == Configuration.ORIENTATION_LANDSCAPE;
        // Any one condition hides the bar. The keyboard check runs only when hideOnKeyboard is
        // set, and the blacklist is checked only when a foreground package is known.
        boolean hidden = locked
                || eventBus.fullscreen
                || (hideInLandscape && landscape)
                || (hideOnKeyboard && getKeyboardState())
                || (currentPackage != null && blacklist.contains(currentPackage));
        applyState(hidden);
    }

    public final void applyState(boolean hidden) {
        if (statusBar == null) {
            return;
        }
        // shown is applied here rather than in updateState, so turning the bar off hides it
        // whatever the conditions say.
        statusBar.setVisibility(hidden || !shown ? View.GONE : View.VISIBLE);
    }

    public final void applyKeyboardState(StatusBar bar, boolean keyboardShown) {
        // A reported keyboard hides the bar at once. Otherwise the full check runs, and it judges
        // the keyboard by the overlay frame, not by keyboardShown.
        if (bar != null && hideOnKeyboard && keyboardShown) {
            bar.setVisibility(View.GONE);
            return;
        }
        updateState();
    }

    /**
     * Removes the bar's window and every listener, gives back the system's status bar, and drops
     * the shared instance, so the next getInstance starts afresh.
     */
    public final void destroy() {
        if (statusBar != null) {
            // Listeners are removed first. icons.notificationStore may be null, and then only the
            // system icons are unregistered.
            statusBar.systemIcons.unregisterAll();
            NotificationIcons icons = statusBar.notificationIcons;
            if (icons.notificationStore != null) {
                icons.notificationStore.removeChangeListener(icons.rankingListener);
                icons.notificationStore.removeDataListener(icons.viewListener);
            }
            if (getWindowHelper() != null) {
                getWindowHelper().removeView(statusBar);
            }
            statusBar = null;
        }
        synchronized (eventBus.listeners) {
            eventBus.listeners.remove(statusBarListener);
        }
        synchronized (eventBus.callbacks) {
            eventBus.callbacks.remove(notificationListener);
        }
        if (appChangeListener != null && getWindowHelper() != null) {
            getWindowHelper().removeListener(appChangeListener);
        }
        // The system bar is given back only when the option is on and the permission is held;
        // otherwise the write would only throw and be logged.
        if (StatusBarFragment.isTopStatusBarDisabled(context) && getMissingPermissions(context).isEmpty()) {
            setEnabled(false, windowParams);
        }
        // A newer instance made after this one is left in place.
        if (instance == this) {
            instance = null;
        }
    }
}
