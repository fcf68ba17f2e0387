/*
 * Robolectric tests of NotificationListener. Notifications are posted to its shadow and the
 * listener is connected, so it loads them into notificationStore, which hands each card to its
 * listeners and to the panel's notifContainer. openPanel connects the accessibility service first,
 * then the listener, and then opens the panel by broadcast. idle() pumps the looper with manual
 * computeScroll calls so that panel animations finish. tearDown clears the static singletons and
 * filter flags, so each test starts from a fresh service and panel.
 */
package com.evrelix.miui.notif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evrelix.miui.MyAccessibilityService;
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

import unnamed.ConnectivityRegistry;
import unnamed.NotificationCenter;
import unnamed.NotificationView;
import unnamed.QsPanelController;
import unnamed.ReplyState;

/** The notification listener service mirrors posted notifications as cards of the panel. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private NotificationListener service;
    /**
     * Every view the store passes to its listeners, in the order given; the filter test reads it
     * to see which notifications got through.
     */
    private final List<NotificationView> shown = new ArrayList<>();

    @Before
    public void setUp() {
        // Notifications are shown and the service boot key is set; the tile list names two tiles
        // separated by ;;;.
        PreferenceManager.getDefaultSharedPreferences(ctx).edit()
                .putBoolean(ctx.getString(R.string.show_notifications_key), true)
                .putBoolean("qsServiceBootKey", true)
                .putString("qs_active_tiles2asd1", "WIFI;;;FLASH").commit();
        service = Robolectric.buildService(NotificationListener.class).create().get();
        // Registered right after create(), so it sees only the cards made from this test's posts.
        service.notificationStore.listeners.add((view, position) -> shown.add(view));
    }

    @After
    public void tearDown() {
        // The center, panel and service singletons and the two static filter flags would otherwise
        // outlive the test, and the next test's service would find them already set.
        NotificationCenter.instance = null;
        NotificationListener.hidePersistentNotifs = false;
        NotificationListener.onlyShowMusicNotifs = false;
        MyAccessibilityService.instance = null;
        QsPanelController.instance = null;
        ConnectivityRegistry.service = null;
        ConnectivityRegistry.connectivityRegistry = null;
    }

    private Notification.Builder notification(String title) {
        return new Notification.Builder(ctx, "test").setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(title).setContentText(title + " text");
    }

    /**
     * Adds the notification to the shadow's active list and returns its key, the same key its card
     * later reports through getKey().
     */
    private String post(String pkg, int id, Notification n) {
        return shadowOf(service).addActiveNotification(pkg, id, n);
    }

    /** Runs the main looper, with the animation frames the display would draw. */
    private static void idle() {
        // The 80 passes of 16 ms advance the clock 1280 ms in all. computeScroll is called by hand
        // on each pass because nothing draws frames here. The instance is read anew on each pass
        // because the panel may be created partway through the loop.
        for (int i = 0; i < 80; i++) {
            QsPanelController panel = QsPanelController.instance;
            if (panel != null) panel.slidingPanel.computeScroll();
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
    }

    /** The accessibility service is connected, the listener bound, and the panel opened. */
    private LinearLayout openPanel() {
        // The accessibility service is connected before the listener, with the looper run between
        // the steps, so the panel exists by the time the open broadcast arrives.
        Robolectric.buildService(MyAccessibilityService.class).create().get().onServiceConnected();
        service.onListenerConnected();
        idle();
        ctx.sendBroadcast(new Intent("com.example.miui.OPEN_PANEL"));
        idle();
        // Fails here, before any card assertion runs, if the broadcast did not attach the panel.
        assertTrue(QsPanelController.instance.slidingPanel.isAttachedToWindow());
        return QsPanelController.instance.notifContainer;
    }

    /** A slow drag to the right across 80% of the card, as a finger does it. */
    private static void swipe(View card) {
        long t = SystemClock.uptimeMillis();
        // Events start at 10% of the width and move on by 10% every 100 ms: move i is at
        // 0.1w·(i+1), so move 8 is at 90%, where the UP lands at 900 ms.
        float w = card.getWidth(), y = card.getHeight() / 2f;
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.1f, y, 0));
        for (int i = 1; i <= 8; i++) {
            card.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, w * 0.1f * (i + 1), y, 0));
        }
        card.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, w * 0.9f, y, 0));
        idle();
    }

    private static String key(ViewGroup container, int i) {
        // Every child of the container is a NotificationView card, so the cast holds for any index
        // below getChildCount.
        return ((NotificationView) container.getChildAt(i)).getKey();
    }

    @Test
    public void postedNotificationsBecomeCardsAndASwipeCancelsTheOriginal() {
        String first = post("com.other.mail", 1, notification("first").build());
        String second = post("com.other.chat", 2, notification("second").build());
        LinearLayout cards = openPanel();

        // Positions count from the bottom: the system's first notification is the lowest card.
        assertEquals(2, cards.getChildCount());
        assertEquals(second, key(cards, 0));
        assertEquals(first, key(cards, 1));

        // Child 1 is the first posted notification; its StatusBarNotification is kept so the
        // removal can be reported back after the swipe.
        NotificationView card = (NotificationView) cards.getChildAt(1);
        StatusBarNotification original = card.getStatusBarNotification();
        swipe(card);
        // The swipe cancelled the original in the system's list, so only the second notification
        // is still active.
        StatusBarNotification[] left = service.getActiveNotifications();
        assertEquals(1, left.length);
        assertEquals(second, left[0].getKey());

        // The system reports the cancelled notification back; its card leaves the panel.
        service.onNotificationRemoved(original, service.getCurrentRanking());
        // The card leaves the panel only after the looper runs the removal.
        idle();
        assertEquals(1, cards.getChildCount());
        assertEquals(second, key(cards, 0));
    }

    @Test
    public void inlineReplySendsTheTextThroughTheRemoteInput() {
        // FLAG_MUTABLE lets the typed reply be filled into the intent's extras when it is sent,
        // and RemoteInput.getResultsFromIntent reads it back below.
        PendingIntent replyIntent = PendingIntent.getBroadcast(ctx, 0,
                new Intent("com.other.chat.REPLY"), PendingIntent.FLAG_MUTABLE);
        RemoteInput input = new RemoteInput.Builder("reply_text").setLabel("Reply").build();
        post("com.other.chat", 3, notification("message").addAction(
                new Notification.Action.Builder(null, "Reply", replyIntent).addRemoteInput(input).build()).build());
        LinearLayout cards = openPanel();

        ReplyState reply = ((NotificationView) cards.getChildAt(0)).replyState;
        // The card's first action button is the Reply action, and clicking it shows the reply
        // field.
        reply.actionsView.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, reply.replyView.getVisibility());
        reply.editText.setText("on my way");
        reply.sendHolder.performClick();
        idle();

        Intent sent = null;
        // Keeps the last broadcast that carries the reply action.
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("com.other.chat.REPLY".equals(i.getAction())) sent = i;
        }
        assertNotNull(sent);
        // The typed text comes back under the RemoteInput's result key, reply_text.
        assertEquals("on my way", RemoteInput.getResultsFromIntent(sent).getCharSequence("reply_text").toString());
    }

    @Test
    public void blacklistHidePersistentAndOnlyMusicFilterTheCards() {
        // A blacklisted package, an ongoing notification and an ordinary one: only the last should
        // get past both filters.
        service.notificationStore.blacklist = new HashSet<>(Collections.singleton("com.other.blocked"));
        post("com.other.blocked", 1, notification("blocked").build());
        post("com.other.sync", 2, notification("ongoing").setOngoing(true).build());
        post("com.other.mail", 3, notification("mail").build());
        // Set before connecting, so the initial load of active notifications already applies it.
        NotificationListener.hidePersistentNotifs = true;
        service.onListenerConnected();
        idle();
        // shown counts only what reached the store's listeners, so the blocked and the ongoing
        // notifications never became cards.
        assertEquals(1, shown.size());
        assertEquals("com.other.mail", shown.get(0).getStatusBarNotification().getPackageName());

        // "Only music" sent by the settings screen reaches the listener and drops the mail card.
        ctx.sendBroadcast(new Intent("com.example.miui.ONLY_SHOW_MUSIC_NOTIFS")
                .putExtra("com.example.miui.EXTRA_BOOLEAN", true));
        idle();
        // None of the remaining notifications is music, so the store ends up empty.
        assertEquals(0, service.notificationStore.notifications.size());
    }
}
