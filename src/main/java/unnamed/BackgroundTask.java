package unnamed;

import android.accessibilityservice.AccessibilityService;
import android.os.Build;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;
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
                // Only reads the receiver's static field; the value is not used.
                int ignored = AlarmManagerSchedulerBroadcastReceiver.a;
                return;
            default:
                // Any kind other than 0 lands here. Below API 28, getClass() only null-checks the
                // service and throws if it is not running. Otherwise the action is skipped there.
                AccessibilityService accessibilityService = MyAccessibilityService.instance;
                if (Build.VERSION.SDK_INT < 28) {
                    accessibilityService.getClass();
                    return;
                }
                accessibilityService.performGlobalAction(9);
                return;
        }
    }
}
