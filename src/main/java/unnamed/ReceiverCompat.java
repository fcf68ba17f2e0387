/*
 * Wraps calls that need newer APIs. Every registration passes RECEIVER_EXPORTED, which Android 13
 * requires to be stated for receivers of broadcasts from outside the system. The entry points
 * differ only in name and in whether a Handler picks the thread onReceive runs on. The builder,
 * setChannelId and the channel share one channel id constant, so a notification always matches its
 * channel.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

/**
 * The calls of newer Android versions: receiver registration with its export flag (Android 13),
 * foreground-service start and the screenshot notification's channel (Android 8).
 */
public final class ReceiverCompat {

    /** Channel of the screenshot result notification. */
    public static final String SCREENSHOT_CHANNEL_ID = "screenshot_channel";

    private ReceiverCompat() {
    }

    /**
     * The app's runtime receivers also take broadcasts of other apps (Tasker's open/close, the
     * companion app's tile updates), so they are registered exported.
     */
    public static Intent register(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        return context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
    }

    /** Reads a sticky broadcast (no receiver). */
    public static Intent register(Context context, IntentFilter filter) {
        // A null receiver registers nothing. The call returns the current sticky intent for the
        // filter, such as the last battery-changed broadcast, or null if there is none.
        return context.registerReceiver(null, filter, Context.RECEIVER_EXPORTED);
    }

    public static Intent registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        return register(context, receiver, filter);
    }

    public static Intent registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter, Handler handler) {
        // The null argument is the sender permission, left unset. onReceive runs on the handler's
        // thread instead of the main thread.
        return context.registerReceiver(receiver, filter, null, handler, Context.RECEIVER_EXPORTED);
    }

    public static Intent registerWithHandler(Context context, BroadcastReceiver receiver, IntentFilter filter, Handler handler) {
        return registerReceiver(context, receiver, filter, handler);
    }

    public static void startForegroundService(Context context, Intent intent) {
        // The started service must call startForeground shortly afterwards, or the system stops
        // the app with an error.
        context.startForegroundService(intent);
    }

    public static Notification.Builder createBuilder(Context context) {
        return new Notification.Builder(context, SCREENSHOT_CHANNEL_ID);
    }

    public static NotificationChannel buildChannel() {
        // IMPORTANCE_HIGH lets the notification appear as a heads-up. The channel has to be
        // registered with NotificationManager.createNotificationChannel before a builder's channel
        // id has any effect.
        return new NotificationChannel(SCREENSHOT_CHANNEL_ID, "Screenshots", NotificationManager.IMPORTANCE_HIGH);
    }

    public static void setChannelId(Notification.Builder builder) {
        builder.setChannelId(SCREENSHOT_CHANNEL_ID);
    }
}
