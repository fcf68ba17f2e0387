/*
 * Adds no code of its own; install() is inherited unchanged, so both classes switch theme the same
 * way.
 */
package unnamed;

import android.app.Activity;

/**
 * The splash from Android 12 on, where the system draws it from the window theme itself; install()
 * only moves on to the post-splash theme.
 */
public final class SplashScreenCompat31 extends SplashScreenCompat {

    public SplashScreenCompat31(Activity activity) {
        super(activity);
    }
}
