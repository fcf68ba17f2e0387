/*
 * Drives one component of the app under Robolectric with native graphics and turns what it shows
 * into text and an image. start() first builds an intent and seeds default preferences from system
 * properties; the preferences are committed before the component is created, since creation may
 * read them. It then runs an activity or a service, collects every root view the shadow window
 * manager holds, prints each tree through the recursive print(), and paints the windows in type
 * order onto one screen-sized bitmap.
 */
package com.evrelix.miui;

import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The README's start command (not part of the test suite, which surefire picks by the *Test name):
 * boots the application from the manifest, starts the launcher activity or the activity or service
 * named by -Dstart (a service gets onServiceConnected, the part the system plays), prints the view
 * tree of each shown window and writes target/start.png.
 * Options: -Dstart=com.evrelix.miui.activity.TaskerActivity, -Dstart.action=..., and extras as
 * -Dstart.extras="key=value;key2=true" (true/false are booleans, anything else a string), and
 * preferences stored first as -Dstart.prefs="key=false;key2=3" (booleans, ints or strings).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // An empty value, which is also the default, means no component was named, so the launcher
        // activity is looked up instead.
        String name = System.getProperty("start", "");
        Intent intent = new Intent();
        if (name.isEmpty()) {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
            List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(launcher, 0);
            name = found.isEmpty() ? "com.evrelix.miui.activity.MainActivity" : found.get(0).activityInfo.name;
            intent = launcher;
        }
        // The same name is later passed to Class.forName, so it must be a fully qualified class in
        // this package.
        intent.setClassName(context, name);
        String action = System.getProperty("start.action");
        if (action != null && !action.isEmpty()) intent.setAction(action);
        // Splitting the empty default gives one empty string, which the eq check skips. Pairs with
        // no '=' or an empty key are ignored, and only the first '=' splits, so a=b=c gives key a
        // and value b=c.
        for (String pair : System.getProperty("start.extras", "").split(";")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            String key = pair.substring(0, eq), value = pair.substring(eq + 1);
            // Only the exact lowercase words become booleans; True or 1 stay strings.
            if (value.equals("true") || value.equals("false")) intent.putExtra(key, Boolean.parseBoolean(value));
            else intent.putExtra(key, value);
        }
        // Choices the user made before (e.g. is_first_time_user=false once the intro was done).
        SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(context).edit();
        for (String pair : System.getProperty("start.prefs", "").split(";")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            String key = pair.substring(0, eq), value = pair.substring(eq + 1);
            if (value.equals("true") || value.equals("false")) prefs.putBoolean(key, Boolean.parseBoolean(value));
            else if (value.matches("-?\\d+")) prefs.putInt(key, Integer.parseInt(value));
            else prefs.putString(key, value);
        }
        // commit() writes synchronously, so the values are in place before the component below is
        // built.
        prefs.commit();
        Class<?> cls = Class.forName(name);
        List<View> windows = new ArrayList<>();
        System.out.println("== started " + name);
        if (Activity.class.isAssignableFrom(cls)) {
            // setup() runs create, start, postCreate, resume and visible, so the activity's window
            // exists before windows are collected.
            Activity activity = Robolectric.buildActivity(cls.asSubclass(Activity.class), intent).setup().get();
            // Runs work the activity posted during setup, such as starting another screen, before
            // the next start and the finishing state are read.
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) System.out.println("== it started " + next);
            if (activity.isFinishing()) System.out.println("== it finished");
        } else {
            // The user turned the service on (the main screen's Enable stores this flag).
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("qsServiceBootKey", true).commit();
            Service service = Robolectric.buildService(cls.asSubclass(Service.class), intent).create().startCommand(0, 1).get();
            if (service instanceof AccessibilityService) {
                // getMethod finds only public methods, so this needs the named class to declare
                // onServiceConnected as public with no arguments.
                Method connected = cls.getMethod("onServiceConnected");
                connected.invoke(service);
            }
            // Lets anything the service posted while connecting, such as adding an overlay, run
            // before the windows are read.
            ShadowLooper.idleMainLooper();
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Every window shown: the activity's and any the app added (a service's overlay).
        windows.addAll(((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews());
        // Drawn bottom to top: the activity, then its dialogs, then overlays.
        windows.sort(Comparator.comparingInt(w -> w.getLayoutParams() instanceof WindowManager.LayoutParams
                ? ((WindowManager.LayoutParams) w.getLayoutParams()).type : 0));
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        Bitmap png = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(png);
        canvas.drawColor(Color.DKGRAY);
        for (View window : windows) {
            System.out.println("== window " + window.getClass().getName());
            // A width of zero means no layout pass has sized the view yet. AT_MOST lets it take
            // its wrapped size, capped at the screen, and layout puts it at the origin so that
            // printing and placement can read that size.
            if (window.getWidth() == 0) {
                window.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.AT_MOST));
                window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
            }
            print(window, "");
            // Place the window as the window manager would, by its gravity and offsets.
            Rect at = new Rect();
            // Views without window layout params keep the empty Rect and are drawn at the top-left
            // corner.
            ViewGroup.LayoutParams params = window.getLayoutParams();
            if (params instanceof WindowManager.LayoutParams) {
                WindowManager.LayoutParams lp = (WindowManager.LayoutParams) params;
                // Fits the window's size into the screen by its gravity and x/y offsets. For
                // example, a 200-pixel-wide window with gravity RIGHT on a 1080-wide screen and x
                // 0 gets left 880.
                Gravity.apply(lp.gravity, window.getWidth(), window.getHeight(),
                        new Rect(0, 0, metrics.widthPixels, metrics.heightPixels), lp.x, lp.y, at);
            }
            canvas.save();
            canvas.translate(at.left, at.top);
            window.draw(canvas);
            canvas.restore();
        }
        // The path is relative to the working directory, and the target directory must already
        // exist for FileOutputStream to open it.
        File out = new File("target/start.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            png.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("== wrote " + out.getAbsolutePath());
    }

    /**
     * Prints one line per visible view, indented two spaces per level of depth, then recurses into
     * a ViewGroup's children in child order.
     */
    private static void print(View view, String indent) {
        // A view that is INVISIBLE or GONE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                // Ids with no resource entry make getResourceEntryName throw, so the raw number is
                // printed instead.
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }
}
