/*
 * Runnable that picks one of three deferred actions by mode: mode 0 updates a ScreenTracker's
 * pending screen, mode 1 forwards a property write to a PropertyStore, and any other mode logs a
 * screen_view event through a ScreenService. The first constructor always selects the last branch,
 * with a Bundle payload and two ScreenInfo values. The second takes the mode from the caller and
 * String payloads; because the last branch casts payload to Bundle, it fits only modes 0 and 1.
 */
package unnamed;

import android.os.Bundle;

public final class TaskRunnable3 implements Runnable
{
    public final int mode;
    public final Object payload;
    public final Object secondary;
    public final Object tertiary;

    public final long timestamp;


    public final Object target;


    public TaskRunnable3(final ScreenService target, final Bundle payload, final ScreenInfo secondary, final ScreenInfo tertiary, final long timestamp) {
        this.mode = 2;
        this.payload = payload;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.timestamp = timestamp;
        this.target = target;
    }

    public TaskRunnable3(final Object target, final String payload, final String secondary, final Object tertiary, final long timestamp, final int mode) {
        this.mode = mode;
        this.payload = payload;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.timestamp = timestamp;
        this.target = target;
    }


    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                final ScreenTrackerHost host = (ScreenTrackerHost)this.target;
                final String payload = (String)this.payload;
                // A null payload takes the pending slot only when the slot is empty or already
                // holds the name in secondary, and it then clears pendingScreen.
                if (payload == null) {
                    final ScreenTracker tracker = host.tracker;
                    tracker.getScheduler().checkOnWorkerThread();
                    if (tracker.pendingScreenName == null || tracker.pendingScreenName.equals(this.secondary)) {
                        tracker.pendingScreenName = (String)this.secondary;
                        tracker.pendingScreen = null;
                    }
                }
                else {
                    // A non-null payload always replaces the pending name, storing a ScreenInfo
                    // built from tertiary, payload and timestamp.
                    final ScreenInfo screen = new ScreenInfo((String)this.tertiary, payload, this.timestamp);
                    final ScreenTracker tracker = host.tracker;
                    tracker.getScheduler().checkOnWorkerThread();
                    if (tracker.pendingScreenName != null) {
                        tracker.pendingScreenName.equals(this.secondary);
                    }
                    tracker.pendingScreenName = (String)this.secondary;
                    tracker.pendingScreen = screen;
                }
                return;
            }
            case 1: {
                ((PropertyStore)this.target).setProperty(this.timestamp, this.tertiary, (String)this.payload, (String)this.secondary);
                return;
            }
            default: {
                final Bundle bundle = (Bundle)this.payload;
                // Bundle.remove edits the passed bundle itself, so the caller's bundle loses both
                // screen keys before the rest of it goes into buildEventBundle.
                bundle.remove("screen_name");
                bundle.remove("screen_class");
                final ScreenService screenService = (ScreenService)this.target;
                final MeasurementUtils utils = ((MeasurementService)screenService.owner).utils;
                MeasurementService.checkInitialized(utils);
                screenService.logScreenView((ScreenInfo)this.secondary, (ScreenInfo)this.tertiary, this.timestamp, true, utils.buildEventBundle("screen_view", bundle, null, false));
                return;
            }
        }
    }
}
