/*
 * Builds the shared purchase manager from the application and keeps a lifecycle observer whose
 * onStart reads the purchases again through the billing repository. The observer does nothing
 * until a caller registers it on a lifecycle.
 */
package unnamed;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * The application's container: the purchase manager every screen shares, and the process
 * lifecycle listener that reads the purchases again whenever the app comes to the front.
 */
public final class AppCore {
    public final Application application;
    public final PurchaseManager purchaseManager;
    public final DefaultLifecycleObserver listener = new DefaultLifecycleObserver() {
        @Override
        public void onStart(@NonNull LifecycleOwner owner) {
            BillingRepository billing = purchaseManager.billing;
            // Refreshes only when the billing client reports that it is ready, so a start before
            // the connection is up skips the refresh.
            if (billing.billingClient.isReady()) {
                billing.refreshPurchases();
            }
        }
    };

    public AppCore(Application application) {
        this.application = application;
        this.purchaseManager = PurchaseManager.create(application);
    }
}
