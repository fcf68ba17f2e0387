/*
 * A PremiumDialog whose clickable view is the container itself. The container is kept again in its
 * own field so callers can reach it under that name.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

/** CustomColoursActivity's premium notice; the view is its container. */
public final class PremiumBanner extends PremiumDialog {
    public final View container;

    public PremiumBanner(Activity activity, View container) {
        super(activity, container);
        this.container = container;
    }
}
