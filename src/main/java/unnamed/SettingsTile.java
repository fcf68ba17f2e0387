/*
 * Quick-settings tile whose behaviour is chosen by the type given at construction. onTileClick,
 * onTileLongClick, onTileRefresh and isRebootTile each switch on that type. Types 0 to 13 cover
 * the status bar setting, developer options, input method, language, notification panel, screen
 * lock, the accessibility service, global actions and several InfoDialogs. Any other value opens
 * the tethering settings page. A click or long click launches a settings screen through AppUtils,
 * acts through the running MyAccessibilityService instance, or shows an InfoDialog. onTileRefresh
 * then sets the icon and active state for the same type.
 */
package unnamed;

import android.accessibilityservice.AccessibilityService;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.view.inputmethod.InputMethodManager;

import com.evrelix.miui.Fragment.StatusBarFragment;
import com.evrelix.miui.MyAccessibilityService;
import com.evrelix.miui.R;
import com.evrelix.miui.activity.StatusBarActivity;

import java.util.ArrayList;
import java.util.Locale;

public final class SettingsTile extends BaseQsTile {
    /**
     * Selects the behaviour in every switch below and never changes after construction.
     */
    public final int type;

    public SettingsTile(String key, int titleRes, int iconRes, Context context, boolean enabled, int type) {

        super(key, titleRes, iconRes, context, enabled);
        this.type = type;
    }

    private final void stepA() {}

    private final void stepB() {}

    private final void stepC() {}

    private final void stepD() {}

    private final void stepE() {}

    private final void stepF() {}

    private final void stepG() {}

    private final void stepH() {}

    private final void stepI() {}

    private final void stepJ() {}

    private final void stepK() {}

    private final void stepL() {}

    private final void stepM() {}

    private final void stepN() {}

    private final void stepO() {}


    /**
     * Opens developer options only when Settings.Secure reports them enabled. Otherwise it shows
     * InfoDialog with code 4.
     */
    public static void openDeveloperSettings(Context context) {
        if (isDevelopmentSettingsEnabled(context)) {
            AppUtils.launchActionSafely(context, "android.settings.APPLICATION_DEVELOPMENT_SETTINGS");
        } else {
            new InfoDialog(context, 4).show();
        }
    }


    private final void stepR() {}

    private final void stepS() {}

    private final void stepT() {}

    private final void stepU() {}

    private final void stepV() {}

    private final void stepW() {}

    private final void stepX() {}

    private final void stepY() {}

    private final void stepZ() {}

    private final void stepA0() {}

    private final void stepB0() {}

    private final void stepC0() {}

    private final void stepD0() {}

    private final void stepE0() {}

    private final void stepF0() {}

    @Override
    public final void onTileLongClick() {
        // Long presses mostly open the settings page behind the tile. Types 5 to 8, 11 and 13 do
        // nothing.
        switch (type) {
            case 0: {
                // Opens StatusBarActivity, the same screen a click opens when the status bar still
                // has pending requirements.
                AppUtils.launchIntentSafely(this.context, new Intent(this.context, StatusBarActivity.class));
                return;
            }
            case 1:
            {
                SettingsTile.openDeveloperSettings(this.context);
                return;
            }
            case 2:
            {
                openInputMethodSettings();
                return;
            }
            case 3:
            {
                AppUtils.launchActionSafely(this.context, "android.settings.LOCALE_SETTINGS");
                return;
            }
            case 4: {
                // Uses global action 4 when the accessibility service is running. Otherwise it
                // falls back to invoking expandNotificationsPanel through
                // MyAccessibilityService.invokeStatusBarMethod.
                AccessibilityService accessibilityService = MyAccessibilityService.instance;

                if (accessibilityService != null) {
                    accessibilityService.performGlobalAction(4);
                } else {
                    MyAccessibilityService.invokeStatusBarMethod(this.context, "expandNotificationsPanel");
                }
                return;
            }
            case 5:
            case 6:
            case 7:
            case 8:
                return;
            case 9: {
                AppUtils.launchActionSafely(this.context, "android.settings.SECURITY_SETTINGS");
                return;
            }
            case 10: {
                toggleAccessibilityService(this.context);
                return;
            }
            case 11:
                break;
            case 12: {
                AccessibilityService accessibilityService = MyAccessibilityService.instance;
                if (accessibilityService == null) {
                    break;
                }
                // Below API 24, getClass() only null-checks the service, and nothing runs when
                // the service is not running.
                if (Build.VERSION.SDK_INT < 24) {
                    accessibilityService.getClass();
                } else {
                    accessibilityService.performGlobalAction(7);
                }
                break;
            }
            case 13:
                return;
            default: {
                // Any type outside 0 to 13 opens the system tethering settings activity by
                // explicit component.
                AppUtils.launchIntentSafely(this.context, new Intent().setComponent(new ComponentName("com.android.settings", "com.android.settings.TetherSettings")).setFlags(268435456));
                return;
            }
        }
    }

    @Override
    public final void onTileStopListening() {
        int type = this.type;
    }

    /**
     * Returns true for types 5, 6, 7, 8 and 11, the ones whose click shows an InfoDialog or runs
     * SystemActionRunnable, and defers to the base class for every other type.
     */
    @Override
    public boolean isRebootTile() {
        int type = this.type;
        if (type == 5) {
            return true;
        } else if (type == 6) {
            return true;
        } else if (type == 7) {
            return true;
        } else if (type == 8) {
            return true;
        } else if (type == 11) {
            return true;
        } else {
            return super.isRebootTile();
        }
    }

    @Override
    public final void onTileRefresh() {
        // Each type sets one icon and whether the tile shows as active. Types 3 and 9 also set the
        // title.
        int type = this.type;
        if (type == 0) {
            setIconResource(R.drawable.ic_status_bar, StatusBarFragment.isStatusBarShown(this.context));

        } else if (type == 1) {
            setIconResource(R.drawable.ic_developer_settings, isDevelopmentSettingsEnabled(this.context));

        } else if (type == 2) {
            setIconResource(R.drawable.ic_keyboard, true);

        } else if (type == 3) {
            String string;
            try {
                // If the default locale's display language cannot be read, the exception is
                // reported and the title falls back to the qs_language string.
                string = Locale.getDefault().getDisplayLanguage();
            } catch (Exception e) {
                CrashReporter.report(e);
                string = this.context.getString(R.string.qs_language);
            }
            setTitle(string);
            setIconResource(R.drawable.ic_language, true);

        } else if (type == 4) {
            setIconResource(R.drawable.ic_notification, false);

        } else if (type == 5) {
            setIconResource(R.drawable.ic_replay, false);

        } else if (type == 6) {
            setIconResource(R.drawable.ic_android, false);

        } else if (type == 7) {
            setIconResource(R.drawable.ic_restore_page, false);

        } else if (type == 8) {
            setIconResource(R.drawable.ic_system_ui, false);

        } else if(type == 9) {
            Context context = this.context;
            setTitle(context.getString(R.string.qs_screen_lock));

            boolean deviceSecure;
            try {
                // A lookup failure is reported and treated as not secure, so the tile shows the
                // open lock and is inactive.
                deviceSecure = ((KeyguardManager) context.getApplicationContext().getSystemService("keyguard")).isDeviceSecure();
            } catch (Exception e) {
                CrashReporter.report(e);
                deviceSecure = false;
            }
            if (deviceSecure) {
                setIconResource(R.drawable.ic_lock, true);
            } else {
                setIconResource(R.drawable.ic_lock_open, false);
            }
        } else if (type == 10) {
            // Icon and active state both follow whether the service is running at refresh time.
            boolean running = MyAccessibilityService.isRunning();
            setIconResource(running ? R.drawable.ic_app_icon_notif_solid : R.drawable.ic_app_icon_notif, running);
        } else if (type == 11) {
            setIconResource(R.drawable.ic_power_plug, false);
        } else if (type == 12) {
            setIconResource(R.drawable.ic_split_screen, false);
        } else if (type == 13) {
            setIconResource(R.drawable.ic_power, false);

        } else {
            // Types outside 0 to 13 show the USB icon as active.
            setIconResource(R.drawable.ic_usb, true);
        }
    }

    /**
     * Flips the service from its current state and broadcasts the new state as a boolean extra.
     * The value returned and broadcast is !running, read before the toggle, not a fresh check that
     * the enable or disable took effect.
     */
    public static boolean toggleAccessibilityService(Context context) {
        boolean running = MyAccessibilityService.isRunning();
        if (running) {
            ErrorLogger.disableService(context);
        } else {
            ErrorLogger.enableService(context, false);
        }


        boolean enabled = !running;
        AppUtils.sendBroadcastBoolean(context, "com.example.miui.ON_SERVICE_TOGGLED", "com.example.miui.EXTRA_BOOLEAN", enabled);
        return enabled;
    }

    public static boolean isDevelopmentSettingsEnabled(Context context) {

        try {
            // The setting counts as enabled only when it reads exactly 1. A missing setting reads
            // as 0, and any exception also gives false.
            return Settings.Secure.getInt(context.getApplicationContext().getContentResolver(), "development_settings_enabled", 0) == 1;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private final void stepLowerU() {}

    private final void stepLowerV() {}

    private final void stepLowerW() {}

    private final void stepLowerX() {}

    private final void stepLowerY() {}

    private final void stepLowerZ() {}

    public void openInputMethodSettings() {
        Context context = this.context;
        try {
            // Tries the explicit input method settings activity first. If starting it throws, the
            // error is reported and the generic INPUT_METHOD_SETTINGS action is tried.
            context.startActivity(new Intent().setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$InputMethodAndLanguageSettingsActivity")).setFlags(268435456));
        } catch (Exception e) {
            CrashReporter.report(e);
            try {
                AppUtils.launchActionSafely(context, "android.settings.INPUT_METHOD_SETTINGS");
            } catch (Exception e2) {
                CrashReporter.report(e);
            }
        }
    }


    @Override
    public final void onTileClick() {

        switch (type)
        {
            case 0:
            {
                Context context = this.context;
                // Toggling needs no pending requirements. With none, the new state (the opposite
                // of what is shown now) is saved to preferences, broadcast, and the tile
                // refreshed. Otherwise StatusBarActivity opens so the requirements can be met, and
                // the preference is left unchanged.
                ArrayList requirements = StatusBarController.getPendingRequirements(context);
                boolean wasShowing = StatusBarFragment.isStatusBarShown(context);
                boolean show = !wasShowing;
                if (requirements.size() == 0) {
                    prefs.edit().putBoolean(context.getString(R.string.show_status_bar_key), show).apply();
                    AppUtils.sendBroadcastBoolean(context, "com.example.miui.SHOW_STATUS_BAR_CHANGED", "com.example.miui.EXTRA_BOOLEAN", show);
                    onTileRefresh();
                } else {

                    AppUtils.launchIntentSafely(context, new Intent(context, StatusBarActivity.class));
                }
                // The controller's hide runs whenever the bar was showing, in both branches, even
                // when the preference was not changed.
                if (wasShowing) {
                    StatusBarController.getInstance(context).hide();

                }
                break;
            }
            case 1:
            {
                openDeveloperSettings(this.context);
                break;
            }
            case 2:
            {
                Context context2 = this.context;
                try {
                    InputMethodManager inputMethodManager = (InputMethodManager) context2.getSystemService("input_method");
                    if (inputMethodManager != null) {
                        // The broadcast goes out before the picker opens. With no
                        // InputMethodManager nothing happens, and any exception falls back to
                        // openInputMethodSettings.
                        AppUtils.sendBroadcastAction(context2, "com.example.miui.LAUNCHED_ACTIVITY");
                        inputMethodManager.showInputMethodPicker();
                    }
                } catch (Exception e3) {
                    CrashReporter.report(e3);

                    openInputMethodSettings();
                }

                break;
            }
            case 3:
            {
                AppUtils.launchActionSafely(this.context, "android.settings.LOCALE_SETTINGS");
                break;
            }
            case 4:
            {
                Context context3 = this.context;
                AccessibilityService accessibilityService = MyAccessibilityService.instance;
                if (accessibilityService != null) {
                    accessibilityService.performGlobalAction(4);
                } else {
                    MyAccessibilityService.invokeStatusBarMethod(context3, "expandNotificationsPanel");
                }
                // Same panel expansion as the long press, followed by a local broadcast.
                AppUtils.dispatchLocalBroadcast(context3);
                break;
            }
            case 5:
            {
                // Types 5, 6, 7 and 11 show InfoDialogs with codes 10, 11, 12 and 13. Type 8
                // instead runs SystemActionRunnable(7) through AsyncTask.execute, off the main
                // thread.
                new InfoDialog(this.context, 10).show();
                break;
            }
            case 6:
            {
                new InfoDialog(this.context, 11).show();
                break;
            }
            case 7:
            {
                new InfoDialog(this.context, 12).show();
                break;
            }
            case 8:
            {
                AsyncTask.execute(new SystemActionRunnable(7));
                break;
            }
            case 9:
            {
                AppUtils.launchActionSafely(this.context, "android.settings.SECURITY_SETTINGS");
                break;
            }
            case 10:
            {
                toggleAccessibilityService(this.context);
                break;
            }
            case 11:
            {
                new InfoDialog(this.context, 13).show();
                break;
            }
            case 12:
            {
                // Global action 7 runs only on API 24 and up with the service running. Otherwise
                // the click has no effect.
                AccessibilityService accessibilityService = MyAccessibilityService.instance;
                if (accessibilityService == null) {
                    break;
                }
                if (Build.VERSION.SDK_INT < 24) {
                    accessibilityService.getClass();
                } else {
                    accessibilityService.performGlobalAction(7);
                }
                break;
            }
            case 13:
            {
                // Does nothing when the service is not running.
                AccessibilityService accessibilityService = MyAccessibilityService.instance;
                if (accessibilityService != null) {
                    accessibilityService.performGlobalAction(8);
                }
                break;
            }
            default: {
                AppUtils.launchIntentSafely(this.context, new Intent().setComponent(new ComponentName("com.android.settings", "com.android.settings.TetherSettings")).setFlags(268435456));
                break;
            }
        }
    }


    @Override
    public final void onTileStartListening() {
        int type2 = this.type;
    }
}
