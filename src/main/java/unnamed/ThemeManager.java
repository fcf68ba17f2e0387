/*
 * Reads the theme once in the constructor through CommonHelpers.getAppTheme; after that it changes
 * only when code assigns the theme field.
 */
package unnamed;

import android.content.Context;

/**
 * Holds the app theme chosen in the preferences; one shared instance built from the application
 * context.
 */
public final class ThemeManager {

    public static ThemeManager instance;

    public final Context context;

    public ThemeMode theme;

    public ThemeManager(Context context) {
        this.context = context;
        this.theme = CommonHelpers.getAppTheme(context);
    }
}
