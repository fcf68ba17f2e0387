package com.evrelix.miui.tiles;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Stand-in for the phone's wallpaper service: Robolectric's own WallpaperManager shadow names an
 * Android 16 class that android-all 15 lacks, so WallpaperManager can't even load with it. This
 * one holds a single system wallpaper that a test sets.
 */
@Implements(WallpaperManager.class)
public class WallpaperServiceShadow {
    private static Bitmap wallpaper;
    private static int id;

    @Implementation
    protected boolean isWallpaperSupported() {
        return true;
    }

    @Implementation
    protected int getWallpaperId(int which) {
        return id;
    }

    @Implementation
    protected Drawable getDrawable() {
        return wallpaper == null ? null : new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), wallpaper);
    }

    @Implementation
    protected void setBitmap(Bitmap bitmap) {
        wallpaper = bitmap;
        id++;
    }

    @Resetter
    public static void reset() {
        wallpaper = null;
        id = 0;
    }
}
