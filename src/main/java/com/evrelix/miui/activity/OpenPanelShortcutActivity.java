/*
 * Does one action per start and then finishes without showing anything. A shortcut-creation
 * request is answered with the shortcut from buildShortcut. A launch through that shortcut either
 * broadcasts an open request to the running panel or enables the service.
 */
package com.evrelix.miui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.evrelix.miui.R;

import unnamed.AppHelper;
import unnamed.ConnectivityRegistry;
import unnamed.ErrorLogger;

/**
 * Target of the launcher shortcut "open panel" (id open_panel_class). Started by the shortcut it
 * opens the panel, turning the overlay on first where it is off; started by a launcher's
 * CREATE_SHORTCUT it hands the launcher that shortcut. It shows nothing itself.
 */
public class OpenPanelShortcutActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Intent.ACTION_CREATE_SHORTCUT.equals(getIntent().getAction())) {
            setResult(RESULT_OK, ShortcutManagerCompat.createShortcutResultIntent(this, buildShortcut()));
        } else if (ConnectivityRegistry.connectivityRegistry != null) {
            AppHelper.sendBroadcastAction(this, "com.example.miui.OPEN_PANEL_FROM_SHORTCUT");
        } else {
            // The overlay opens the panel as soon as it exists.
            ErrorLogger.enableService(this, true);
        }
        // Called on every path, so the activity never stays on screen.
        finish();
    }

    public final ShortcutInfoCompat buildShortcut() {
        // A shortcut intent must carry an action; ACTION_MAIN aimed at this class sends the
        // shortcut's taps back through the non-create branches of onCreate.
        Intent intent = new Intent(this, OpenPanelShortcutActivity.class).setAction(Intent.ACTION_MAIN);
        return new ShortcutInfoCompat.Builder(this, "open_panel_class")
                .setShortLabel(getString(R.string.open_panel_shortcut_label))
                .setIcon(IconCompat.createWithResource(this, R.drawable.ic_app_icon_notif_solid))
                .setIntent(intent)
                .build();
    }
}
