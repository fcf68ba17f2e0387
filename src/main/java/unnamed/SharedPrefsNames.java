/*
 * The name is built from the package alone, so every context of the app gets the same answer.
 */
package unnamed;

import android.content.Context;

/**
 * Name of the app's default preferences file, the one PreferenceManager opens.
 */
public final class SharedPrefsNames {

    private SharedPrefsNames() {
    }

    public static String getPrefsName(Context context) {
        // Example: package com.example.app gives com.example.app_preferences; getName and
        // getDefaultName return this same string.
        return context.getPackageName() + "_preferences";
    }

    public static String getName(Context context) {
        return getPrefsName(context);
    }

    public static String getDefaultName(Context context) {
        return getPrefsName(context);
    }
}
