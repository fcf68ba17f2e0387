/*
 * Shows a screen for getting the WRITE_SECURE_SETTINGS permission, either through a copyable adb
 * shell command or by running pm grant in a root shell. onCreate binds the inflated views into a
 * StateValue holder, fills in the command and the tile list, and calls updateStatus. The refresh
 * and root-grant clicks also end in updateStatus, which re-reads the permission, updates the
 * status toggle and shows a Snackbar. Root availability is cached in the static RootState.state
 * under a class lock, so only the first check scans PATH. finish reports RESULT_OK to the caller
 * only if the permission is held at that moment.
 */
package com.evrelix.miui.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.evrelix.miui.R;
import com.evrelix.miui.app.ui.views.CopyTextButton;
import com.evrelix.miui.app.ui.views.PermissionStatusTextToggle;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;

import unnamed.BackPressCallback;
import unnamed.BaseActivity;
import unnamed.CommonHelpers;
import unnamed.CopyListener;
import unnamed.Logger;
import unnamed.PermissionUtil;
import unnamed.RootCommand;
import unnamed.RootErrorCallback;
import unnamed.RootResultCallback;
import unnamed.RootShell;
import unnamed.RootState;
import unnamed.SdkLevelChecker;
import unnamed.ShellCommand;
import unnamed.ShellException;
import unnamed.StateValue;
import unnamed.ViewFinder;
import unnamed.WrapperHolder;

public final class AdbPermissionActivity extends BaseActivity
        implements View.OnClickListener {

    /**
     * Holds the views found in onCreate, with the root CoordinatorLayout passed in two slots. It
     * is assigned only once every required view is found, so updateStatus and onClick depend on
     * onCreate having finished.
     */
    public StateValue binding;
    /**
     * Read from the launching intent in onCreate. When true, each updateStatus call that finds the
     * permission granted also calls SdkLevelChecker.setToggleMethod with 2.
     */
    public boolean rootIfGranted;

    /**
     * Sets RESULT_OK only if the permission is held now. Otherwise the activity keeps Android's
     * default result, RESULT_CANCELED, so a caller can read the result code as the grant outcome.
     */
    @Override
    public final void finish() {
        if (PermissionUtil.canWriteSecureSettings(this)) {
            setResult(RESULT_OK);
        }
        super.finish();
    }

    /**
     * Re-checks the permission each time it runs rather than trusting any earlier outcome. This
     * makes it the single place where the toggle, the Snackbar and the optional toggle-method
     * switch are brought in line with the real state.
     */
    public final void updateStatus() {
        boolean granted = PermissionUtil.canWriteSecureSettings(this);

        ((PermissionStatusTextToggle) binding.permissionStatus).setGranted(granted);
        View rootView = (CoordinatorLayout) binding.rootLayout;
        int messageRes = granted
                ? R.string.adb_secure_perm_root_granted
                : R.string.adb_secure_perm_root_not_granted;
        // Duration 0 is Snackbar.LENGTH_LONG. A message appears on every call, including the one
        // made during onCreate.
        Snackbar.make(rootView, rootView.getResources().getText(messageRes), 0).show();

        // Both conditions must hold. A granted permission without the intent flag, or the flag
        // without the permission, leaves the toggle method unchanged.
        if (granted && rootIfGranted) {
            SdkLevelChecker.setToggleMethod(this, 2);
        }
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.refresh_status_btn:
                updateStatus();
                break;

            // Decides whether to try the root grant. rootGranted stays null when root is possible
            // but not yet proven, so the command is still attempted.
            case R.id.grant_with_root_btn:
                ExecutorService executor = RootShell.executor;
                // Cached root state: negative when unchecked, 0 no root, 1 su found, 2 running as root
                Boolean rootGranted = null;
                // Locking on RootState.class means two concurrent checks cannot both probe and
                // write the shared state.
                synchronized (RootState.class) {
                    int state = RootState.state;
                    // A negative state means root was never checked. Uid 0 means the app already
                    // runs as root (state 2). Otherwise state becomes 1 or 0 depending on whether
                    // an executable su is found.
                    if (state < 0) {
                        if (android.os.Process.myUid() != 0) {
                            boolean suFound = false;
                            // Checks each PATH directory for an executable file named su. For
                            // example, PATH "/sbin:/system/bin" leads to checking "/sbin/su", then
                            // "/system/bin/su", stopping at the first match.
                            for (String path : System.getenv("PATH").split(":")) {
                                if (new File(path, "su").canExecute()) {
                                    suFound = true;
                                    break;
                                }
                            }
                            // State 1 leaves rootGranted null because finding su does not prove it
                            // will grant root. The shell attempt below settles it.
                            if (suFound) {
                                RootState.state = 1;
                            } else {
                                RootState.state = 0;
                                rootGranted = Boolean.FALSE;
                            }
                        } else {
                            RootState.state = 2;
                            rootGranted = Boolean.TRUE;
                        }
                    } else if (state == 0) {
                        rootGranted = Boolean.FALSE;
                    } else if (state == 2) {
                        rootGranted = Boolean.TRUE;
                    }
                }

                // Skips the shell only when root is known to be absent. For example, a first click
                // on a non-root device with su on PATH moves state from -1 to 1 and still sends
                // the command.
                if (!Boolean.FALSE.equals(rootGranted)) {
                    RootCommand rootCommand = new RootCommand();

                    // Same command text that onCreate shows for adb. Here it keeps its trailing
                    // newline and space when sent to the shell.
                    String[] grantCommands = {
                            "pm grant com.example.miui "
                                    + android.Manifest.permission.WRITE_SECURE_SETTINGS + "\n "
                    };

                    ShellCommand shellCommand = new ShellCommand(grantCommands);
                    rootCommand.commands.add(shellCommand);

                    // Both callbacks are attached before the command is handed to the shell, so
                    // they are in place by the time it runs.
                    rootCommand.successCallback = new RootResultCallback(23, rootCommand);
                    rootCommand.failureCallback = new RootErrorCallback(11);
                    RootShell shell;
                    try {
                        // If no root shell can be obtained, the status is refreshed and the method
                        // returns without executing anything.
                        shell = PermissionUtil.getRootShell();
                    } catch (ShellException e) {
                        updateStatus();
                        return;
                    }
                    try {
                        // An IOException is not reported to the user. The updateStatus call that
                        // follows shows whatever permission state results.
                        shell.execute(rootCommand);
                    } catch (IOException e) {
                        // Ignored, the status is refreshed below
                    }
                }
                // Runs whether the attempt was made, skipped or failed with IOException, so every
                // root-button click ends with a status Snackbar.
                updateStatus();
                break;

            case R.id.adb_tutorial_btn:
                // Passes a fixed ADB setup tutorial URL to SdkLevelChecker.openUrl.
                SdkLevelChecker.openUrl(this, "https://www.xda-developers.com/install-adb-windows-macos-linux/");
                break;
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        // Shared-element setup and edge-to-edge are applied before super.onCreate. The layout is
        // inflated only after that call.
        CommonHelpers.setUpSharedElementTransitions(this, false);
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);

        View view = getLayoutInflater().inflate(R.layout.activity_adb_permissions, null, false);
        // missingId always holds the ID currently being looked up. If a lookup fails, the log at
        // the end names the first missing view.
        int missingId = R.id.adb_permission_command;
        View commandView = ViewFinder.findChildView(view, R.id.adb_permission_command);
        if (commandView != null) {
            int missingCommandId = R.id.copy_btn;
            // The copy button and text view must exist inside the command view before it is
            // wrapped. A missing child is logged and onCreate returns without setting a content
            // view.
            if (ViewFinder.findChildView(commandView, R.id.copy_btn) == null) {
                Logger.logError("Missing required view with ID: "
                        .concat(commandView.getResources().getResourceName(missingCommandId)));
                return;
            }
            missingCommandId = R.id.copy_textview;
            if (ViewFinder.findChildView(commandView, R.id.copy_textview) == null) {
                Logger.logError("Missing required view with ID: "
                        .concat(commandView.getResources().getResourceName(missingCommandId)));
                return;
            }
            // The command view itself is cast to CopyTextButton and wrapped. Later code reaches it
            // through WrapperHolder.target.
            WrapperHolder commandHolder = new WrapperHolder(10, (CopyTextButton) commandView);
            missingId = R.id.adb_tutorial_btn;
            if (ViewFinder.findChildView(view, R.id.adb_tutorial_btn) != null) {
                missingId = R.id.grant_with_root_btn;
                if (ViewFinder.findChildView(view, R.id.grant_with_root_btn) != null) {
                    missingId = R.id.permission_specific_info;
                    TextView specificInfo = (TextView) ViewFinder.findChildView(view, R.id.permission_specific_info);
                    if (specificInfo != null) {
                        missingId = R.id.permission_status;
                        PermissionStatusTextToggle permissionStatus =
                                (PermissionStatusTextToggle) ViewFinder.findChildView(view, R.id.permission_status);
                        if (permissionStatus != null) {
                            missingId = R.id.refresh_status_btn;
                            if (ViewFinder.findChildView(view, R.id.refresh_status_btn) != null) {
                                // The inflated root is the CoordinatorLayout itself, so no lookup
                                // is needed. It later anchors the Snackbar and becomes the content
                                // view.
                                CoordinatorLayout rootLayout = (CoordinatorLayout) view;
                                missingId = R.id.start_text;
                                if (ViewFinder.findChildView(view, R.id.start_text) != null) {
                                    missingId = R.id.toolbar;
                                    Toolbar toolbar = (Toolbar) ViewFinder.findChildView(view, R.id.toolbar);
                                    if (toolbar != null) {
                                        // binding is created only here, after all eight lookups
                                        // succeed. Every later step in onCreate reads views
                                        // through it.
                                        binding = new StateValue(rootLayout, commandHolder, specificInfo,
                                                permissionStatus, rootLayout, toolbar);

                                        setContentView(rootLayout);

                                        PreferenceManager.getDefaultSharedPreferences(this);

                                        // The toolbar becomes the support action bar with an up
                                        // arrow. Its up press is routed through
                                        // onSupportNavigateUp.
                                        setSupportActionBar((Toolbar) binding.toolbar);
                                        ActionBar actionBar = getSupportActionBar();
                                        if (actionBar != null) {
                                            actionBar.setDisplayHomeAsUpEnabled(true);
                                        }
                                        ActionBar actionBar2 = getSupportActionBar();
                                        if (actionBar2 != null) {
                                            actionBar2.setDisplayShowHomeEnabled(true);
                                        }

                                        Intent incoming = getIntent();
                                        if (incoming != null) {
                                            // The flag is reset to false on this Intent object
                                            // after reading, so any later read of the same intent
                                            // does not apply the toggle method again.
                                            rootIfGranted = incoming.getBooleanExtra(
                                                    "INTENT_EXTRA_SET_TOGGLE_METHOD_ROOT_IF_GRANTED", false);
                                            incoming.putExtra(
                                                    "INTENT_EXTRA_SET_TOGGLE_METHOD_ROOT_IF_GRANTED", false);
                                        }

                                        ((CopyTextButton) ((WrapperHolder) binding.commandHolder).target)
                                                .getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                        ((CopyTextButton) ((WrapperHolder) binding.commandHolder).target).requestLayout();
                                        // Example of the shown text: "pm grant com.example.miui
                                        // android.permission.WRITE_SECURE_SETTINGS\n " becomes
                                        // "adb shell pm grant com.example.miui
                                        // android.permission.WRITE_SECURE_SETTINGS" once the "\n "
                                        // is removed.
                                        String afterSudo = "pm grant com.example.miui "
                                                + android.Manifest.permission.WRITE_SECURE_SETTINGS + "\n ";
                                        CopyTextButton commandButton =
                                                (CopyTextButton) ((WrapperHolder) binding.commandHolder).target;
                                        commandButton.setText("adb shell " + afterSudo.replace("\n ", ""));
                                        commandButton.setOnCopyListener(new CopyListener(3, this));

                                        // Labels of the tiles listed under the permission info.
                                        // Their order here is their display order.
                                        String[] tileNamesCanBeGranted = new String[]{
                                                getString(R.string.tile_label_mobile_data),
                                                getString(R.string.tile_label_location),
                                                getString(R.string.tile_label_airplane_mode),
                                                getString(R.string.tile_label_nfc),
                                                getString(R.string.tile_label_battery_saver),
                                                getString(R.string.qs_immersive),
                                                getString(R.string.tile_label_invert_colors),
                                                getString(R.string.status_bar)
                                        };

                                        StringBuilder builder = new StringBuilder();
                                        // Each label is prefixed with a newline, tab and dash, so
                                        // the text starts on a new line. For example, two labels A
                                        // and B give "\n\t - A\n\t - B".
                                        for (String it : tileNamesCanBeGranted) {
                                            builder.append("\n\t - ").append(it);
                                        }
                                        ((TextView) binding.specificInfo).setText(builder.toString());
                                        ((PermissionStatusTextToggle) binding.permissionStatus).setGranted(false);

                                        // The toggle is first forced to false, then updateStatus
                                        // sets the real state and shows the first Snackbar.
                                        updateStatus();

                                        // The callback is tied to this activity's lifecycle, so
                                        // the dispatcher stops using it once the activity is
                                        // destroyed.
                                        getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(this, 1));
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a top-level view lookup failed. The screen is then left without a
        // content view.
        Logger.logError("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Sends the toolbar's up press through the back dispatcher, so the registered
        // BackPressCallback handles both in the same way. Returning true marks the navigation as
        // handled.
        getOnBackPressedDispatcher().onBackPressed();
        return true;
    }
}
