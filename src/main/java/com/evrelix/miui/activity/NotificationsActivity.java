package com.evrelix.miui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.evrelix.miui.Extension.TopActivityDialogView;
import com.evrelix.miui.Fragment.NotificationsFragment;
import com.evrelix.miui.R;

import unnamed.BaseActivity;
import unnamed.EdgeToEdgeHelper;
import unnamed.LockableOverlay;
import unnamed.MathUtils;
import unnamed.NotificationsViewModel;
import unnamed.NotificationsViewModelFactory;
import unnamed.PremiumObserver;
import unnamed.SdkLevelChecker;
import unnamed.ThemeUtils;
import unnamed.TopActivityDialogController;
import unnamed.ViewModelProvider;

public class NotificationsActivity extends BaseActivity {

    public NotificationsFragment notificationsFragment;
    public TopActivityDialogController topActivityDialog;
    public NotificationsViewModel viewModel;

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
        ThemeUtils.setupEdgeToEdge(this, true);
        findViewById(android.R.id.content).setTransitionName("notifications");
        viewModel = new ViewModelProvider(this,
                new NotificationsViewModelFactory(SdkLevelChecker.getPurchaseManager(getApplication()), 1)
        ).get(NotificationsViewModel.class);
        super.onCreate(savedInstanceState);
        EdgeToEdgeHelper.apply(this);

        setContentView(R.layout.activity_notifications);
        setSupportActionBar(findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().m(true);
            getSupportActionBar().n();
        }

        notificationsFragment = (NotificationsFragment) getSupportFragmentManager()
                .D(R.id.fragment);

        topActivityDialog = new TopActivityDialogController(
        this, findViewById(R.id.top_dialog_premium)
        );

        MathUtils.asLiveData(viewModel.purchaseManager.observeSku("premium"))
                .observe(this, new PremiumObserver(this, 0));
        MathUtils.asLiveData(viewModel.purchaseManager.observeSku("premium_discount"))
                .observe(this, new PremiumObserver(this, 1));
    }

    @Override
    public final boolean onSupportNavigateUp() {
        getOnBackPressedDispatcher().b();
        return true;
    }
}
