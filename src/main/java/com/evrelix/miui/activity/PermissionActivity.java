/*
 * Builds one row per requested entry and tags each row with its entry. Every tag is rechecked on
 * resume and after each answer to a runtime request. Rows whose entry is granted are hidden, and
 * the screen closes with RESULT_OK once none is left. A grant button goes through request, which
 * sends a runtime permission to the system dialog or to the app's settings page, and every other
 * entry to a PermissionActionRunnable or to DialogActivity. Screen capture consent is kept in a
 * static field that isGranted reads.
 */
package com.evrelix.miui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrelix.miui.R;

import java.util.ArrayList;
import java.util.HashSet;

import unnamed.BaseActivity;
import unnamed.CommonHelpers;
import unnamed.CompatUtils;
import unnamed.PermissionActionRunnable;
import unnamed.PermissionUtil;
import unnamed.ScreenCaptureHelper;

/**
 * Asks for the permissions and accesses a caller lists, one row each with a grant button, and
 * returns RESULT_OK once all are given. An entry is a code (1 storage, 2 screen capture, 3
 * notification access, 4 drawing over other apps, 5 the accessibility service) or the name of a
 * permission: WRITE_SECURE_SETTINGS is given over adb or root, others are asked for at runtime.
 * The mode picks the explanation: 3 the panel service, 2 the status bar.
 */
public class PermissionActivity extends BaseActivity {

    /** Request code of the accessibility settings. */
    public static final int REQUEST_CODE = 14;

    /**
     * The list extra is an ArrayList of Integer codes and permission-name Strings; an element of
     * any other type fails the casts in isGranted, labelOf and request.
     */
    public static final String EXTRA_PERMISSIONS = "com.example.miui.EXTRA_PERMISSIONS";
    public static final String EXTRA_MODE = "com.example.miui.EXTRA_PERMISSION_MODE";
    public static final String EXTRA_SCREENSHOT = "extra_screenshot";

    public ArrayList<Object> permissions;
    public LinearLayout list;
    /** Runtime permissions asked for on this screen. */
    public final HashSet<String> asked = new HashSet<>();

    /**
     * Passes the list as a Serializable extra; onCreate reads it back and treats a missing list as
     * empty.
     */
    public static void startForResult(Activity activity, ArrayList permissions, int requestCode, int mode) {
        activity.startActivityForResult(new Intent(activity, PermissionActivity.class)
                .putExtra(EXTRA_PERMISSIONS, permissions)
                .putExtra(EXTRA_MODE, mode), requestCode);
    }

    /**
     * Same as startForResult, and so is the static requestPermissions below.
     */
    public static void start(Activity activity, ArrayList permissions, int requestCode, int mode) {
        startForResult(activity, permissions, requestCode, mode);
    }

    /**
     * This static overload takes an Activity and a list, so the call with a String array in
     * request resolves to the platform's instance method instead.
     */
    public static void requestPermissions(Activity activity, ArrayList permissions, int requestCode, int mode) {
        startForResult(activity, permissions, requestCode, mode);
    }

    /**
     * The answer to a screen-capture consent request (request code 11): a granted one is kept for
     * the screenshot and blur captures.
     */
    public static void handleActivityResult(Activity activity, int resultCode, Intent data) {
        // A refused or empty answer leaves any earlier consent in place.
        if (resultCode == RESULT_OK && data != null) {
            ScreenCaptureHelper.resultData = data;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        CommonHelpers.setUpSharedElementTransitions(this, false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        permissions = (ArrayList<Object>) getIntent().getSerializableExtra(EXTRA_PERMISSIONS);
        if (permissions == null) {
            permissions = new ArrayList<>();
        }
        // Mode 0, which is the default, and any value other than 2 or 3 pick the general
        // description.
        int mode = getIntent().getIntExtra(EXTRA_MODE, 0);
        ((TextView) findViewById(R.id.permission_desc)).setText(mode == 3 ? R.string.permission_desc_service
                : mode == 2 ? R.string.permission_desc_status_bar : R.string.permission_desc);
        list = findViewById(R.id.permission_list);
        for (Object permission : permissions) {
            View row = getLayoutInflater().inflate(R.layout.permission_item, list, false);
            ((TextView) row.findViewById(R.id.permission_title)).setText(labelOf(permission));
            row.findViewById(R.id.permission_grant).setOnClickListener(v -> request(permission));
            // The tag links the row back to its entry for updatePermissions.
            row.setTag(permission);
            list.addView(row);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return from a settings page or dialog, so a grant made there hides its
        // row.
        updatePermissions();
    }

    /** Hides the rows of given permissions; when none is missing, the screen closes with OK. */
    public final void updatePermissions() {
        // An empty list leaves this false, so the screen closes with RESULT_OK right away.
        boolean missing = false;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            boolean granted = isGranted(this, row.getTag());
            row.setVisibility(granted ? View.GONE : View.VISIBLE);
            missing |= !granted;
        }
        if (!missing) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * A String is checked as a runtime permission and an Integer as a code; any code other than 1
     * to 4 counts as the accessibility check. A null entry fails on unboxing.
     */
    public static boolean isGranted(Context context, Object permission) {
        if (permission instanceof String) {
            return context.checkSelfPermission((String) permission) == PackageManager.PERMISSION_GRANTED;
        }
        switch ((Integer) permission) {
            case 1:
                return PermissionUtil.hasBasicPermission(context);
            case 2:
                // Counts as granted for this process as soon as handleActivityResult has stored a
                // consent.
                return ScreenCaptureHelper.resultData != null;
            case 3:
                return PermissionUtil.hasNotificationAccess(context);
            case 4:
                return PermissionUtil.canDrawOverlays(context);
            default:
                return PermissionUtil.hasCorePermission(context);
        }
    }

    public final String labelOf(Object permission) {
        if (permission instanceof String) {
            try {
                PackageManager pm = getPackageManager();
                return pm.getPermissionInfo((String) permission, 0).loadLabel(pm).toString();
            } catch (PackageManager.NameNotFoundException e) {
                // A name the package manager does not know is shown as it stands.
                return (String) permission;
            }
        }
        switch ((Integer) permission) {
            case 1:
                return getString(R.string.permission_storage);
            case 2:
                return getString(R.string.permission_screen_capture);
            case 3:
                return getString(R.string.permission_notification_access);
            case 4:
                return getString(R.string.permission_overlay);
            default:
                return getString(R.string.accessibility);
        }
    }

    /** Starts the step that gives one permission; a runtime permission is asked for directly. */
    public final void request(Object permission) {
        // Tested before the String branch, since this name is a String too but cannot be granted
        // through a runtime request.
        if (Manifest.permission.WRITE_SECURE_SETTINGS.equals(permission)) {
            new PermissionActionRunnable(this, 4).run();
            return;
        }
        if (permission instanceof String) {
            String name = (String) permission;
            // Once denied for good, the system asks no more: the app's settings page is opened.
            if (asked.contains(name) && !CompatUtils.shouldShowRationale(this, name)) {
                startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:com.example.miui")));
            } else {
                asked.add(name);
                // Uses request code 9; onRequestPermissionsResult rechecks every row whatever the
                // code.
                requestPermissions(new String[]{name}, 9);
            }
            return;
        }
        switch ((Integer) permission) {
            case 1:
                new PermissionActionRunnable(this, 5).run();
                return;
            case 2: {
                Intent intent = new Intent(this, DialogActivity.class)
                        .putExtra("com.example.miui.DIALOG_TYPE", "com.example.miui.DIALOG_REQUEST_SCREEN_CAPTURE");
                // Only the presence of the extra is passed on, always as true.
                if (getIntent().hasExtra(EXTRA_SCREENSHOT)) {
                    intent.putExtra(EXTRA_SCREENSHOT, true);
                }
                startActivity(intent);
                return;
            }
            case 3:
                new PermissionActionRunnable(this, 2).run();
                return;
            case 4:
                new PermissionActionRunnable(this, 1).run();
                return;
            // Code 5 and any unknown code land here.
            default:
                new PermissionActionRunnable(this, 3).run();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Rechecks all rows and closes the screen if this answer was the last missing grant.
        updatePermissions();
    }
}
