/*
 * Keeps one status bar icon in step with state monitors. DND events arrive as IconEvents, NFC and
 * sync as TileStates, and the ringer as a TileRegistry. Each handler converts its input to an
 * IconEvent and passes it to onIconChanged. That method tints the icon with the shared accent
 * color and lets SystemIcons show or hide it under the stored label.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.evrelix.miui.StatusBar.Icon.StatusBarIcon;
import com.evrelix.miui.StatusBar.SystemIcons;

public final class StatusIconUpdater implements IconListener, DndListener, NfcListener, SyncListener, RingerListener {
    public final SystemIcons icons;
    public final StatusBarIcon icon;
    public final String label;

    public StatusIconUpdater(SystemIcons icons, StatusBarIcon icon, String label) {
        this.icons = icons;
        this.icon = icon;
        this.label = label;
    }

    @Override // unnamed.IconListener
    public final void onIconChanged(IconEvent event) {
        SystemIcons icons = this.icons;
        StatusBarIcon icon = this.icon;
        String label = this.label;
        Drawable drawable = event.drawable;
        // The drawable is replaced on every event, even when visibility stays the same.
        icon.setIconDrawable(icons.accentColor, drawable);
        boolean visible = event.active;
        icons.applyIconVisibility(icon, label, visible);
    }

    @Override
    public final void onDndChanged(IconEvent state) {
        onIconChanged(state);
    }

    @Override
    public final void onNfcChanged(TileState state) {
        onSyncChanged(state);
    }

    /** The state monitors that publish a TileState (NFC, sync) show it the same way. */
    @Override
    public final void onSyncChanged(TileState state) {
        IconEvent event = new IconEvent();
        event.drawable = state.icon;
        event.active = state.enabled;
        onIconChanged(event);
    }

    /** The sound icon shows while the ringer is silent or vibrating (mode 0 or 1). */
    @Override
    public final void onRingerStateChanged(TileRegistry state) {
        IconEvent event = new IconEvent();
        event.drawable = (Drawable) state.target;
        // Mode 2 is the only mode that hides the icon.
        event.active = state.mode != 2;
        onIconChanged(event);
    }
}
