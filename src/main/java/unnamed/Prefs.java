/*
 * Opens the app's preferences file, whose name SharedPrefsNames derives from a context, and holds
 * small string-joining helpers. Every getPreferences variant ends in a single call: the first
 * context opens the file and the second only supplies its name. The one-context overloads pass the
 * same context for both. getBoolean reads a flag whose default comes from a bool resource.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's default preferences file, and the string building its callers share.
 */
public final class Prefs {

    private Prefs() {
    }

    /** The default preferences of the app, opened through the given context. */
    public static SharedPreferences getPreferences(Context context, Context nameContext, int mode) {
        // The two contexts may differ, for example when one context opens the file while the name
        // comes from another. mode is passed through unchanged.
        return context.getSharedPreferences(SharedPrefsNames.getPrefsName(nameContext), mode);
    }

    public static SharedPreferences getPreferences(Context context, int mode) {
        return getPreferences(context, context, mode);
    }

    public static SharedPreferences getDefaultPreferences(Context context, Context nameContext, int mode) {
        return getPreferences(context, nameContext, mode);
    }

    public static SharedPreferences open(Context context, int mode) {
        return getPreferences(context, context, mode);
    }

    public static SharedPreferences openFor(Context context, Context nameContext, int mode) {
        return getPreferences(context, nameContext, mode);
    }

    /** The stored flag under key, or the bool resource defaultRes while it is unset. */
    public static boolean getBoolean(int defaultRes, Context context, SharedPreferences prefs, String key) {
        // The resource default is looked up on every call, even when the key is set. If the stored
        // value is not a boolean, SharedPreferences.getBoolean throws ClassCastException.
        return prefs.getBoolean(key, context.getResources().getBoolean(defaultRes));
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String concat(StringBuilder builder, String middle, String end) {
        // Appends to the caller's builder, so the builder keeps middle and end afterwards. A
        // second call on the same builder returns the earlier text again in front.
        builder.append(middle);
        builder.append(end);
        return builder.toString();
    }

    public static String concatInts(int first, int second, String firstLabel, String secondLabel) {
        // Each label comes before its number: concatInts(3, 5, "w=", ", h=") gives "w=3, h=5".
        return firstLabel + first + secondLabel + second;
    }

    public static String surround(String start, String middle, String end) {
        return start + middle + end;
    }

    public static String appendAndBuild(StringBuilder builder, String middle, String end) {
        return concat(builder, middle, end);
    }
}
