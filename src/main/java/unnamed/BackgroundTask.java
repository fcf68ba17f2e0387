/*
 * Runnable whose kind picks the action: 0 does nothing, and any other value performs global action
 * 9 through the running accessibility service instance on API 28 and up.
 */
package unnamed;

import android.accessibilityservice.AccessibilityService;
import android.os.Build;

import com.evrelix.miui.MyAccessibilityService;

public final class BackgroundTask implements Runnable {

    public final int kind;

    public BackgroundTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Does nothing: the no-op callback of the alarm scheduler's receiver.
                return;
            default:
                AccessibilityService accessibilityService = MyAccessibilityService.instance;
                if (Build.VERSION.SDK_INT < 28) {
                    // Both branches dereference the instance, so a null one throws
                    // NullPointerException. Below API 28, nothing else happens.
                    accessibilityService.getClass();
                    return;
                }
                accessibilityService.performGlobalAction(9);
                return;
        }
    }
}
