/*
 * Handles three broadcast actions. Enable and disable toggle the service through ErrorLogger, then
 * broadcast the new on or off state as a boolean extra. On boot, it starts MyForegroundService
 * only if the service is not already running and the stored boot flag is true.
 */
package com.evrelix.miui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.preference.PreferenceManager;

import com.evrelix.miui.MyForegroundService;

import unnamed.AppHelper;
import unnamed.ErrorLogger;
import unnamed.ReceiverCompat;
import unnamed.ServiceUtil;

public class ToggleServiceReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        final String action = intent.getAction();
        // Action names are compared by exact string, and any other action is ignored.
        if ("com.example.miui.SERVICE_ENABLE".equals(action)) {
            ErrorLogger.enableService(context, false);
            AppHelper.sendBooleanBroadcast(
                    context,
                    "com.example.miui.ON_SERVICE_TOGGLED",
                    "com.example.miui.EXTRA_BOOLEAN",
                    true
            );
        } else if ("com.example.miui.SERVICE_DISABLE".equals(action)) {
            ErrorLogger.disableService(context);
            AppHelper.sendBooleanBroadcast(
                    context,
                    "com.example.miui.ON_SERVICE_TOGGLED",
                    "com.example.miui.EXTRA_BOOLEAN",
                    false
            );
        } else if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
            // Both conditions must hold: the service is not running, and qsServiceBootKey is true,
            // with false as the default when the key is unset.
            if (!ServiceUtil.isServiceRunning(context)) {
                if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("qsServiceBootKey", false)) {
                    PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("qsServiceBootKey", true).apply();
                    Intent serviceIntent = new Intent(context, MyForegroundService.class);
                    // From API 26, starting a service from the background needs the foreground
                    // variant.
                    if (Build.VERSION.SDK_INT >= 26) {
                        ReceiverCompat.startForegroundService(context, serviceIntent);
                    } else {
                        context.startService(serviceIntent);
                    }
                }
            }
        }
    }
}
