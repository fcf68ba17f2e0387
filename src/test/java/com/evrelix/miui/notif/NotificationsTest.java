package com.evrelix.miui.notif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.service.notification.StatusBarNotification;

import com.evrelix.miui.Notifications.NotificationListener;
import com.evrelix.miui.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.NotificationCenter;
import unnamed.NotificationView;
import unnamed.ReplyState;

/** J23: the notification listener service mirrors posted notifications as cards of the panel. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private NotificationListener service;
    private final List<NotificationView> shown = new ArrayList<>();

    @Before
    public void setUp() {
        PreferenceManager.getDefaultSharedPreferences(ctx).edit()
                .putBoolean(ctx.getString(R.string.show_notifications_key), true)
                .putBoolean("qsServiceBootKey", true).commit();
        service = Robolectric.buildService(NotificationListener.class).create().get();
        service.notificationStore.listeners.add((view, position) -> shown.add(view));
    }

    @After
    public void tearDown() {
        NotificationCenter.instance = null;
        NotificationListener.hidePersistentNotifs = false;
        NotificationListener.onlyShowMusicNotifs = false;
    }

    private Notification.Builder notification(String title) {
        return new Notification.Builder(ctx, "test").setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(title).setContentText(title + " text");
    }

    private void post(String pkg, int id, Notification n) {
        shadowOf(service).addActiveNotification(pkg, id, n);
    }

    private void idle() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void postedNotificationsBecomeCardsAndASwipeCancelsTheOriginal() {
        post("com.other.mail", 1, notification("first").build());
        post("com.other.chat", 2, notification("second").build());
        service.onListenerConnected();
        idle();

        assertEquals(2, shown.size());
        assertEquals(new ArrayList<>(service.notificationStore.notifications.values()), shown);

        NotificationView card = shown.get(0);
        card.layout(0, 0, 1000, 200);
        card.setTranslationX(800f);
        card.finishSwipe();
        idle();

        StatusBarNotification[] left = service.getActiveNotifications();
        assertEquals(1, left.length);
        assertEquals(shown.get(1).getKey(), left[0].getKey());
    }

    @Test
    public void inlineReplySendsTheTextThroughTheRemoteInput() {
        PendingIntent replyIntent = PendingIntent.getBroadcast(ctx, 0,
                new Intent("com.other.chat.REPLY"), PendingIntent.FLAG_MUTABLE);
        RemoteInput input = new RemoteInput.Builder("reply_text").setLabel("Reply").build();
        post("com.other.chat", 3, notification("message").addAction(
                new Notification.Action.Builder(null, "Reply", replyIntent).addRemoteInput(input).build()).build());
        service.onListenerConnected();
        idle();

        ReplyState reply = shown.get(0).replyState;
        assertNotNull(reply);
        reply.editText.setText("on my way");
        reply.sendHolder.performClick();
        idle();

        Intent sent = null;
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("com.other.chat.REPLY".equals(i.getAction())) sent = i;
        }
        assertNotNull(sent);
        assertEquals("on my way", RemoteInput.getResultsFromIntent(sent).getCharSequence("reply_text").toString());
    }

    @Test
    public void blacklistHidePersistentAndOnlyMusicFilterTheCards() {
        service.notificationStore.blacklist = new HashSet<>(Collections.singleton("com.other.blocked"));
        post("com.other.blocked", 1, notification("blocked").build());
        post("com.other.sync", 2, notification("ongoing").setOngoing(true).build());
        post("com.other.mail", 3, notification("mail").build());
        NotificationListener.hidePersistentNotifs = true;
        service.onListenerConnected();
        idle();
        assertEquals(1, shown.size());
        assertEquals("com.other.mail", shown.get(0).getStatusBarNotification().getPackageName());

        // "Only music" sent by the settings screen reaches the listener and drops the mail card.
        ctx.sendBroadcast(new Intent("com.example.miui.ONLY_SHOW_MUSIC_NOTIFS")
                .putExtra("com.example.miui.EXTRA_BOOLEAN", true));
        idle();
        assertEquals(0, service.notificationStore.notifications.size());
    }
}
