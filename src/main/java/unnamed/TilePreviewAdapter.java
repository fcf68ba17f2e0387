/*
 * Grid adapter for quick-settings tile previews that can be reordered by dragging. Each tile gets
 * an id from a counter at construction, kept in idMap and keyed by the tile object, so reordering
 * does not change ids. getView inflates or reuses a preview view, binds the tile to it, and
 * restyles it. The restyling covers layout, cached icon padding and size, text colour, enabled
 * colour, shape, accent tint and subtitle.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.core.graphics.drawable.DrawableCompat;
import com.evrelix.miui.R;
import com.evrelix.miui.tile.QsTile;

import org.askerov.dynamicgrid.DynamicGridAdapterInterface;

import java.util.HashMap;
import java.util.LinkedList;

public final class TilePreviewAdapter extends BaseAdapter implements DynamicGridAdapterInterface {
    /**
     * Pixel sizes read on the first getView and shared by every instance; zero means not yet read.
     */
    public static int iconPadding;
    public static int iconSize;
    public final Context appContext;
    public final Context context;
    public final int type;
    public int nextId = 0;
    /**
     * Maps each tile object to the id it received at construction; an id follows its tile, not its
     * position.
     */
    public HashMap<Object, Integer> idMap = new HashMap<>();
    public final LinkedList<BaseQsTile> items = new LinkedList<>();

    public TilePreviewAdapter(Context context, LinkedList<BaseQsTile> items, int layoutType) {
        this.context = context;
        this.type = layoutType;
        for (BaseQsTile item : items) {
            // Ids run 0, 1, 2 in the input order.
            this.idMap.put(item, this.nextId++);
        }
        this.items.addAll(items);
        this.appContext = context;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        HashMap<Object, Integer> map = this.idMap;
        // The map size equals the item count while items are only reordered; a position out of
        // range gives -1.
        if (position < 0 || position >= map.size()) {
            return -1L;
        }
        // Looks up by tile object, so after a move this position returns the moved tile's id.
        return map.get(getItem(position));
    }

    // Tints the tile with the accent colour when the tile uses icon tinting
    public static void applyAccent(BaseQsTile baseQsTile, Context context, Drawable drawable) {
        // Tiles without icon tinting are left unchanged.
        if (!baseQsTile.useIconTint) {
            return;
        }
        int color = context.getColor(R.color.colorAccent);
        View gradientView = baseQsTile.tile.tileImage;
        // Stored even while the tile is disabled, so the colour applies once the tile is enabled
        // and its colours are applied.
        baseQsTile.enabledColor = color;
        if (baseQsTile.enabled && baseQsTile.useIconTint) {
            baseQsTile.applyColors();
        }
        if (gradientView != null) {
            gradientView.setBackgroundTintList(ColorStateList.valueOf(color));
        }
        // -1 is opaque white as an ARGB colour int, used for the icon and the drawable.
        baseQsTile.enabledIconColor = -1;
        if (baseQsTile.enabled) {
            baseQsTile.applyIconColor();
        }
        AppUtils.tintDrawable(drawable, -1);
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        TileBinding tileBinding;
        BaseQsTile baseQsTile = this.items.get(i);

        // The binding is kept as the view's tag, so a reused view skips inflation.
        if (view == null) {
            QsTile tile = (QsTile) LayoutInflater.from(this.context).inflate(R.layout.gradient_tile_preview, null);
            tileBinding = new TileBinding(this, tile);
            view = tile;
            view.setTag(tileBinding);
        } else {
            tileBinding = (TileBinding) view.getTag();
        }
        QsTile qsTile = tileBinding.tile;
        // Animations are off while the view is restyled and are turned back on at the end, so
        // rebinding does not animate.
        qsTile.setAnimationsEnabled(false);

        // The tile now points at this view; a reused view is rebound to the tile at the new
        // position.
        baseQsTile.tile = qsTile;
        Context context = tileBinding.controller.appContext;
        // -16777216 is opaque black, 0xFF000000; the second argument is 4 dp converted to pixels.
        baseQsTile.applyLayout(-16777216, AppUtils.dpToPx(context, 4));

        if (iconPadding == 0) {
            iconPadding = (int) context.getResources().getDimension(R.dimen.cust_tiles_icon_padding);
        }
        if (iconSize == 0) {
            iconSize = (int) context.getResources().getDimension(R.dimen.cust_tiles_icon_size);
        }
        boolean useIconTint = baseQsTile.useIconTint;
        QsTile tileView = baseQsTile.tile;
        if (useIconTint) {
            tileView.setIconPadding(iconPadding);
        } else {
            tileView.setIconPadding(0);
        }
        baseQsTile.tile.setImageSize(iconSize);

        TypedValue typedValue = new TypedValue();
        // Resolved against the view's own theme, so the text colour follows that theme.
        qsTile.getContext().getTheme().resolveAttribute(R.attr.textDarkGrey, typedValue, true);
        qsTile.setTextColor(typedValue.data);

        // The default enabled colour is set first; applyAccent then replaces it for tinted tiles.
        baseQsTile.enabledColor = context.getColor(R.color.default_qs_enabled_color);
        if (baseQsTile.enabled && baseQsTile.useIconTint) {
            baseQsTile.applyColors();
        }
        TileShape shape = baseQsTile.animator = AppHelper.getQsShape(context);
        QsTile qsTile2 = baseQsTile.tile;
        if (qsTile2 != null) {
            if (baseQsTile.useIconTint) {
                qsTile2.setTileShape(shape);
            } else {
                qsTile2.setTileShape(null);
            }
        }
        // Applied whatever the enabled or tint state, so the view shows the colours set above.
        baseQsTile.applyColors();
        // unwrap strips a compat wrapper to reach the underlying drawable, which updateIcon and
        // the tint then act on.
        Drawable drawable = DrawableCompat.unwrap(baseQsTile.icon);
        baseQsTile.updateIcon(drawable, true);
        applyAccent(baseQsTile, context, drawable);

        qsTile.setTitleText(baseQsTile.getLabel());
        // Reboot tiles show the root requirement and TileBase2 tiles show their own subtitle.
        // Others clear any subtitle left on a reused view.
        if (baseQsTile.isRebootTile()) {
            qsTile.setSubtitleText(context.getString(R.string.requires_root));
        } else if (baseQsTile instanceof TileBase2) {
            qsTile.setSubtitleText(((TileBase2) baseQsTile).subtitleText);
        } else {
            qsTile.setSubtitleText("");
        }
        qsTile.setGradientEnabled(false);
        qsTile.setAnimationsEnabled(true);
        return view;
    }

    /** A drag on the grid moves the tile in the list; its id stays with it. */
    @Override
    public final void reorderItems(int originalPosition, int newPosition) {
        // A target at or past the end is ignored. For example, moving 0 to 2 in [A, B, C] removes
        // A, then inserts it to give [B, C, A].
        if (newPosition < getCount()) {
            this.items.add(newPosition, this.items.remove(originalPosition));
            notifyDataSetChanged();
        }
    }

    @Override
    public final boolean hasStableIds() {
        // Ids come from idMap and are tied to each tile object, so they survive reordering.
        return true;
    }
}
