/*
 * Hosts the handle customisation screen: onCreate gets a HandleViewModel through the
 * purchase-backed factory, finds the HandlesFragment and the window manager, and the options menu
 * offers a reset behind a confirmation dialog. onResume and onPause work as a pair on the shared
 * HandleController.instance, so backgroundEnabled is true only while this screen is resumed, and
 * all three handles plus their visibility are refreshed each time it flips. When the service is
 * not running, onResume instead shows a dialog that can't be cancelled, and onActivityResult
 * dismisses it once request 13 comes back with RESULT_OK.
 */
package com.evrelix.miui.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import com.evrelix.miui.Fragment.HandlesFragment;
import com.evrelix.miui.MyAccessibilityService;
import com.evrelix.miui.R;

import java.util.ArrayList;
import java.util.Objects;

import unnamed.AppDialog;
import unnamed.BaseActivity;
import unnamed.CommonHelpers;
import unnamed.ConnectivityRegistry;
import unnamed.DialogBuilder;
import unnamed.NoOpListener;
import unnamed.DialogClickListener;
import unnamed.AlertParams;
import unnamed.ErrorLogger;
import unnamed.HandleViewModel;
import unnamed.PurchaseViewModelFactory;
import unnamed.HandleController;
import unnamed.PermissionUtil;
import unnamed.PurchaseManager;
import unnamed.SdkLevelChecker;

public class CustomiseHandleActivity extends BaseActivity {
    public static final int defaultValue;
    public HandleViewModel viewModel;
    public HandlesFragment handlesFragment;
    /**
     * Assigned only by onResume; it stays null if the service was already running, which is why it
     * is null-checked before dismissing.
     */
    public AppDialog dialog = null;
    /**
     * Taken from this activity in onCreate; onResume falls back to the application context only if
     * it is still null.
     */
    public WindowManager windowManager;

    static {
        defaultValue = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        CommonHelpers.setUpSharedElementTransitions(this, true);
        findViewById(android.R.id.content).setTransitionName("cust_handle");
        Application application = getApplication();
        int me = defaultValue;
        PurchaseManager pm = SdkLevelChecker.getPurchaseManager(application);
        PurchaseViewModelFactory factory = new PurchaseViewModelFactory(pm, 0);
        ViewModelProvider bitmapCallback = new ViewModelProvider(this, factory);
        HandleViewModel provider = (HandleViewModel) bitmapCallback.get(HandleViewModel.class);
        viewModel = provider;
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_customise_handle);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        handlesFragment = (HandlesFragment)
                getSupportFragmentManager().findFragmentById(R.id.fragment);

        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
    }

    @Override
    public final boolean onSupportNavigateUp() {
        getOnBackPressedDispatcher().onBackPressed();
        return true;
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.reset, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.reset) {
            DialogBuilder builder = new DialogBuilder(CustomiseHandleActivity.this);
            String message = getString(R.string.reset_dialog_text);
            AlertParams params = (AlertParams) builder.params;
            params.message = message;
            // Cancelable, so the dialog can be dismissed without choosing either button.
            params.cancelable = true;
            builder.setPositiveButton(getString(android.R.string.yes), new DialogClickListener(this, 2));
            builder.setNegativeButton(getString(android.R.string.cancel), new NoOpListener(4));
            builder.create().show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 4:
                // Request 4 is judged only by the overlay permission, not by resultCode: if
                // drawing over other apps is still not allowed, the screen is left and a long
                // toast explains why.
                if (!PermissionUtil.canDrawOverlays(this)) {
                    getOnBackPressedDispatcher().onBackPressed();
                    Toast.makeText(this, getString(R.string.draw_overlay_not_granted), Toast.LENGTH_LONG).show();
                }
                break;
            case 13:
                if (resultCode == RESULT_OK) {
                    // Android delivers onActivityResult before onResume, so after this dismiss
                    // onResume runs and shows a fresh dialog if the service is still not running.
                    if (dialog != null) dialog.dismiss();

                    viewModel.getClass();
                    ArrayList issues = MyAccessibilityService.buildSetupIssues(this);
                    // With no open setup issues, the service is started.
                    // Otherwise the issues go to PermissionActivity under the same request code,
                    // 13.
                    if (issues.size() == 0) {
                        ErrorLogger.startService(CustomiseHandleActivity.this, false);
                    } else {
                        PermissionActivity.start(this, issues, 13, 3);
                    }
                }
                break;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        viewModel.getClass();
        if (!ConnectivityRegistry.isServiceRunning()) {
            DialogBuilder builder = new DialogBuilder(this);
            builder.setTitle(R.string.guide_step_switch_on_off_title);
            builder.setMessage(R.string.handles_enable_service_preview);
            builder.setPositiveButton(getString(R.string.button_service_enable), new DialogClickListener(this, 1));
            builder.setNegativeButton(getString(R.string.not_now_button), new DialogClickListener(this, 0));
            ((AlertParams) builder.params).cancelable = false;
            dialog = builder.create();
            dialog.show();
        }
        else {
            if (windowManager == null) {
                windowManager = (WindowManager) getApplicationContext().getSystemService(WINDOW_SERVICE);
            }

            HandleController c = HandleController.instance;
            // Nothing happens when no controller exists yet; the handles are restyled only if
            // HandleController.instance has already been created elsewhere.
            if (c != null) {
                if (c != null) {
                    c.getClass();
                } else {
                    c = new HandleController(Objects.requireNonNull(getApplicationContext()));
                    HandleController.instance = c;
                }
                // Set first, so the three updateBackground calls and updateVisibility all run with
                // the flag already on.
                c.backgroundEnabled = true;

                c.updateBackground(c.bottomHandle);
                c.updateBackground(c.leftHandle);
                c.updateBackground(c.rightHandle);
                c.updateVisibility();
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();

        HandleController c = HandleController.instance;
        if (c != null) {
            if (c != null) {
                c.getClass();
            } else {
                c = new HandleController(Objects.requireNonNull(getApplicationContext()));
                HandleController.instance = c;
            }
            // Mirrors onResume with the flag back to false and the same four refresh calls, so
            // leaving the screen undoes what resuming did.
            c.backgroundEnabled = false;

            c.updateBackground(c.bottomHandle);
            c.updateBackground(c.leftHandle);
            c.updateBackground(c.rightHandle);
            c.updateVisibility();
        }
    }
}
