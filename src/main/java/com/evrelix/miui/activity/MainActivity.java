/*
 * Runs the app's main settings screen: it routes first-time users to an intro activity, otherwise
 * builds the customisation menu, the enable/disable service button and a chain of one-off prompts.
 * At most one of these start-up prompts opens per launch: the feature guides, a rate question, an
 * in-app review or an offer to download a companion app. The dialogShown flag carries that
 * decision on to onResume. Button state comes from ConnectivityRegistry, a service-toggle
 * broadcast receiver and permission results under request code 13. Premium purchase state arrives
 * through LiveData observers on the purchase manager's flows.
 */
package com.evrelix.miui.activity;

import android.animation.ArgbEvaluator;
import android.animation.LayoutTransition;
import android.animation.ValueAnimator;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.ViewModelProvider;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.transition.platform.MaterialContainerTransformSharedElementCallback;
import com.evrelix.miui.DropDownList.DropDownList;
import com.evrelix.miui.MyAccessibilityService;
import com.evrelix.miui.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import kotlinx.coroutines.flow.Flow;

import org.json.JSONException;

import unnamed.ActivityLauncher;
import unnamed.WallpaperBackground;
import unnamed.AnimationObserver;
import unnamed.AnimationUpdateListener;
import unnamed.AppDialog;
import unnamed.AppHelper;
import unnamed.AppThemeClickListener;
import unnamed.BackupRestoreClickListener;
import unnamed.BackupRestoreManager;
import unnamed.BackupRestoreOption;
import unnamed.BaseActivity;
import unnamed.Checks;
import unnamed.CommonHelpers;
import unnamed.CompatUtils;
import unnamed.ConfigCache;
import unnamed.ConfigContainer;
import unnamed.ConfigParameterHandler;
import unnamed.ConnectivityRegistry;
import unnamed.CustomiseScreenOpener;
import unnamed.DelayedRefreshRunnable;
import unnamed.DialogButton;
import unnamed.DialogText;
import unnamed.DismissClickListener;
import unnamed.DonateClickListener;
import unnamed.EmailClickListener;
import unnamed.EnableButtonClickListener;
import unnamed.ErrorLogger;
import unnamed.FaqClickListener;
import unnamed.GuideSequence;
import unnamed.GuideTarget;
import unnamed.GuideView;
import unnamed.LottieDialogBuilder;
import unnamed.MainViewModel;
import unnamed.OpenAppClickListener;
import unnamed.PanelDragGuideListener;
import unnamed.PermissionUtil;
import unnamed.PremiumObserver;
import unnamed.PrivacyPolicyClickListener;
import unnamed.PurchaseManager;
import unnamed.RateButtonListener;
import unnamed.RateDialogListener;
import unnamed.ReceiverCompat;
import unnamed.RemoteConfig;
import unnamed.ReportBugClickListener;
import unnamed.ResultHandler;
import unnamed.ReviewClickListener;
import unnamed.RunnableClickListener;
import unnamed.SdkLevelChecker;
import unnamed.SplashScreenCompat;
import unnamed.SplashScreenCompat31;
import unnamed.StateValue;
import unnamed.SuggestFeatureClickListener;
import unnamed.SystemIconReceiver;
import unnamed.TaskerClickListener;
import unnamed.TranslateClickListener;
import unnamed.VersionUtil;
import unnamed.PurchaseViewModelFactory;

/**
 * Main screen activity; every listener and helper created here receives this instance, and most of
 * them call back into its public fields and methods.
 */
public class MainActivity extends BaseActivity {

    /**
     * Self reference set first in onCreate, used where helpers need the activity as a Context; it
     * stays null until onCreate runs.
     */
    public MainActivity activity = null;
    public SharedPreferences prefs;
    /**
     * Last service state shown on the button; updateEnableButton compares against it to skip
     * redundant animations.
     */
    public boolean serviceEnabled = false;
    public ShimmerFrameLayout shimmerContainer;
    public AppCompatButton enableButton;
    public LinearLayout handleLayout;
    /**
     * Loaded near the end of initializeMainUi, so they are null if the intro path finished the
     * activity.
     */
    public Animation scaleDownAnimation, scaleUpAnimation;
    public MainViewModel viewModel;

    /**
     * Points to the process-wide BackupRestoreManager.instance, built with the application context
     * on first use.
     */
    public BackupRestoreManager backupRestoreHelper;

    /**
     * Registered for the service-toggled broadcast in initializeMainUi and unregistered in
     * onDestroy; it stays null when the intro path skips setup.
     */
    public SystemIconReceiver serviceToggleReceiver;
    public ImageView pulseView;

    /**
     * Static, so it survives activity recreation in the same process and the purchase dialog or
     * snackbar is shown at most once per process.
     */
    public static boolean purchaseDialogShown = false;
    /**
     * Set by any start-up prompt so later prompts in initializeMainUi and the review check in
     * onResume stay quiet for this launch.
     */
    public boolean dialogShown = false;
    /**
     * Set after a successful permission return so the next onResume keeps the optimistic enabled
     * state instead of re-querying the service.
     */
    public boolean skipNextResume = false;

    /**
     * The splash screen, shared-element callback and view model are all set up before
     * super.onCreate; the view model is built through a factory carrying the purchase manager. It
     * then decides between the intro activity and the main UI.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        activity = this;
        (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? new SplashScreenCompat31(this) : new SplashScreenCompat(this)).install();

        setExitSharedElementCallback(new MaterialContainerTransformSharedElementCallback());
        Application application = getApplication();
        PurchaseManager purchaseManager = SdkLevelChecker.getPurchaseManager(application);
        // The factory receives the purchase manager, so the view model can expose its billing
        // flows; initializeMainUi later reads viewModel.purchaseManager.billing.skuFlows.
        this.viewModel = (MainViewModel) new ViewModelProvider(
                this,
                new PurchaseViewModelFactory(purchaseManager, 1)
        ).get(MainViewModel.class);
        CommonHelpers.setUpSharedElementTransitions(this, false);
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        boolean firstTimeUser = prefs.getBoolean("is_first_time_user", true);

        // First-time users go to the intro only from Android Q on, or when the phone needs the
        // battery optimisation exemption (ResultHandler.needsBatteryOptimisation()). Older devices without it skip the intro, and the
        // first-time flag is cleared in the else branch.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || ResultHandler.needsBatteryOptimisation()) && firstTimeUser) {
            Intent appIntro = new Intent(this, AppIntroActivity.class);
            startActivity(appIntro);
            // Finishing here means initializeMainUi never runs, so the receiver and animation
            // fields stay null.
            finish();
        } else {
            prefs.edit().putBoolean("is_first_time_user", false).apply();

            initializeMainUi();
        }
    }

    /**
     * Inflates the layout and wires every menu row, link and footer action, then creates or reuses
     * the backup helper and runs the prompt chain. Each prompt block runs only while dialogShown
     * is still false, in the order guides, rate question, in-app review, bottom quick settings
     * offer, volume styles offer. Finally it registers the service-toggle receiver and observes
     * premium purchase state.
     */
    private void initializeMainUi() {
        setContentView(R.layout.activity_main);

        CoordinatorLayout rootLayout = (CoordinatorLayout) findViewById(R.id.root_coord);

        // Stays 0 when the package lookup fails; that value is still passed to the drop-down list
        // and to every interval check below.
        long appInstallTime = 0;
        try {
            appInstallTime = getPackageManager().getPackageInfo("com.example.miui", 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            ErrorLogger.logException(e);
        }

        // Animate layout changes of the main content
        ViewGroup contentViews = findViewById(R.id.main_content_holder);
        // CHANGING transitions are off by default in LayoutTransition, so without this only
        // appear/disappear animates and size changes of children jump.
        contentViews.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);

        enableButton = findViewById(R.id.enable_button);

        shimmerContainer = findViewById(R.id.shimmer_view_container);

        pulseView = findViewById(R.id.main_item_pulse);

        enableButton.setOnClickListener(new EnableButtonClickListener(this));

        // The local shadows the field; the field is set inside updateEnableButton, which always
        // applies state when isInitialLoad is true.
        boolean serviceEnabled = ConnectivityRegistry.isServiceRunning();

        updateEnableButton(serviceEnabled, true);

        // Stores the current running state under the boot key in the default preferences.
        prefs.edit().putBoolean("qsServiceBootKey", serviceEnabled).apply();

        getColor(R.color.colorPrimary);

        LinearLayout custTilesLayout = findViewById(R.id.cust_tiles);
        View custTilesIcon = custTilesLayout.findViewById(R.id.cust_tiles_iv);
        // Rows use ActivityLauncher or CustomiseScreenOpener with an index; the index picks the
        // destination inside those helpers, so the same number on different helper types is
        // unrelated.
        setClickAction(custTilesLayout, new ActivityLauncher(this, custTilesIcon, 0));

        LinearLayout custSlidersLayout = findViewById(R.id.cust_sliders);
        View custSlidersIcon = custSlidersLayout.findViewById(R.id.cust_sliders_iv);
        setClickAction(custSlidersLayout, new CustomiseScreenOpener(this, custSlidersIcon, 1));

        LinearLayout custColoursLayout = findViewById(R.id.cust_colours);
        View custColoursIcon = custColoursLayout.findViewById(R.id.cust_colours_iv);
        setClickAction(custColoursLayout, new ActivityLauncher(this, custColoursIcon, 1));

        handleLayout = findViewById(R.id.cust_handle);
        View custHandleImageView = handleLayout.findViewById(R.id.cust_handle_iv);
        setClickAction(handleLayout, new CustomiseScreenOpener(this, custHandleImageView, 2));

        LinearLayout custLayoutLayout = findViewById(R.id.cust_layout);
        View custLayoutImageView = custLayoutLayout.findViewById(R.id.cust_layout_iv);
        setClickAction(custLayoutLayout, new ActivityLauncher(this, custLayoutImageView, 2));

        LinearLayout notificationsLayout = findViewById(R.id.notifications);
        View notificationsImageView = notificationsLayout.findViewById(R.id.notifications_iv);
        setClickAction(notificationsLayout, new CustomiseScreenOpener(this, notificationsImageView, 3));

        LinearLayout backgroundLayout = findViewById(R.id.background_type);
        // When the condition holds the background row is hidden and gets no click action.
        if (VersionUtil.isAtLeast(Build.VERSION_CODES.UPSIDE_DOWN_CAKE) && VersionUtil.isAtLeast(Build.VERSION_CODES.TIRAMISU)) {
            backgroundLayout.setVisibility(View.GONE);
        } else {
            backgroundLayout.findViewById(R.id.background_type_iv);
            setClickAction(backgroundLayout, new DelayedRefreshRunnable(13, this));
        }

        LinearLayout statusBarLayout = findViewById(R.id.status_bar);
        View statusBarImageView = statusBarLayout.findViewById(R.id.status_bar_iv);
        setClickAction(statusBarLayout, new ActivityLauncher(this, statusBarImageView, 3));

        LinearLayout extrasLayout = findViewById(R.id.extras);
        View extrasImageView = extrasLayout.findViewById(R.id.extras_iv);
        setClickAction(extrasLayout, new CustomiseScreenOpener(this, extrasImageView, 4));

        LinearLayout tileStyleLayout = findViewById(R.id.tile_style);
        View tileStyleImageView = tileStyleLayout.findViewById(R.id.tile_style_iv);
        setClickAction(tileStyleLayout, new CustomiseScreenOpener(this, tileStyleImageView, 0));

        // Ids 2, 3 and 4 map to companion apps in setupAppLink; each link hides itself if that app
        // is installed.
        setupAppLink(findViewById(R.id.app_link_bqs), 2);
        setupAppLink(findViewById(R.id.app_link_ssb), 3);
        setupAppLink(findViewById(R.id.app_link_vs), 4);

        findViewById(R.id.email).setOnClickListener(new EmailClickListener(this));

        findViewById(R.id.donate).setOnClickListener(new DonateClickListener(this));

        findViewById(R.id.faq).setOnClickListener(new FaqClickListener(this));

        TextView reviewTextView = findViewById(R.id.review);
        reviewTextView.setOnClickListener(new ReviewClickListener(this));

        findViewById(R.id.translate).setOnClickListener(new TranslateClickListener(this));

        findViewById(R.id.tasker).setOnClickListener(new TaskerClickListener(this));

        findViewById(R.id.app_theme).setOnClickListener(new AppThemeClickListener(this));

        findViewById(R.id.suggest_feature).setOnClickListener(new SuggestFeatureClickListener(this));

        findViewById(R.id.report_bug).setOnClickListener(new ReportBugClickListener(this));

        findViewById(R.id.privacy_policy).setOnClickListener(new PrivacyPolicyClickListener(this));

        // Shared backup / restore helper, created once
        Context context = this.activity;
        // Lazily created singleton holding the application context, so it does not keep this
        // activity alive after recreation.
        BackupRestoreManager manager = BackupRestoreManager.instance;
        if (manager == null) {
            BackupRestoreOption[] options = new BackupRestoreOption[2];
            Context applicationContext = context.getApplicationContext();
            manager = new BackupRestoreManager();
            manager.state = 0;
            manager.context = applicationContext;
            manager.prefs = PreferenceManager.getDefaultSharedPreferences(applicationContext);
            manager.accentColor = applicationContext.getColor(R.color.colorPrimary);
            options[0] = new BackupRestoreOption(applicationContext.getString(R.string.backup), R.drawable.ic_backup);
            options[1] = new BackupRestoreOption(applicationContext.getString(R.string.restore), R.drawable.ic_restore);
            // Option order matters: index 0 is backup, index 1 is restore, matching the strings
            // and icons assigned above.
            manager.options = options;
            BackupRestoreManager.instance = manager;
        }
        this.backupRestoreHelper = manager;
        TextView backupRestoreTitle = findViewById(R.id.backup_restore);
        backupRestoreTitle.setText(backupRestoreHelper.getTitle());
        // The click listener receives the activity twice (as activity and context) plus the title
        // view so it can update the title after a choice.
        backupRestoreTitle.setOnClickListener(new BackupRestoreClickListener(this, this, backupRestoreTitle));
        DropDownList dropDownList = findViewById(R.id.drop_down_list);
        // Passes the install time, possibly 0 if lookup failed, along with the shared preferences.
        dropDownList.init(prefs, appInstallTime);

        // Animate layout changes of the drop down list
        ViewGroup dropDownParent = (ViewGroup) dropDownList.getParent();
        dropDownParent.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);

        GuideTarget handleGuide;
        // The handle guide appears until its preference flag is cleared; the AnimationObserver
        // listener attached below receives this target.
        if (prefs.getBoolean("miui_guide_cust_handle_key", true)) {
            handleGuide = new GuideTarget(handleLayout, getString(R.string.guide_cust_handle_title), getString(R.string.guide_cust_handle));
            handleGuide.outerCircleColor = R.color.colorPrimary;
            handleGuide.outerCircleAlpha = 0.88F;
            handleGuide.targetCircleColor = android.R.color.white;
            handleGuide.textSize = 16;
            handleGuide.titleTextColor = android.R.color.white;
            handleGuide.descriptionTextColor = android.R.color.white;
            Typeface typeface = Typeface.SANS_SERIF;
            if (typeface == null) {
                // If the typeface were null the whole remaining setup would be skipped by this
                // return.
                Checks.illegalArgument("Cannot use a null typeface");
                return;
            }
            handleGuide.titleTypeface = typeface;
            handleGuide.descriptionTypeface = typeface;
            handleGuide.dimColor = android.R.color.black;
            handleGuide.drawShadow = false;
            handleGuide.cancelable = true;
            handleGuide.targetRadius = 60;
        } else {
            handleGuide = null;
        }

        // Same styling as the handle guide but anchored on the enable button.
        GuideTarget serviceSwitchGuide;
        if (prefs.getBoolean("miui_guide_switch_key", true)) {
            serviceSwitchGuide = new GuideTarget(enableButton, getString(R.string.guide_step_switch_on_off_title), getString(R.string.guide_step_switch_on_off));
            serviceSwitchGuide.outerCircleColor = R.color.colorPrimary;
            serviceSwitchGuide.outerCircleAlpha = 0.88F;
            serviceSwitchGuide.targetCircleColor = android.R.color.white;
            serviceSwitchGuide.textSize = 16;
            serviceSwitchGuide.titleTextColor = android.R.color.white;
            serviceSwitchGuide.descriptionTextColor = android.R.color.white;
            Typeface typeface = Typeface.SANS_SERIF;
            if (typeface == null) {
                Checks.illegalArgument("Cannot use a null typeface");
                return;
            }
            serviceSwitchGuide.titleTypeface = typeface;
            serviceSwitchGuide.descriptionTypeface = typeface;
            serviceSwitchGuide.dimColor = android.R.color.black;
            serviceSwitchGuide.drawShadow = false;
            serviceSwitchGuide.cancelable = true;
            serviceSwitchGuide.targetRadius = 60;
        } else {
            serviceSwitchGuide = null;
        }

        // Order matters: the handle guide is shown before the switch guide when both are pending.
        List<GuideTarget> guides = new ArrayList<>();

        if (handleGuide != null) guides.add(handleGuide);

        if (serviceSwitchGuide != null) guides.add(serviceSwitchGuide);

        // Showing any guide marks the launch as having shown a prompt, so none of the later
        // prompts appear.
        if (guides.size() != 0) {
            this.dialogShown = true;
            GuideSequence sequence = new GuideSequence(this);
            LinkedList targets = sequence.targets;
            targets.addAll(guides);
            sequence.multiShot = true;
            sequence.autoAdvance = true;
            // The observer gets both targets, either of which may be null, so it can react to
            // whichever guide finished.
            sequence.listener = new AnimationObserver(this, serviceSwitchGuide, handleGuide);
            // The started flag guards against showing the first target twice.
            if (!targets.isEmpty() && !sequence.started) {
                sequence.started = true;
                sequence.showNext();
            }
        }

        if (!this.dialogShown) { // No dialog shown yet and rate my app -> promote
            RemoteConfig remoteConfig = RemoteConfig.getInstance();
            // Requires the remote flag and six interval units since the time stored under
            // bqs_app_install_time; resetInstallTime writes -1 to that key.
            if (remoteConfig.getBoolean("show_rate_dialog")
                    && AppHelper.isIntervalElapsed(6L, "bqs_app_install_time", prefs, true, appInstallTime)) {
                this.dialogShown = true;
                AnimationObserver rateDialog = new AnimationObserver(activity, (ViewGroup) findViewById(R.id.root_coord));
                ((StateValue) rateDialog.params).title = activity.getString(R.string.enjoying_app_qn);
                StateValue positiveParams = (StateValue) rateDialog.params;
                positiveParams.positiveText = activity.getString(R.string.enjoying_app_yes);
                // Both answers use RateDialogListener, with 0 for the positive answer and 1 for
                // the negative one.
                positiveParams.positiveListener = new RateDialogListener(this, 0);
                StateValue negativeParams = (StateValue) rateDialog.params;
                negativeParams.negativeText = activity.getString(R.string.enjoying_app_no);
                negativeParams.negativeListener = new RateDialogListener(this, 1);
                rateDialog.create().show();
            }
        }

        if (!this.dialogShown && (RemoteConfig.getInstance()).getBoolean("show_in_app_review_app_open")) {
            SharedPreferences prefs = getSharedPreferences("com.example.miui", MODE_PRIVATE);
            // Short-circuit: requestInAppReview runs only after the 48-unit interval has elapsed,
            // and dialogShown is true only if that request reports success.
            this.dialogShown = AppHelper.isIntervalElapsed(48L, "in_app_review_app_open_time", prefs, false, appInstallTime) && PermissionUtil.requestInAppReview(this);
        }

        if (!this.dialogShown) {
            SharedPreferences prefs = getSharedPreferences("com.example.miui", MODE_PRIVATE);
            boolean bqsInstalled = false;
            try {
                if (this.getPackageManager().getPackageInfo("com.example.bottomquicksettings", 0) != null) {
                    // Writing -1 under the interval key changes what isIntervalElapsed sees for
                    // later launches; this branch also skips the offer now.
                    prefs.edit().putLong("key_show_bqs_download_dialog", -1).apply(); // Already installed
                    bqsInstalled = true;
                }
            } catch (PackageManager.NameNotFoundException e) {
                // Not installed
            }
            // Offered only when the app is absent and 40 interval units have passed since the
            // stored time.
            if (!bqsInstalled && AppHelper.isIntervalElapsed(40L, "key_show_bqs_download_dialog", prefs, true, appInstallTime)) {
                this.dialogShown = true;
                showDownloadDialog(
                        "com.example.bottomquicksettings",
                        getString(R.string.try_new_app),
                        getString(R.string.download_and_discount),
                        R.drawable.bqs_in_app_feature
                );
            }
        }

        if (!this.dialogShown) {
            SharedPreferences prefs = getSharedPreferences("com.example.miui", MODE_PRIVATE);
            try {
                if (this.getPackageManager().getPackageInfo("com.example.volumepanel", 0) != null) {
                    // Unlike the previous block, an installed app does not skip the check here;
                    // only the -1 written to the key affects isIntervalElapsed.
                    prefs.edit().putLong("key_show_volume_styles_download_dialog", -1).apply(); // Already installed
                }
            } catch (PackageManager.NameNotFoundException e) {
                // Not installed
            }
            if (AppHelper.isIntervalElapsed(1L, "key_show_volume_styles_download_dialog", prefs, true, appInstallTime)) {
                this.dialogShown = true;
                showDownloadDialog(
                        "com.example.volumepanel",
                        getString(R.string.try_new_app),
                        getString(R.string.try_new_app_desc),
                        R.drawable.feature_vs
                );
            }
        }

        scaleDownAnimation = AnimationUtils.loadAnimation(activity, R.anim.scale_down);
        scaleUpAnimation = AnimationUtils.loadAnimation(activity, R.anim.scale_up);

        // Mode 3 of the shared receiver class; it reacts to the service-toggled action registered
        // below.
        serviceToggleReceiver = new SystemIconReceiver(3, this);

        Window window = activity.getWindow();
        window.setStatusBarColor(Color.TRANSPARENT);

        IntentFilter serviceToggleFilter = new IntentFilter();
        serviceToggleFilter.addAction("com.example.miui.ON_SERVICE_TOGGLED");
        // From Android 13 registration goes through ReceiverCompat, while older versions use the
        // plain registerReceiver call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ReceiverCompat.register(this, serviceToggleReceiver, serviceToggleFilter);
        } else {
            registerReceiver(serviceToggleReceiver, serviceToggleFilter);
        }

        // The sku flows map is keyed by product id; each flow becomes lifecycle-bound LiveData, so
        // the observers stop when this activity is destroyed.
        Object premiumFlow = viewModel.purchaseManager.billing.skuFlows.get("premium");
        FlowLiveDataConversions.asLiveData((Flow) premiumFlow).observe(this, new PremiumObserver(this, 1));
        Object premiumDiscountFlow = viewModel.purchaseManager.billing.skuFlows.get("premium_discount");
        FlowLiveDataConversions.asLiveData((Flow) premiumDiscountFlow).observe(this, new PremiumObserver(this, 0));
    }

    /**
     * The receiver is null when onCreate sent the user to the intro, so the null check avoids
     * unregistering a receiver that was never registered.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (serviceToggleReceiver != null) {
            unregisterReceiver(serviceToggleReceiver);
        }
    }

    /**
     * Replacing the stored intent lets onResume, which runs after this, read the new extras
     * through getIntent.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    /**
     * Shows a feature dialog with a cancel button; the positive action opens the given package
     * through OpenAppClickListener in mode 1.
     */
    public final void showDownloadDialog(String appPackage, String title, String desc, int icon) {
        PermissionUtil.showFeatureDialog(
                this,
                title,
                desc,
                icon,
                getString(android.R.string.cancel),
                new OpenAppClickListener(1, this, appPackage),
                new DismissClickListener(1)
        );
    }

    /**
     * Writing -1 under bqs_app_install_time alters the interval check that gates the rate question
     * in initializeMainUi.
     */
    public final void resetInstallTime() {
        prefs.edit().putLong("bqs_app_install_time", -1L).apply();
    }

    /**
     * Updates icon, text, background transition, shimmer, pulse and text colour to match
     * enableService. Outside initial load an unchanged state returns early; for example, with
     * serviceEnabled true, a call with (true, false) does nothing while (false, false) reverses
     * the background. On initial load the transition is reset rather than reversed, so the
     * disabled look appears without animating from the enabled one.
     */
    public final void updateEnableButton(boolean enableService, boolean isInitialLoad) {
        if (!isInitialLoad) {
            if (enableService == serviceEnabled) {
                return;
            }
        }
        serviceEnabled = enableService;
        TransitionDrawable transitionDrawable = (TransitionDrawable) enableButton.getBackground();
        @DrawableRes int iconRes;
        @ColorInt int targetTextColour;
        @StringRes int newText;
        if (enableService) {
            // Hide the shimmer
            shimmerContainer.hideShimmer();
            pulseView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.button_main_pulse_fade));
            // The TransitionDrawable background moves to its enabled layer over 200 ms; the
            // disabled branch reverses or resets it.
            transitionDrawable.startTransition(200);

            iconRes = R.drawable.ic_stop;

            TypedValue targetColour = new TypedValue();
            // The enabled colour comes from a theme attribute, so it follows the current theme,
            // while the disabled colour is a fixed resource.
            getTheme().resolveAttribute(R.attr.textDarkGrey, targetColour, true);
            targetTextColour = targetColour.data;

            newText = R.string.button_service_disable;
        } else {
            // Show the shimmer
            // The shimmer animates only while the view is attached to a window.
            shimmerContainer.showShimmer(true);
            pulseView.clearAnimation();
            if (isInitialLoad) {
                transitionDrawable.resetTransition();
            } else {
                transitionDrawable.reverseTransition(200);
            }

            iconRes = R.drawable.ic_play;
            targetTextColour = activity.getColor(R.color.textLight);

            newText = R.string.button_service_enable;
        }
        Drawable icon = getDrawable(iconRes);
        // setCompoundDrawables uses the drawable's bounds as they are, so bounds must be set to
        // the intrinsic size or the icon would not draw.
        icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        enableButton.setCompoundDrawables(null, null, icon, null);
        enableButton.setText(newText);
        // Animate text colour
        ValueAnimator colourAnim =
                ValueAnimator.ofObject(new ArgbEvaluator(), enableButton.getTextColors().getDefaultColor(), targetTextColour)
                        .setDuration(200);
        // The listener in mode 3 applies each interpolated colour to the button.
        colourAnim.addUpdateListener(new AnimationUpdateListener(3, this));
        colourAnim.start();
    }

    /**
     * Shows the panel-drag guide once, pointed at the first enabled handle. The flag is cleared
     * before the guide is shown, so it will not repeat even if showing fails.
     */
    public final void showPanelDragGuide() {
        if (prefs.getBoolean("miui_guide_panel_drag_key", true)) {
            MainActivity context = this.activity;
            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            // Point the guide at the first enabled handle
            View view;
            // Bottom wins when enabled; otherwise right, then left, falling back to bottom when
            // none is enabled. Example: bottom off, right off, left on selects the left view.
            if (!defaultSharedPreferences.getBoolean(context.getString(R.string.handle_bottom_enabled_key),
                    context.getResources().getBoolean(R.bool.default_handle_bottom_enabled))) {
                if (defaultSharedPreferences.getBoolean(context.getString(R.string.handle_right_enabled_key),
                        context.getResources().getBoolean(R.bool.default_handle_right_enabled))) {
                    view = findViewById(R.id.guide_panel_drag_view_right);
                } else if (defaultSharedPreferences.getBoolean(context.getString(R.string.handle_left_enabled_key),
                        context.getResources().getBoolean(R.bool.default_handle_left_enabled))) {
                    view = findViewById(R.id.guide_panel_drag_view_left);
                } else {
                    view = findViewById(R.id.guide_panel_drag_view_bottom);
                }
            } else {
                view = findViewById(R.id.guide_panel_drag_view_bottom);
            }
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("miui_guide_panel_drag_key", false);
            editor.apply();
            GuideTarget guide = new GuideTarget(view, getString(R.string.guide_panel_drag_title), getString(R.string.guide_panel_drag));
            guide.outerCircleColor = R.color.colorPrimary;
            guide.outerCircleAlpha = 0.88F;
            guide.targetCircleColor = android.R.color.white;
            guide.textSize = 16;
            guide.titleTextColor = android.R.color.white;
            guide.descriptionTextColor = android.R.color.white;
            Typeface typeface = Typeface.SANS_SERIF;
            if (typeface != null) {
                guide.titleTypeface = typeface;
                guide.descriptionTypeface = typeface;
                guide.dimColor = android.R.color.black;
                guide.drawShadow = false;
                guide.cancelable = true;
                guide.targetRadius = 60;
                GuideView.show(this, guide, new PanelDragGuideListener());
                return;
            }
            Checks.illegalArgument("Cannot use a null typeface");
        }
    }

    /**
     * Reads the service mode, defaulting to accessibility when unset or null. If anything is
     * missing it opens PermissionActivity with request code 13; otherwise it shows the drag guide
     * and starts the service. Since a successful code 13 result calls this method again, the loop
     * repeats until no requirement remains.
     */
    public final void checkPermissionsAndEnable() {
        String serviceMode = PreferenceManager.getDefaultSharedPreferences(this).getString("key_service_mode", "accessibility");
        if ((serviceMode != null ? serviceMode : "accessibility").equals("foreground")) {
            if (!PermissionUtil.hasForegroundPermission(this)) {
                ArrayList<Integer> permissionNeeded = new ArrayList<>();
                // Requirement 4 is the single entry PermissionActivity is asked to resolve in
                // foreground mode.
                permissionNeeded.add(4);
                PermissionActivity.startForResult(this, permissionNeeded, 13, 3);
            } else {
                showPanelDragGuide();
                ErrorLogger.startService(activity, false);
            }
        } else {
            // An empty list means the accessibility setup is complete and the service can start at
            // once.
            ArrayList permissionsNeeded = MyAccessibilityService.buildSetupIssues(this);

            if (permissionsNeeded.size() == 0) {
                showPanelDragGuide();
                ErrorLogger.startService(activity, false);
            } else {
                PermissionActivity.startForResult(this, permissionsNeeded, 13, 3);
            }
        }
    }

    /**
     * Dispatches by request code: 10 is the backup/restore document picker, 12 sets the background
     * type and 13 is the permission screen.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10:
                // Document chosen for backup / restore
                if (resultCode == RESULT_OK && data != null) {
                    backupRestoreHelper.onDocumentSelected(this, data.getData());
                }
                break;
            case 12:
                // A successful result selects background type 1; anything else falls back to 0.
                WallpaperBackground.getInstance(activity).setBackgroundType(resultCode == RESULT_OK ? 1 : 0);
                break;
            case 13:
                // Returned from the permission screen
                if (resultCode == RESULT_OK) {
                    // Prevents the following onResume from overwriting the optimistic enabled
                    // state before checkPermissionsAndEnable starts the service.
                    skipNextResume = true;
                    updateEnableButton(true, false);

                    checkPermissionsAndEnable();
                } else {
                    updateEnableButton(false, false);
                }
                break;
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 10000:
                // Request 10000 selects background type 2 only if read storage permission is now
                // granted, otherwise 0.
                boolean readStoragePermissionsGiven = CompatUtils.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
                WallpaperBackground.getInstance(activity).setBackgroundType(readStoragePermissionsGiven ? 2 : 0);

                break;
        }
    }

    /**
     * Refreshes the button from the real service state, runs the panel-count review if no prompt
     * appeared this launch, then handles intent extras. The purchase extras are checked only while
     * purchaseDialogShown is false, and any purchase branch returns before the generic extra is
     * read.
     */
    @Override
    public final void onResume() {
        super.onResume();

        if (skipNextResume) {
            skipNextResume = false;
        } else {
            updateEnableButton(ConnectivityRegistry.isServiceRunning(), false);
        }

        if (!dialogShown) {
            onResumeRequestReviewOpenPanelCount();
        }

        Intent intent = getIntent();
        if (intent != null) {
            if (!purchaseDialogShown) {
                if (intent.getBooleanExtra("com.example.miui.PURCHASED_PRO_EXTRA_SHOW_NOTIF", false)) {
                    RemoteConfig remoteConfig = RemoteConfig.getInstance();
                    boolean show = remoteConfig.getBoolean("show_in_app_review_after_purchase");
                    // The review request runs only when the remote flag is on; if it succeeds the
                    // dialog has a single OK button, otherwise it offers a separate rate button.
                    show = show && PermissionUtil.requestInAppReview(this);
                    LottieDialogBuilder dialog = new LottieDialogBuilder(this);
                    dialog.title = new DialogText(getString(R.string.premium_purchased_dialog_title));
                    dialog.cancelable = true;
                    dialog.animationRes = R.raw.lottie_success;
                    if (show) {
                        dialog.positiveButton = new DialogButton(getString(android.R.string.ok), R.drawable.ic_star, null);
                    } else {
                        dialog.negativeButton = new DialogButton(getString(android.R.string.ok), R.drawable.ic_done, null);
                        dialog.positiveButton = new DialogButton(getString(R.string.premium_purchased_dialog_btn_rate), R.drawable.ic_star, new RateButtonListener(12, this));
                    }
                    LottieDialogBuilder builtDialog = dialog.build();
                    LottieAnimationView lottieAnimationView = (LottieAnimationView) builtDialog.animationView;
                    lottieAnimationView.setSpeed(0.45f);
                    lottieAnimationView.setRepeatCount(0);
                    // build() fills in the dialog; purchaseDialogShown is set only after it
                    // actually shows.
                    Dialog purchaseDialog = (AppDialog) builtDialog.dialog;
                    if (purchaseDialog != null) {
                        purchaseDialog.show();
                        purchaseDialogShown = true;
                        return;
                    }
                    Checks.illegalState("Called method on null Dialog. Create dialog using `Builder` before calling on Dialog");
                    return;
                } else if (intent.getBooleanExtra("com.example.miui.PURCHASED_PRO_EXTRA_SHOW_NOTIF_ALREADY_PRO", false)) {
                    purchaseDialogShown = true;
                    AppHelper.showSnackbarResource(findViewById(R.id.root_coord), R.string.user_already_purchased_pro, 0, activity);
                    return;
                }
            }
            // After the toggle dialog opens the extra is replaced by an empty string, so later
            // resumes with the same intent skip it.
            String extra = intent.getStringExtra("com.example.miui.EXTRA");
            if (extra != null && !extra.isEmpty()) {
                if (extra.equals("INTENT_EXTRA_SHOW_TILE_TOGGLE_DIALOG")) {
                    CustomiseTilesActivity.showToggleMethodDialog(this);
                    intent.putExtra("com.example.miui.EXTRA", "");
                }
            }
        }
    }

    /**
     * Maps ids 1 to 4 to a companion package and icon and sets a click that opens it. If the
     * package is installed the link is hidden; otherwise it gets a 24 dp icon on its start side.
     */
    public final void setupAppLink(TextView textView, int id) {
        String packageName = "";
        Drawable drawable = null;
        switch (id) {
            case 1:
                packageName = "com.example.miui";
                drawable = getDrawable(R.drawable.ic_app_icon_miui_curved);
                textView.setOnClickListener(new OpenAppClickListener(1, this, packageName));
                break;
            case 2:
                packageName = "com.example.bottomquicksettings";
                drawable = getDrawable(R.drawable.app_icon_bqs);
                textView.setOnClickListener(new OpenAppClickListener(1, this, packageName));
                break;
            case 3:
                packageName = "com.example.statusbar";
                drawable = getDrawable(R.drawable.app_icon_ssb);
                textView.setOnClickListener(new OpenAppClickListener(1, this, packageName));
                break;
            case 4:
                packageName = "com.example.volumepanel";
                drawable = getDrawable(R.drawable.app_icon_vs);
                textView.setOnClickListener(new OpenAppClickListener(1, this, packageName));
                break;
        }

        // Hide link if app is installed
        try {
            if (this.getPackageManager().getPackageInfo(packageName, 0) != null) {
                // Installed
                textView.setVisibility(View.GONE);
                return;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Not installed
        }

        // The icon is sized from dp so it scales with density; for example, at density 3.0 the 24
        // dp size would be 72 px.
        int size = AppHelper.pxFromDp(activity, 24);
        drawable.setBounds(0, 0, size, size);
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Asks for an in-app review when the stored panel open count reaches a remote threshold. The
     * threshold comes from the activated config, then the defaults, and stays 0 if both lack it.
     * Example: count 7 with threshold 5 requests a review; count 3 with threshold 5 does not.
     */
    private void onResumeRequestReviewOpenPanelCount() {
        RemoteConfig remoteConfig = RemoteConfig.getInstance();
        if (!remoteConfig.getBoolean("show_in_app_review_panel_open_count")) {
            return;
        }
        SharedPreferences sharedPreferences = getSharedPreferences("com.example.miui", MODE_PRIVATE);
        long threshold = 0L;
        long panelOpenCount = sharedPreferences.getLong("panel_open_count", 0L);
        ConfigParameterHandler handler = remoteConfig.parameterHandler;
        ConfigCache activatedCache = handler.activatedCache;
        ConfigContainer activatedConfigs = activatedCache.getBlocking();
        Long activatedValue;
        if (activatedConfigs != null) {
            try {
                activatedValue = activatedConfigs.values.getLong("in_app_review_panel_open_count_threshold");
            } catch (JSONException e) {
                activatedValue = null;
            }
        } else {
            activatedValue = null;
        }
        if (activatedValue != null) {
            // Listeners are notified only when the activated value is used, not for the default
            // fallback.
            handler.notifyListeners("in_app_review_panel_open_count_threshold", activatedCache.getBlocking());
            threshold = activatedValue;
        } else {
            // Fall back to the default value
            Long defaultValue = null;
            ConfigContainer defaultConfigs = handler.defaultsCache.getBlocking();
            if (defaultConfigs != null) {
                try {
                    defaultValue = defaultConfigs.values.getLong("in_app_review_panel_open_count_threshold");
                } catch (JSONException e) {
                    // No default value
                }
            }
            if (defaultValue != null) {
                threshold = defaultValue;
            } else {
                // When neither cache has the value, threshold stays 0 and any stored count passes
                // the check below.
                ConfigParameterHandler.logMissingValue("in_app_review_panel_open_count_threshold", "Long");
            }
        }
        if (panelOpenCount >= threshold) {
            PermissionUtil.requestInAppReview(this);
        }
    }

    /**
     * Adapts a Runnable into a click listener so menu rows can share helper actions.
     */
    public static void setClickAction(View v, Runnable r) {
        v.setOnClickListener(new RunnableClickListener(r));
    }
}
