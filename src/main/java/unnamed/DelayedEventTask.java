/*
 * A runnable posted for a window event, carrying that event's time. Only a task whose time still
 * equals the service's lastEventTime goes on. It then reports System UI as the current package to
 * the service's listeners.
 */
package unnamed;

import com.evrelix.miui.MyAccessibilityService;

/**
 * A System UI window change that came in a burst is reported once the burst has ended: when no
 * newer window event arrived since the one at eventTime.
 */
public final class DelayedEventTask implements Runnable {
    public final MyAccessibilityService service;
    public final long eventTime;

    public DelayedEventTask(MyAccessibilityService service, long eventTime) {
        this.service = service;
        this.eventTime = eventTime;
    }

    @Override
    public void run() {
        // A mismatch means a later event came in after this one. A state other than 1 means the
        // accessibility host is not showing its overlay.
        if (service.lastEventTime != eventTime || MyAccessibilityService.state != 1) {
            return;
        }
        // lastPackage is set before notifying, so listeners that read it see the new package.
        service.lastPackage = "com.android.systemui";
        service.notifyListeners(new PackageEvent("com.android.systemui"));
    }
}
