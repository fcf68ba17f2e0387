/*
 * A compile stand-in for android.security.advancedprotection.AdvancedProtectionManager, written for
 * this project: the class is new in Android 16 (API 36) and absent from the Android 15 android-all
 * jar that the build compiles against. The app names it only behind an SDK 36 check. It holds only
 * the method the app calls, which answers false: there is no such device service here.
 */
package android.security.advancedprotection;

public final class AdvancedProtectionManager {

    private AdvancedProtectionManager() {
    }

    public boolean isAdvancedProtectionEnabled() {
        return false;
    }
}
