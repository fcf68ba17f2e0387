/*
 * Manages three edge handle views (bottom, left and right), each shown in its own overlay window.
 * It reads their sizes, offsets and hide rules from shared preferences into each view's state. It
 * then turns that state into WindowManager layout parameters and decides for each handle whether
 * it should be shown. When a service instance exists, the constructor also registers visibility,
 * state and accessibility listeners and adds an invisible full-height overlay view whose callbacks
 * feed the shared event bus. The thickness, length, offset and side setters change the handle's
 * state, recompute the matching layout fields and push them through updateWindowLayout; visibility
 * only follows the public fields when updateVisibility runs.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.drawable.PaintDrawable;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evrelix.miui.MyAccessibilityService;
import com.evrelix.miui.R;
import com.evrelix.miui.handle.HandleView;

import java.util.Collections;
import java.util.Set;

public final class HandleController {
    public static HandleController instance;

    /**
     * Orientation is captured once, in the constructor. isHandleVisible compares it with
     * ORIENTATION_LANDSCAPE, and nothing in this class refreshes it afterwards.
     */
    public int orientation;
    public VisibilityListener visibilityListener;
    public StateListener stateListener;
    /**
     * Read together with showOnLockscreen in isHandleVisible: the pair hides the handles only when
     * both are false, so either one being true keeps that check from hiding anything.
     */
    public boolean handleEnabled;
    public boolean showOnLockscreen;
    public AccessibilityListener accessibilityListener;

    /**
     * This class never assigns the field. createLayoutParams, updateLength and updateOffset read
     * the default display from it, so it must be set before any of them runs.
     */
    public WindowManager windowManager;

    public final HandleView bottomHandle;
    public final HandleView leftHandle;
    public final HandleView rightHandle;

    public final Context appContext;
    public final SharedPreferences preferences;
    /**
     * Taken from the service's static instance when the controller is built. If it is null at that
     * moment, the constructor skips every listener and overlay registration and overlayManager
     * stays null.
     */
    public MyAccessibilityService accessibilityService = MyAccessibilityService.instance;

    /**
     * Shared EventBus. It stays null when no service was present at construction, and
     * isHandleVisible then skips the keyboard check entirely.
     */
    public EventBus overlayManager;
    public boolean inFullscreen;
    /**
     * Bit set read only by the keyboard rule in isHandleVisible.
     */
    public int systemUiFlags;
    /**
     * When true, isHandleVisible ignores every hide rule except the handle's enabled flag, and
     * updateBackground draws a rounded primary-color background. When false, the background
     * resource is cleared.
     */
    public boolean backgroundEnabled;
    public boolean attached;
    /**
     * Filled by applyPreferences, which the constructor runs, so it holds a set before
     * isHandleVisible can call contains on it.
     */
    public Set blacklist;
    /**
     * Package checked against blacklist in isHandleVisible. This class never assigns it after
     * initialization.
     */
    public String currentPackage = "";
    /** Set once the three handle windows have been added for the current overlay. */
    public boolean handlesAdded;

    /**
     * Reads orientation and the lockscreen default first. It wires listeners and the overlay only
     * when a service instance exists. Finally it inflates all three handles from one shared layout
     * choice, before applyPreferences gives each handle its state.
     */
    public HandleController(Context context) {
        orientation = context.getResources().getConfiguration().orientation;
        handleEnabled = true;
        showOnLockscreen = context.getResources().getBoolean(R.bool.default_show_on_lockscreen);

        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        appContext = context.getApplicationContext();

        if (accessibilityService != null) {
            // Settings are initialized only if no instance exists yet, so a second controller
            // reuses the existing settings.
            if (AppSettings.instance == null) {
                AppSettings.initialize(appContext, PreferenceManager.getDefaultSharedPreferences(appContext));
            }
            overlayManager = EventBus.getInstance();

            visibilityListener = new VisibilityListener(this);
            // The add runs under a lock on the list itself, matching any other code that
            // synchronizes on visibilityListeners.
            synchronized (overlayManager.visibilityListeners) {
                overlayManager.visibilityListeners.add(visibilityListener);
            }

            stateListener = new StateListener(this);
            overlayManager.addStateListener(stateListener);

            // Invisible overlay view that reports system UI visibility and layout changes
            Context overlayContext = appContext.getApplicationContext();
            overlayManager.overlayView = new View(overlayContext);
            // The window has zero width and full height and is neither focusable nor touchable. It
            // never takes input and only serves as a source of system UI and layout callbacks.
            WindowManager.LayoutParams overlayParams = new WindowManager.LayoutParams(
                    0,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    WindowUtils.getWindowType(),
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                    PixelFormat.TRANSLUCENT);
            overlayManager.overlayView.setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(overlayManager));
            // The layout listener is attached only when addView reports success; a failed add
            // leaves layoutListener unset.
            if (accessibilityService.addView(overlayManager.overlayView, overlayParams)) {
                overlayManager.layoutListener = new OverlayLayoutListener(overlayManager, overlayContext);
                overlayManager.overlayView.getViewTreeObserver().addOnGlobalLayoutListener(overlayManager.layoutListener);
            }

            accessibilityListener = new AccessibilityListener(this);
            accessibilityService.addListener(accessibilityListener);
        }

        int viewId;
        // The full-width preference picks one layout for all three handles; setFullWidth can later
        // swap the icon of a single handle.
        if (Prefs.getBoolean(R.bool.default_handle_full_width_icon, appContext, preferences, appContext.getString(R.string.handle_full_width_icon_key))) {
            viewId = R.layout.handle_full_width;
        } else {
            viewId = R.layout.handle;
        }

        LayoutInflater inflater = LayoutInflater.from(appContext);
        bottomHandle = (HandleView) inflater.inflate(viewId, null);
        leftHandle = (HandleView) inflater.inflate(viewId, null);
        rightHandle = (HandleView) inflater.inflate(viewId, null);

        // Clickable views consume the touches that reach them, so taps on a handle are not passed
        // on through the view.
        bottomHandle.setClickable(true);
        leftHandle.setClickable(true);
        rightHandle.setClickable(true);

        // Must run after the three views exist, because it calls setState on each of them.
        applyPreferences();
    }

    /**
     * Tints the icon background with the full color and sets the view alpha from the color's alpha
     * channel; for example, alpha 128 gives 128/255 ≈ 0.50. Returns without change when the layout
     * has no icon view.
     */
    public static void applyColorToHandle(HandleView handle, int color) {
        ImageView handleIv = handle.findViewById(R.id.handle_iv);
        if (handleIv == null) return;

        AppUtils.tintDrawable(handleIv.getBackground(), color);
        handleIv.setAlpha(Color.alpha(color) / 255.0F);
    }

    /**
     * A disabled handle is always hidden. An enabled handle with the background on is always
     * shown. Otherwise the keyboard rule, the fullscreen rule, the blacklist, the landscape rule
     * and the lockscreen/enabled pair are checked in turn, and the first match hides the handle.
     */
    public final boolean isHandleVisible(HandleView handle) {
        if (handle.getState().enabled) {
            // While the background is shown, every enabled handle stays visible
            if (!backgroundEnabled) {
                if (overlayManager != null) {
                    // Hides only when bit 4 is set together with bit 2 or bit 1, and the handle
                    // has hideWithKeyboard set. For example, flags 5 with hideWithKeyboard hides
                    // the handle, while flags 3 does not, because bit 4 is missing.
                    if ((systemUiFlags & 4) == 4 &&
                            ((systemUiFlags & 2) == 2 || (systemUiFlags & 1) == 1) &&
                            handle.getState().hideWithKeyboard) {
                        return false;
                    }
                }

                if (inFullscreen && handle.getState().hideInFullscreen) {
                    return false;
                }

                // The blacklist and lockscreen checks apply whatever the handle's own options are;
                // only the landscape check depends on hideInLandscape.
                if (blacklist.contains(currentPackage)
                        || orientation == Configuration.ORIENTATION_LANDSCAPE && handle.getState().hideInLandscape
                        || !showOnLockscreen && !handleEnabled) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Maps 0, 1 and 2 to the bottom, left and right handles; any other index, including negative
     * ones, falls back to the bottom handle.
     */
    public final HandleView getHandleAt(int index) {
        if (index == 0) {
            return bottomHandle;
        } else if (index == 1) {
            return leftHandle;
        } else if (index == 2) {
            return rightHandle;
        }

        return bottomHandle;
    }

    /**
     * Starts from a zero-sized window and lets the three update helpers fill width, height, x and
     * y from the handle's state. windowManager must be set first, because the length and offset
     * helpers query the display.
     */
    public final WindowManager.LayoutParams createLayoutParams(HandleView handle) {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                0,
                0,
                WindowUtils.getWindowType(),
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                PixelFormat.TRANSLUCENT);
        // Pan mode asks the window to shift rather than resize when a soft keyboard appears.
        layoutParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;

        updateThickness(handle, layoutParams);
        updateLength(handle, layoutParams);
        updateOffset(handle, layoutParams);

        int gravity;
        // Side 0 anchors to bottom-left, side 1 to top-left and side 2 to top-right, and any other
        // value falls back to bottom-left. The x and y written by updateOffset are measured from
        // this corner.
        switch (handle.getState().side) {
            case 0:
            default:
                gravity = Gravity.LEFT | Gravity.BOTTOM;
                break;
            case 1:
                gravity = Gravity.LEFT | Gravity.TOP;
                break;
            case 2:
                gravity = Gravity.RIGHT | Gravity.TOP;
                break;
        }
        layoutParams.gravity = gravity;

        return layoutParams;
    }

    public final WindowManager getWindowManager() {
        return windowManager;
    }

    /**
     * Builds a fresh state for each handle from preferences, using resource defaults for missing
     * keys. The keyboard, landscape, fullscreen, icon and full-width options are shared by all
     * three handles, while length, thickness, offset and enabled are read per side. It only
     * replaces the states: layout params, backgrounds and visibility are not recomputed here.
     */
    public final void applyPreferences() {
        boolean hide_kb = Prefs.getBoolean(R.bool.default_handle_hide_keyboard,
                appContext, preferences, appContext.getString(R.string.handle_hide_keyboard_key));
        boolean hide_lm = Prefs.getBoolean(R.bool.default_handle_hide_landscape,
                appContext, preferences, appContext.getString((R.string.handle_hide_in_landscape_key)));
        boolean hide_ff = Prefs.getBoolean(R.bool.default_handle_hide_in_fullscreen,
                appContext, preferences, appContext.getString((R.string.handle_hide_in_fullscreen_key)));
        boolean hide_icon = Prefs.getBoolean(R.bool.default_handle_hide_icon,
                appContext, preferences, appContext.getString((R.string.handle_hide_icon_key)));
        boolean use_full_width_icon = Prefs.getBoolean(R.bool.default_handle_full_width_icon,
                appContext, preferences, appContext.getString((R.string.handle_full_width_icon_key)));

        // If the key is missing, this yields an empty set. Per the SharedPreferences contract, the
        // returned set must not be modified.
        blacklist = preferences.getStringSet("key_blacklist_handle", Collections.emptySet());

        HandleState bottomState = new HandleState(
                0,
                0,
                preferences.getInt(appContext.getString(R.string.handle_bottom_width_key), appContext.getResources().getInteger(R.integer.default_handle_bottom_length)),
                preferences.getInt(appContext.getString(R.string.handle_bottom_height_key), appContext.getResources().getInteger(R.integer.default_handle_bottom_height)),
                preferences.getInt(appContext.getString(R.string.handle_bottom_offset_key), appContext.getResources().getInteger(R.integer.default_handle_bottom_offset_pct)),
                hide_kb,
                hide_lm,
                hide_ff,
                Prefs.getBoolean(R.bool.default_handle_bottom_enabled,
                        appContext, preferences, appContext.getString(R.string.handle_bottom_enabled_key)),
                hide_icon,
                use_full_width_icon);
        HandleState leftState = new HandleState(
                1,
                1,
                preferences.getInt(appContext.getString(R.string.handle_left_width_key), appContext.getResources().getInteger(R.integer.default_handle_left_length)),
                preferences.getInt(appContext.getString(R.string.handle_left_height_key), appContext.getResources().getInteger(R.integer.default_handle_left_height)),
                preferences.getInt(appContext.getString(R.string.handle_left_offset_key), appContext.getResources().getInteger(R.integer.default_handle_left_offset_pct)),
                hide_kb,
                hide_lm,
                hide_ff,
                Prefs.getBoolean(R.bool.default_handle_left_enabled,
                        appContext, preferences, appContext.getString(R.string.handle_left_enabled_key)),
                hide_icon,
                use_full_width_icon
        );
        HandleState rightState = new HandleState(
                2,
                2,
                preferences.getInt(appContext.getString(R.string.handle_right_width_key), appContext.getResources().getInteger(R.integer.default_handle_right_length)),
                preferences.getInt(appContext.getString(R.string.handle_right_height_key), appContext.getResources().getInteger(R.integer.default_handle_right_height)),
                preferences.getInt(appContext.getString(R.string.handle_right_offset_key), appContext.getResources().getInteger(R.integer.default_handle_right_offset_pct)),
                hide_kb,
                hide_lm,
                hide_ff,
                Prefs.getBoolean(R.bool.default_handle_right_enabled,
                        appContext, preferences, appContext.getString(R.string.handle_right_enabled_key)),
                hide_icon,
                use_full_width_icon
        );

        bottomHandle.setState(bottomState);
        leftHandle.setState(leftState);
        rightHandle.setState(rightState);
    }

    /**
     * The handle must already carry WindowManager.LayoutParams from being added to a window,
     * because the cast and updateThickness use them directly.
     */
    public final void setThickness(int index, int thickness) {
        HandleView handle = getHandleAt(index);

        handle.getState().thickness = thickness;

        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) handle.getLayoutParams();
        updateThickness(handle, layoutParams);

        updateWindowLayout(handle, layoutParams);
    }

    /**
     * Same precondition as setThickness. Only the along-edge dimension changes, so offset and
     * thickness stay as they were.
     */
    public final void setLength(int index, int length) {
        HandleView handle = getHandleAt(index);

        handle.getState().length = length;

        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) handle.getLayoutParams();
        updateLength(handle, layoutParams);

        updateWindowLayout(handle, layoutParams);
    }

    /**
     * Same precondition as setThickness. The offset is a percentage that updateOffset turns into
     * pixels from the current display size.
     */
    public final void setOffset(int index, int offset) {
        HandleView handle = getHandleAt(index);

        handle.getState().offset = offset;

        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) handle.getLayoutParams();
        updateOffset(handle, layoutParams);

        updateWindowLayout(handle, layoutParams);
    }

    /**
     * Replaces the handle's icon with the one from the other layout variant. The old icon is
     * removed, and a fresh layout is inflated only to take its icon, which is recolored from the
     * stored handle color and added with recomputed params. If the new layout has no icon, the old
     * one is put back instead.
     */
    public final void setFullWidth(HandleView handle, boolean fullWidth) {
        handle.getState().fullWidth = fullWidth;

        int layoutId;
        if (fullWidth) {
            layoutId = R.layout.handle_full_width;
        } else {
            layoutId = R.layout.handle;
        }

        ImageView handleIv = handle.findViewById(R.id.handle_iv);
        handle.removeView(handleIv);

        Context context = appContext;
        ViewGroup newHandle = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null);
        ImageView newHandleIV = newHandle.findViewById(R.id.handle_iv);
        // The icon must be detached from its inflated parent before it can be added to this
        // handle.
        newHandle.removeView(newHandleIV);
        if (newHandleIV != null) {
            handleIv = newHandleIV;
        }

        int newColor = Prefs.getPreferences(context, context, 0)
                .getInt(context.getString(R.string.key_handle_color), context.getColor(R.color.default_handle_color));
        AppUtils.tintDrawable(handleIv.getBackground(), newColor);
        handleIv.setAlpha(Color.alpha(newColor) / 255.0F);

        // updateIconLayout changes this same params object, which is then set on the icon again
        // after addView.
        LinearLayout.LayoutParams gll = (LinearLayout.LayoutParams) handleIv.getLayoutParams();
        // All three backgrounds are refreshed, not only the background of the handle being
        // changed.
        updateBackground(bottomHandle);
        updateBackground(leftHandle);
        updateBackground(rightHandle);
        updateIconLayout(handle, gll);
        updateIconShape(handle);

        handle.addView(handleIv);

        handleIv.setLayoutParams(gll);
    }

    /**
     * Converts the thickness with AppUtils.dpToPxRounded and writes it to the dimension across the
     * edge: height for side 0, width for sides 1 and 2. Any other side leaves the params
     * untouched.
     */
    public final void updateThickness(HandleView handle, WindowManager.LayoutParams layoutParams) {
        int thickness = handle.getState().thickness;
        int pxThickness = AppUtils.dpToPxRounded(appContext, thickness);
        switch (handle.getState().side) {
            case 0:
                layoutParams.height = pxThickness;
                break;
            case 1:
                layoutParams.width = pxThickness;
                break;
            case 2:
                layoutParams.width = pxThickness;
                break;
            default:
                break;
        }
    }

    /**
     * Length is a percentage of the edge the handle runs along: screen width for side 0, screen
     * height for sides 1 and 2. For example, length 40 on a bottom edge 1080 px wide gives
     * (int)(1080/100.0*40) = 432 px. Nothing here limits the value, so lengths above 100 give
     * windows larger than the screen.
     */
    public final void updateLength(HandleView handle, WindowManager.LayoutParams layoutParams) {
        int length = handle.getState().length;

        WindowManager wm = getWindowManager();
        int handleWidth = ViewGroup.LayoutParams.MATCH_PARENT;

        // Exactly 100 skips the display query and keeps MATCH_PARENT, so a full-length handle
        // follows the window's own size.
        if (length != 100) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(displayMetrics);
            double screenWidth = displayMetrics.widthPixels;
            double screenHeight = displayMetrics.heightPixels;

            switch (handle.getState().side) {
                case 0:
                    // The cast truncates toward zero; for example, 40% of 1079 px is 431.6, which
                    // becomes 431.
                    handleWidth = (int) (screenWidth / 100.0 * length);
                    break;
                case 1:
                case 2:
                    handleWidth = (int) (screenHeight / 100.0 * length);
                    break;
                default:
                    break;
            }
        }

        // For an unknown side neither dimension is written, even though handleWidth was computed.
        switch (handle.getState().side) {
            case 0:
                layoutParams.width = handleWidth;
                break;
            case 1:
                layoutParams.height = handleWidth;
                break;
            case 2:
                layoutParams.height = handleWidth;
                break;
            default:
                break;
        }
    }

    /**
     * The offset is a percentage along the same edge as the length, measured from the corner
     * chosen by the gravity in createLayoutParams. For example, offset 25 on a screen 2340 px tall
     * puts a side handle at y = 585. The coordinate across the edge is reset to 0.
     */
    public final void updateOffset(HandleView handle, WindowManager.LayoutParams layoutParams) {
        WindowManager wm = getWindowManager();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Unlike updateLength, this always queries the display, so windowManager must be set even
        // when the offset is 0.
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        double screenHeight = displayMetrics.heightPixels;
        double screenWidth = displayMetrics.widthPixels;

        switch (handle.getState().side) {
            case 0:
                layoutParams.x = (int) (screenWidth / 100.0 * handle.getState().offset);
                layoutParams.y = 0;
                break;
            case 1:
                layoutParams.x = 0;
                layoutParams.y = (int) (screenHeight / 100.0 * handle.getState().offset);
                break;
            case 2:
                layoutParams.x = 0;
                layoutParams.y = (int) (screenHeight / 100.0 * handle.getState().offset);
                break;
            default:
                break;
        }
    }

    /**
     * Builds new params from scratch instead of editing the current ones, because the side decides
     * the gravity and which of width and height holds the thickness and which the length.
     */
    public final void setSide(HandleView handle, int side) {
        handle.getState().side = side;

        WindowManager.LayoutParams layoutParams = createLayoutParams(handle);
        updateBackground(handle);
        updateIconShape(handle);

        updateWindowLayout(handle, layoutParams);
    }

    public final void setTransparent(HandleView handle, boolean isTransparent) {
        handle.getState().transparent = isTransparent;

        Context context = appContext;
        // Reads the stored color so that only its alpha changes.
        int color = Prefs.getPreferences(context, context, 0)
                                        .getInt(context.getString(R.string.key_handle_color),
                                                context.getColor(R.color.default_handle_color));

        // Update color in preferences
        int newColor;
        // Keeps the stored RGB and forces alpha to 0 or 255, so any partial alpha chosen earlier
        // is lost. For example, a stored 0x80FF0000 becomes 0xFFFF0000 when set opaque.
        if (isTransparent) {
            newColor = Color.argb(0, Color.red(color), Color.green(color), Color.blue(color));
        } else {
            newColor = Color.argb(255, Color.red(color), Color.green(color), Color.blue(color));
        }
        // apply() writes to disk in the background, but the in-memory preferences return the new
        // value right away.
        preferences.edit().putInt(context.getString(R.string.key_handle_color), newColor).apply();

        // The color is applied to all three handles, not only the handle passed in.
        applyColorToHandle(bottomHandle, newColor);
        applyColorToHandle(leftHandle, newColor);
        applyColorToHandle(rightHandle, newColor);

        ImageView handleIv = handle.findViewById(R.id.handle_iv);

        AppUtils.tintDrawable(handleIv.getBackground(), newColor);
        handleIv.setAlpha(Color.alpha(newColor) / 255.0F);
    }

    public final void attachToWindow(HandleView view) {
        // View unavailable
        if (view.getLayoutParams() == null) return;

        // Resets the flags to the same set used by createLayoutParams and sends the params as an
        // update, so the view must already be in a window; nothing here adds it.
        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) view.getLayoutParams();
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;

        // Accessibility Service layout update
        if (MyAccessibilityService.isConnected()) {
            // Uses the instance captured at construction, and falls back to the static one when
            // that was null.
            MyAccessibilityService service = accessibilityService != null ? accessibilityService : MyAccessibilityService.instance;
            service.updateView(view, layoutParams);
        } else {
            VersionUtil.updateView(view, layoutParams, getWindowManager());
        }
    }

    /**
     * Reads the stored color each time, so it picks up changes saved by setTransparent. Unlike
     * applyColorToHandle, it requires the icon view to exist.
     */
    public final void refreshColor(HandleView handle) {
        ImageView handleIv = handle.findViewById(R.id.handle_iv);
        Context context = appContext;
        int color = Prefs.getPreferences(context, context, 0)
                        .getInt(context.getString(R.string.key_handle_color), context.getColor(R.color.default_handle_color));
        AppUtils.tintDrawable(handleIv.getBackground(), color);
        handleIv.setAlpha(Color.alpha(color) / 255.0F);
    }

    /**
     * Resets rotation and sizes the icon through updateIconLayout. Full-width icons also get their
     * background replaced by a rounded shape tinted with the stored color, with only the two
     * corners facing away from the screen edge rounded. Other icons keep their current background.
     */
    public final void updateIconShape(HandleView handle) {
        ImageView handleIv = (ImageView) handle.findViewById(R.id.handle_iv);
        if (handleIv == null) return;
        ImageView iconView = handleIv;
        iconView.setRotation(0);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iconView.getLayoutParams();
        updateIconLayout(handle, params);
        iconView.setLayoutParams(params);

        if (handle.getState().fullWidth) {
            PaintDrawable shape = new PaintDrawable();
            Context context = appContext;
            shape.setColorFilter(
                    Prefs.getPreferences(context, 0)
                            .getInt(context.getString(R.string.key_handle_color),
                                    context.getColor(R.color.default_handle_color)),
                    PorterDuff.Mode.SRC_ATOP);
            // One 12 dp radius is used for both values of each rounded corner. The array holds x,y
            // pairs in the order top-left, top-right, bottom-right, bottom-left.
            int cornerRound = AppUtils.dpToPxRounded(context, 12);
            switch (handle.getState().side) {
                case 0:
                    shape.setCornerRadii(new float[]{
                            cornerRound, cornerRound,
                            cornerRound, cornerRound,
                            0, 0,
                            0, 0});
                    break;
                case 1:
                    shape.setCornerRadii(new float[]{
                            0, 0,
                            cornerRound, cornerRound,
                            cornerRound, cornerRound,
                            0, 0});
                    break;
                case 2:
                    shape.setCornerRadii(new float[]{
                            cornerRound, cornerRound,
                            0, 0,
                            0, 0,
                            cornerRound, cornerRound});
                    break;
            }
            iconView.setBackground(shape);
        }
    }

    /**
     * Side 0 lays the icon out horizontally: 30 dp wide, or full width, and 4 dp tall. Every other
     * side lays it out vertically: 4 dp wide and 30 dp tall, or full height. Small icons are
     * centered, while full-width ones keep their own gravity and are pinned to the edge through
     * the handle's gravity.
     */
    public final void updateIconLayout(HandleView handle, LinearLayout.LayoutParams params) {
        if (!handle.getState().fullWidth) {
            params.gravity = Gravity.CENTER;
        }

        Context context = appContext;
        switch (handle.getState().side) {
            case 0:
                if (handle.getState().fullWidth) {
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                } else {
                    params.width = AppUtils.dpToPxRounded(context, 30);
                }
                params.height = AppUtils.dpToPxRounded(context, 4);

                if (handle.getState().fullWidth) {
                    handle.setGravity(Gravity.BOTTOM);
                } else {
                    handle.setGravity(Gravity.CENTER);
                }
                break;
            default:
                if (handle.getState().fullWidth) {
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                } else {
                    params.height = AppUtils.dpToPxRounded(context, 30);
                }
                params.width = AppUtils.dpToPxRounded(context, 4);

                if (handle.getState().fullWidth) {
                    int gravity;
                    switch (handle.getState().side) {
                        case 0:
                        default:
                            gravity = Gravity.LEFT | Gravity.BOTTOM;
                            break;
                        case 1:
                            gravity = Gravity.LEFT | Gravity.TOP;
                            break;
                        case 2:
                            gravity = Gravity.RIGHT | Gravity.TOP;
                            break;
                    }
                    handle.setGravity(gravity);
                } else {
                    handle.setGravity(Gravity.CENTER);
                }
                break;
        }
    }

    /**
     * With the service off, the handle's window is updated through this controller's
     * WindowManager.
     */
    public final void updateWindowLayout(HandleView handle, WindowManager.LayoutParams layoutParams) {
        if (MyAccessibilityService.isConnected()) {
            // Accessibility Service layout update
            MyAccessibilityService service = accessibilityService != null ? accessibilityService : MyAccessibilityService.instance;
            service.updateView(handle, layoutParams);
        } else {
            VersionUtil.updateView(handle, layoutParams, getWindowManager());
        }
    }

    /**
     * With the background off, a resource id of 0 removes any shape set earlier. With it on, the
     * handle gets a primary-color shape rounded on the two corners away from its edge, the same
     * pattern updateIconShape uses. For an unknown side, no radii are set.
     */
    public final void updateBackground(HandleView handle) {
        if (!backgroundEnabled) {
            handle.setBackgroundResource(0);
            return;
        }

        PaintDrawable shape = new PaintDrawable();
        Context context = appContext;
        shape.setColorFilter(
                context.getColor(R.color.colorPrimary),
                PorterDuff.Mode.SRC_ATOP);
        float cornerRound = AppUtils.dpToPxRounded(context, 12);
        switch (handle.getState().side) {
            case 0:
                shape.setCornerRadii(new float[]{
                        cornerRound, cornerRound,
                        cornerRound, cornerRound,
                        0, 0,
                        0, 0});
                break;
            case 1:
                shape.setCornerRadii(new float[]{
                        0, 0,
                        cornerRound, cornerRound,
                        cornerRound, cornerRound,
                        0, 0});
                break;
            case 2:
                shape.setCornerRadii(new float[]{
                        cornerRound, cornerRound,
                        0, 0,
                        0, 0,
                        cornerRound, cornerRound});
                break;
        }

        handle.setBackground(shape);
    }

    /**
     * Applies isHandleVisible to each handle. It has to be called again after any field that
     * isHandleVisible reads changes, or the views keep their old visibility.
     */
    public final void updateVisibility() {
        bottomHandle.setVisibility(isHandleVisible(bottomHandle) ? View.VISIBLE : View.GONE);
        leftHandle.setVisibility(isHandleVisible(leftHandle) ? View.VISIBLE : View.GONE);
        rightHandle.setVisibility(isHandleVisible(rightHandle) ? View.VISIBLE : View.GONE);
    }
}
