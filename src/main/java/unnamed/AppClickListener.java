/*
 * Turns a tap on an app picker row into an app tile. The icon comes from IconPackParser for the
 * package and the chosen pack, the tile is added to the screen's active tiles, and then the picker
 * closes. If the icon cannot be loaded, the error is logged and nothing is added.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.evrelix.miui.activity.CustomiseTilesActivity;

import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * A row of the app picker: adds a tile that opens the app, with its icon from the chosen icon
 * pack when the pack has one, and closes the picker.
 */
public final class AppClickListener implements View.OnClickListener {
    public final CustomiseTilesActivity activity;
    public final String packageName;
    public final IconPack iconPack;
    public final String name;
    public final Intent launchIntent;

    public AppClickListener(CustomiseTilesActivity activity, String packageName, IconPack iconPack, String name, Intent launchIntent) {
        this.activity = activity;
        this.packageName = packageName;
        this.iconPack = iconPack;
        this.name = name;
        this.launchIntent = launchIntent;
    }

    @Override
    public void onClick(View view) {
        Drawable icon;
        try {
            icon = new IconPackParser(activity, 20).getAppIcon(packageName, iconPack);
        } catch (PackageManager.NameNotFoundException | XmlPullParserException | IOException e) {
            ErrorLogger.log(e);
            return;
        }
        // The key is the prefix followed by the package name, so package p gives "$BQS_PACKAGE$p";
        // the false is AppTile's animated flag.
        AppTile tile = new AppTile(activity, false, "$BQS_PACKAGE$" + packageName, name, icon, launchIntent);
        // With no pack chosen (null), the flag stays false.
        tile.iconPackApplied = iconPack != null;
        activity.addActiveTile(tile);
        // The picker may be absent, in which case only the tile is added.
        if (activity.appPickerDialog != null) {
            activity.appPickerDialog.dismiss();
        }
    }
}
