/*
 * Of the BaseQsTile callbacks, only click, refresh and removal do work here; listening and long
 * click are empty. The intent and packageName passed in also locate the stored picture, so they
 * must match the values it was saved under.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import java.io.File;

/**
 * A tile that runs an app's launcher shortcut. Its icon is the app's resource named iconRes, or,
 * when iconRes is empty or "0", a picture the app handed over and stored in the private imageDir.
 */
public class ShortcutTile extends BaseQsTile {
    public final Intent intent;
    public final String iconRes;
    public final String packageName;

    public ShortcutTile(Context context, boolean animated, String key, String name, Drawable icon, Intent intent, String iconRes, String packageName) {
        super(key, name, icon, context, animated);
        this.intent = intent;
        this.iconRes = iconRes;
        this.packageName = packageName;
    }

    @Override
    public void onTileClick() {
        AppUtils.launchIntentSafely(context, intent);
    }

    @Override
    public void onTileStopListening() {
    }

    @Override
    public void onTileLongClick() {
    }

    @Override
    public void onTileRefresh() {
        // Redraws with the icon given at construction.
        updateIcon(icon, true);
    }

    @Override
    public void onTileStartListening() {
    }

    /** Deletes the stored picture once the tile is removed from the panel. */
    public final void onRemoved() {
        // A named resource means no file was stored, so nothing is deleted.
        if (iconRes == null || iconRes.isEmpty() || iconRes.equals("0")) {
            String fileName = ShortcutDialogHolder.getInstance(context).getImageFileName(intent, packageName);
            // The delete result is ignored, so a file that is already gone causes no error.
            new File(context.getApplicationContext().getDir("imageDir", Context.MODE_PRIVATE), fileName).delete();
        }
    }
}
