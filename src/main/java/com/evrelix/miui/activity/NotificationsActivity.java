/*
 * Hosts the notifications settings fragment with a premium prompt view at the top of the screen.
 * Two observers watch the regular and discounted premium products through the view model's
 * purchase manager. unlockTilesAndRemoveDialog clears the locked state on ten of the fragment's
 * preferences and detaches the prompt view. It depends on onCreate having set
 * notificationsFragment and topActivityDialog first.
 */
package com.evrelix.miui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.EdgeToEdge;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.ViewModelProvider;
import com.evrelix.miui.Extension.TopActivityDialogView;
import com.evrelix.miui.Fragment.NotificationsFragment;
import com.evrelix.miui.R;

import unnamed.BaseActivity;
import unnamed.CommonHelpers;
import unnamed.LockableOverlay;
import unnamed.NotificationsViewModel;
import unnamed.PurchaseViewModelFactory;
import unnamed.PremiumDialog;
import unnamed.PremiumObserver;
import unnamed.SdkLevelChecker;

public class NotificationsActivity extends BaseActivity {

    public NotificationsFragment notificationsFragment;
    public PremiumDialog topActivityDialog;
    public NotificationsViewModel viewModel;

    /**
     * Each listed key must resolve to a LockableOverlay preference in the fragment. After
     * unlocking, the prompt view is removed from its parent. A null parent means the view is
     * already detached, so a repeated call only unlocks the preferences again.
     */
    public final void unlockTilesAndRemoveDialog()
    {
        String[] keys = { notificationsFragment.keyShowNotifications,
                notificationsFragment.keyMiuiNotifsFix,
                notificationsFragment.keyNotificationBackgroundColor,
                notificationsFragment.keyNotificationsDynamicColours,
                notificationsFragment.keyHidePersistantNotifs,
                notificationsFragment.keyOnlyShowMusicNotifs,
                notificationsFragment.keyHideNotifSpacing,
                notificationsFragment.keyAutoExpandNotifs,
                notificationsFragment.keyQuickClearNotifs,
                notificationsFragment.keyAutoCloseAfterClearingNotifs
        };
        NotificationsFragment f = notificationsFragment;
        for (String key : keys) ((LockableOverlay) f.findPreference(key)).setIsLocked(false);
        View v = (TopActivityDialogView) topActivityDialog.dialogView;
        ViewGroup parent = (ViewGroup) v.getParent();
        if (parent == null) return;
        parent.removeView(v);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        // The transitions and the "notifications" transition name are set before super.onCreate.
        // The name has to match the shared element of the screen that starts this activity, or the
        // transition cannot pair the two views.
        CommonHelpers.setUpSharedElementTransitions(this, true);
        findViewById(android.R.id.content).setTransitionName("notifications");
        // ViewModelProvider keeps the same NotificationsViewModel across configuration changes, so
        // the purchase manager is created only once per activity scope.
        viewModel = new ViewModelProvider(this,
                new PurchaseViewModelFactory(SdkLevelChecker.getPurchaseManager(getApplication()), 1)
        ).get(NotificationsViewModel.class);
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);

        setContentView(R.layout.activity_notifications);
        setSupportActionBar(findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Looked up only after setContentView, since the fragment comes from the inflated layout
        // and cannot be found before it.
        notificationsFragment = (NotificationsFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fragment);

        // Wraps the top_dialog_premium view. Its dialogView is the view that
        // unlockTilesAndRemoveDialog later removes.
        topActivityDialog = new PremiumDialog(
        this, findViewById(R.id.top_dialog_premium)
        );

        // PremiumObserver index 0 goes with the regular premium product and index 1 with the
        // discounted one.
        FlowLiveDataConversions.asLiveData(viewModel.purchaseManager.observeSku("premium"))
                .observe(this, new PremiumObserver(this, 0));
        FlowLiveDataConversions.asLiveData(viewModel.purchaseManager.observeSku("premium_discount"))
                .observe(this, new PremiumObserver(this, 1));
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Up navigation goes through the back dispatcher, so any registered back callbacks run
        // before the default back handling.
        getOnBackPressedDispatcher().onBackPressed();
        return true;
    }
}
