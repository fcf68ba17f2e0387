/*
 * Handles ContentResolver's sync status listener calls for the two panel test classes that list it
 * in @Config. Each callback is added to a static list and given back as its own handle, so code
 * that registers a listener and later removes it with that handle works under Robolectric.
 */
package com.evrelix.miui.tiles;

import android.content.ContentResolver;
import android.content.SyncStatusObserver;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;

/**
 * Robolectric's content resolver with a stand-in for the phone's sync status listeners, which
 * Robolectric leaves to a sync service that isn't there: the listeners are kept, told nothing.
 */
@Implements(ContentResolver.class)
public class SyncStatusShadow extends ShadowContentResolver {
    /**
     * Static and never cleared here, so listeners that are never removed stay listed from one test
     * to the next.
     */
    static final java.util.List<Object> LISTENERS = new java.util.ArrayList<>();

    /**
     * The mask is ignored, and nothing in this class ever calls the callback.
     */
    @Implementation
    public static Object addStatusChangeListener(int mask, SyncStatusObserver callback) {
        LISTENERS.add(callback);
        return callback;
    }

    /**
     * Removing a handle that was never added, or one already removed, leaves the list unchanged.
     */
    @Implementation
    public static void removeStatusChangeListener(Object handle) {
        LISTENERS.remove(handle);
    }
}
