/*
 * Holds the application context and the preferences in a lazily created singleton, and offers tap
 * feedback and the system immersive mode. registerTileClick and beginAdjusting both lead to one
 * feedback routine: it first checks the vibration switch, then gives either haptic feedback on the
 * view or a 20 ms vibration. The immersive mode is read from and written to the global
 * policy_control setting, and the write needs a permission the app may lack.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.HapticFeedbackConstants;
import android.view.View;

import com.evrelix.miui.R;

/**
 * The panel's feedback and system-wide display mode: a vibration (or haptic feedback) on a tile
 * tap and when an edge drag starts adjusting the brightness, as the vibration settings say; and the
 * immersive mode (1 hides the system bars of every app, 4 is the normal mode).
 */
public final class AppSettings {
    /**
     * Created on first use by getInstance and then kept, so a context and preferences passed in
     * later are ignored.
     */
    public static AppSettings instance;

    public final Context context;
    public final SharedPreferences prefs;

    public AppSettings(Context context, SharedPreferences prefs) {
        this.context = context;
        this.prefs = prefs;
    }

    public static void initialize(Context context, SharedPreferences prefs) {
        // Keeps the application context rather than the caller's, so the singleton does not hold
        // on to an activity.
        instance = new AppSettings(context.getApplicationContext(), prefs);
    }

    public static AppSettings getInstance(Context context, SharedPreferences prefs) {
        if (instance == null) {
            initialize(context, prefs);
        }
        return instance;
    }

    /** Whether the system runs animations (its animator duration scale is not 0). */
    public static boolean isAnimated(Context context, SharedPreferences prefs) {
        // A missing setting defaults to 1, which counts as animated.
        return Settings.Global.getFloat(context.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 1f) != 0f;
    }

    public void registerTileClick(View tile) {
        feedback(tile);
    }

    public void beginAdjusting(View panel) {
        feedback(panel);
    }

    private void feedback(View view) {
        // The switch's default comes from resources, so a build can start with vibration either on
        // or off.
        if (!prefs.getBoolean(context.getString(R.string.vibrations_key), context.getResources().getBoolean(R.bool.default_vibrate_on_touch))) {
            return;
        }
        // Haptic mode uses the view's own feedback and skips the vibrator entirely.
        if (prefs.getBoolean(context.getString(R.string.vibrations_haptic_key), false)) {
            view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
            return;
        }
        Vibrator vibrator = context.getSystemService(Vibrator.class);
        // A device without a vibrator gets no feedback.
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(VibrationEffect.createOneShot(20, VibrationEffect.DEFAULT_AMPLITUDE));
        }
    }

    public int getMode() {
        String policy = Settings.Global.getString(context.getContentResolver(), "policy_control");
        // Any policy that contains immersive.full maps to 1, for example "immersive.full=*"; a
        // missing or different policy maps to 4.
        return policy != null && policy.contains("immersive.full") ? 1 : 4;
    }

    /** Writes the mode (needs WRITE_SECURE_SETTINGS), then runs after; false where it was refused. */
    public boolean setMode(int mode, Runnable after, boolean post) {
        boolean written;
        try {
            // Mode 1 writes immersive.full=*, which covers every app; any other mode writes null,
            // which clears the policy.
            written = Settings.Global.putString(context.getContentResolver(), "policy_control", mode == 1 ? "immersive.full=*" : null);
        } catch (SecurityException e) {
            CrashReporter.report(e);
            written = false;
        }
        // after runs whether or not the write succeeded: with post it runs later on the main
        // thread, otherwise it runs right here on the caller's thread.
        if (post) {
            new Handler(Looper.getMainLooper()).post(after);
        } else {
            after.run();
        }
        return written;
    }
}
