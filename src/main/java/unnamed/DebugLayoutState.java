/*
 * A tile whose tap starts an AppListLoader task that holds weak references to the context and this
 * tile. Its icon reflects the static enabled flag. A long press opens developer settings through
 * SettingsTile.
 */
package unnamed;

import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * The "layout bounds" tile: a tap switches the system's debug.layout through a root shell
 * (AppListLoader, mode 2); without root, developer settings open instead.
 */
public final class DebugLayoutState extends BaseQsTile {
    /** Whether layout bounds are shown, as this tile last switched them. */
    public static boolean enabled;

    public DebugLayoutState(String key, int titleResId, int iconResId, Context context, boolean animated) {
        super(key, titleResId, iconResId, context, animated);
    }

    public final void setTileState(int iconResId, boolean on) {
        setIconResource(iconResId, on);
    }

    @Override
    public void onTileClick() {
        AppListLoader loader = new AppListLoader(2);
        // Weak references let the task finish without keeping the context or the tile alive if
        // they go away first.
        loader.activityRef = new WeakReference<>(context);
        loader.dialog = new WeakReference<>(this);
        // The task takes no inputs, so an empty Void array is passed.
        loader.execute((Object[]) new Void[0]);
    }

    @Override
    public void onTileStopListening() {
    }

    /** Reached from long presses: developer settings. */
    @Override
    public void onTileLongClick() {
        SettingsTile.openDeveloperSettings(context);
    }

    @Override
    public void onTileRefresh() {
        // The icon state comes from the static flag, which every instance of this tile shares.
        setTileState(com.evrelix.miui.R.drawable.ic_layout_bounds, enabled);
    }

    @Override
    public void onTileStartListening() {
    }
}
