/*
 * Shows one dialog, runs one permission prompt, or performs one file action, chosen by the string
 * extra "com.example.miui.DIALOG_TYPE" of the launching intent, inside a transparent window.
 * onCreate picks the case, fills a DialogBuilder's AlertParams with a title and message taken from
 * a helper object, and wires listeners that receive that helper object and this activity. It then
 * clears the intent. Permission and activity results come back to onRequestPermissionsResult and
 * onActivityResult, and both end the activity, so one launch serves one request.
 */
package com.evrelix.miui.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;

import com.evrelix.miui.R;

import java.io.File;

import unnamed.AlertParams;
import unnamed.AppHelper;
import unnamed.BaseActivity;
import unnamed.BackKeyListener;
import unnamed.BluetoothNearbyListener;
import unnamed.CommonHelpers;
import unnamed.CompatUtils;
import unnamed.DelayedRefreshRunnable;
import unnamed.DialogBuilder;
import unnamed.DialogClickListener;
import unnamed.DialogOptionClickListener;
import unnamed.DismissListener;
import unnamed.FailedToggleDialog;
import unnamed.InfoDialog;
import unnamed.OptionListener;
import unnamed.ScreenCaptureCancelListener;
import unnamed.ScreenCaptureOption;
import unnamed.ToggleListener;

/**
 * Every branch of onCreate either finishes at once or leaves a dialog or system prompt open whose
 * callbacks receive this activity. The activity stays open until one of those callbacks or a
 * result method ends it.
 */
public class DialogActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Maps the app's current theme to its transparent counterpart so the dialog floats over
        // the screen underneath. Any theme not listed here falls back to the dark transparent one.
        int themeId = CommonHelpers.getThemeResId(this);
        if (themeId == R.style.app_theme_default) {
            setTheme(R.style.app_theme_light_transparent);
        } else if (themeId == R.style.app_theme_dark) {
            setTheme(R.style.app_theme_dark_transparent);
        } else if (themeId == R.style.app_theme_black) {
            setTheme(R.style.app_theme_black_transparent);
        } else {
            setTheme(R.style.app_theme_dark_transparent);
        }
        // setTheme has to run before super.onCreate, because the theme must be set before the
        // window's views are built. Moved after this call, the change would not reach the window.
        super.onCreate(savedInstanceState);

        // A tap outside the dialog does not close the activity, so only the dialog's own buttons
        // and cancel path end the flow.
        setFinishOnTouchOutside(false);

        Intent extraIntent = getIntent();
        // With no intent, or an intent without the type extra, there is nothing to show, so the
        // activity closes at once instead of staying open and empty.
        if (extraIntent == null) {
            finish();
            return;
        }
        String dialogType = extraIntent.getStringExtra("com.example.miui.DIALOG_TYPE");
        if (dialogType == null) {
            finish();
            return;
        }

        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen decorations. Together with
        // the translucent status bar and system-bar background drawing, the transparent window
        // also covers the status bar area.
        final Window window = getWindow();
        window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        );
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS |
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // Created on every launch, but only the two tile dialogs below receive it; every other
        // case leaves it unused.
        final DelayedRefreshRunnable refreshRunnable = new DelayedRefreshRunnable(5, this);

        // There is no default branch: a type that matches none of these cases shows nothing and
        // leaves the activity open.
        switch (dialogType) {
            case "com.example.miui.DIALOG_MESSAGE": {
                // In each dialog case the helper object supplies the title and message, and each
                // listener gets its own trailing integer. These integers differ per button and per
                // case, so keep each one paired with its listener exactly as it is when editing or
                // copying a case.
                InfoDialog infoDialog = new InfoDialog(
                        DialogActivity.this, 0,
                        R.string.camera_in_use_desc, "com.example.miui.DIALOG_MESSAGE");

                DialogBuilder builder = new DialogBuilder(DialogActivity.this);
                // The cast gives direct access to the fields that create reads, so title, message
                // and the cancel listener are written straight into the builder's parameters.
                AlertParams params = (AlertParams) builder.params;
                params.title = infoDialog.title;
                params.message = infoDialog.message;
                builder.setPositiveButton(getString(android.R.string.ok),
                        new DialogClickListener(infoDialog, DialogActivity.this, 2));
                // Runs when the dialog is cancelled rather than answered with a button, for
                // example by the back key. Every dialog case sets one, so no dialog can close
                // without some listener seeing it.
                params.onCancelListener = new BackKeyListener(infoDialog, DialogActivity.this, 3);
                builder.create().show();
                break;
            }
            // Two-button variant: OK and Not now each get their own DialogClickListener, and a
            // cancel takes a third path through BackKeyListener.
            case "DEVELOPER_SETTINGS": {
                InfoDialog infoDialog = new InfoDialog(
                        DialogActivity.this, 4);

                DialogBuilder builder = new DialogBuilder(DialogActivity.this);
                AlertParams params = (AlertParams) builder.params;
                params.title = infoDialog.title;
                params.message = infoDialog.message;
                builder.setPositiveButton(getString(android.R.string.ok),
                        new DialogClickListener(infoDialog, DialogActivity.this, 4));
                builder.setNegativeButton(getString(R.string.not_now_button),
                        new DialogClickListener(infoDialog, DialogActivity.this, 3));
                params.onCancelListener = new BackKeyListener(infoDialog, DialogActivity.this, 4);
                builder.create().show();
                break;
            }
            case "developer_settings_guide": {
                // Uses the InfoDialog constructor that takes only the activity; every other case
                // also passes an integer.
                InfoDialog infoDialog = new InfoDialog(DialogActivity.this);

                DialogBuilder builder = new DialogBuilder(DialogActivity.this);
                AlertParams params = (AlertParams) builder.params;
                params.title = infoDialog.title;
                params.message = infoDialog.message;
                builder.setPositiveButton(getString(android.R.string.ok),
                        new DialogClickListener(infoDialog, DialogActivity.this, 6));
                builder.setNegativeButton(getString(R.string.not_now_button),
                        new DialogClickListener(infoDialog, DialogActivity.this, 5));
                params.onCancelListener = new BackKeyListener(infoDialog, DialogActivity.this, 5);
                builder.create().show();
                break;
            }
            case "FLASH": {
                InfoDialog infoDialog = new InfoDialog(DialogActivity.this, 6);

                DialogBuilder builder = new DialogBuilder(DialogActivity.this);
                AlertParams params = (AlertParams) builder.params;
                params.title = infoDialog.title;
                params.message = infoDialog.message;
                builder.setPositiveButton(getString(android.R.string.ok),
                        new DialogClickListener(infoDialog, DialogActivity.this, 7));
                params.onCancelListener = new BackKeyListener(infoDialog, DialogActivity.this, 7);
                builder.create().show();
                break;
            }
            case "NFC": {
                InfoDialog infoDialog = new InfoDialog(DialogActivity.this, 8);

                DialogBuilder builder = new DialogBuilder(DialogActivity.this);
                AlertParams params = (AlertParams) builder.params;
                params.title = infoDialog.title;
                params.message = infoDialog.message;
                builder.setPositiveButton(getString(android.R.string.ok),
                        new DialogClickListener(infoDialog, DialogActivity.this, 10));
                params.onCancelListener = new BackKeyListener(infoDialog, DialogActivity.this, 9);
                builder.create().show();
                break;
            }
            case "HOT_REBOOT": {
                InfoDialog infoDialog = new InfoDialog(DialogActivity.this, 7);

                DialogBuilder builder = new DialogBuilder(DialogActivity.this);
                AlertParams params = (AlertParams) builder.params;
                params.title = infoDialog.title;
                params.message = infoDialog.message;
                builder.setPositiveButton(getString(android.R.string.ok),
                        new DialogClickListener(infoDialog, DialogActivity.this, 9));
                // The negative button here takes a string resource id, while the positive one
                // takes a resolved string. Both overloads are used throughout this class and give
                // the same kind of button.
                builder.setNegativeButton(android.R.string.cancel,
                        new DialogClickListener(infoDialog, DialogActivity.this, 8));
                params.onCancelListener = new BackKeyListener(infoDialog, DialogActivity.this, 8);
                builder.create().show();
                break;
            }
            case "RESTART": {
                InfoDialog infoDialog = new InfoDialog(DialogActivity.this, 10);

                DialogBuilder builder = new DialogBuilder(DialogActivity.this);
                AlertParams params = (AlertParams) builder.params;
                params.title = infoDialog.title;
                params.message = infoDialog.message;
                builder.setPositiveButton(getString(android.R.string.ok),
                        new DialogClickListener(infoDialog, DialogActivity.this, 14));
                builder.setNegativeButton(android.R.string.cancel,
                        new DialogClickListener(infoDialog, DialogActivity.this, 13));
                params.onCancelListener = new BackKeyListener(infoDialog, DialogActivity.this, 11);
                builder.create().show();
                break;
            }
            case "SHUTDOWN": {
                InfoDialog infoDialog = new InfoDialog(DialogActivity.this, 13);

                DialogBuilder builder = new DialogBuilder(DialogActivity.this);
                AlertParams params = (AlertParams) builder.params;
                params.title = infoDialog.title;
                params.message = infoDialog.message;
                builder.setPositiveButton(getString(android.R.string.ok),
                        new DialogClickListener(infoDialog, DialogActivity.this, 20));
                builder.setNegativeButton(android.R.string.cancel,
                        new DialogClickListener(infoDialog, DialogActivity.this, 19));
                params.onCancelListener = new BackKeyListener(infoDialog, DialogActivity.this, 14);
                builder.create().show();
                break;
            }
            case "REBOOT_BOOTLOADER": {
                InfoDialog infoDialog = new InfoDialog(DialogActivity.this, 11);

                DialogBuilder builder = new DialogBuilder(DialogActivity.this);
                AlertParams params = (AlertParams) builder.params;
                params.title = infoDialog.title;
                params.message = infoDialog.message;
                builder.setPositiveButton(getString(android.R.string.ok),
                        new DialogClickListener(infoDialog, DialogActivity.this, 16));
                builder.setNegativeButton(android.R.string.cancel,
                        new DialogClickListener(infoDialog, DialogActivity.this, 15));
                params.onCancelListener = new BackKeyListener(infoDialog, DialogActivity.this, 12);
                builder.create().show();
                break;
            }
            case "REBOOT_RECOVERY": {
                InfoDialog infoDialog = new InfoDialog(DialogActivity.this, 12);

                DialogBuilder builder = new DialogBuilder(DialogActivity.this);
                AlertParams params = (AlertParams) builder.params;
                params.title = infoDialog.title;
                params.message = infoDialog.message;
                builder.setPositiveButton(getString(android.R.string.ok),
                        new DialogClickListener(infoDialog, DialogActivity.this, 18));
                builder.setNegativeButton(android.R.string.cancel,
                        new DialogClickListener(infoDialog, DialogActivity.this, 17));
                params.onCancelListener = new BackKeyListener(infoDialog, DialogActivity.this, 13);
                builder.create().show();
                break;
            }
            case "BLUETOOTH": {
                InfoDialog infoDialog = new InfoDialog(DialogActivity.this, 1);

                DialogBuilder builder = new DialogBuilder(DialogActivity.this);
                AlertParams params = (AlertParams) builder.params;
                params.title = infoDialog.title;
                params.message = infoDialog.message;
                builder.setPositiveButton(getString(android.R.string.ok),
                        new DialogClickListener(infoDialog, DialogActivity.this, 1));
                params.onCancelListener = new BackKeyListener(infoDialog, DialogActivity.this, 1);
                builder.create().show();
                break;
            }
            // The only InfoDialog case with three answers. Yes and Never both go through
            // OptionListener and differ only by 1 and 0, while Later uses the plain
            // DialogClickListener.
            case "NETWORK": {
                InfoDialog infoDialog = new InfoDialog(DialogActivity.this, 0);

                DialogBuilder builder = new DialogBuilder(DialogActivity.this);
                AlertParams params = (AlertParams) builder.params;
                params.title = infoDialog.title;
                params.message = infoDialog.message;
                builder.setPositiveButton(getString(android.R.string.yes),
                        new OptionListener(infoDialog, DialogActivity.this, 1));
                builder.setNegativeButton(getString(R.string.later),
                        new DialogClickListener(infoDialog, DialogActivity.this, 0));
                // The neutral button has no builder call in this class, so its text and listener
                // are written straight into AlertParams.
                params.neutralButtonText = getString(R.string.never);
                params.neutralButtonListener = new OptionListener(infoDialog, DialogActivity.this, 0);
                params.onCancelListener = new BackKeyListener(infoDialog, DialogActivity.this, 0);
                builder.create().show();
                break;
            }
            // No dialog is built here: the system permission prompt is shown with request code 5.
            // onRequestPermissionsResult then finishes the activity, whether or not the permission
            // was granted.
            case "com.example.miui.CAMERA_PERMISSION": {
                CompatUtils.requestPermissionsCompat(DialogActivity.this,
                        new String[]{ Manifest.permission.CAMERA }, 5);
                break;
            }
            // Same pattern as the camera case, with request code 8. The activity stays open until
            // the answer arrives.
            case "com.example.miui.REQUEST_STOREAGE_PERMISSION": {
                CompatUtils.requestPermissionsCompat(DialogActivity.this,
                        new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE },
                        8);
                break;
            }
            // Its positive button is labelled with the settings text instead of OK, and Not now is
            // the negative button.
            case "dialog_notification_policy_access": {
                InfoDialog infoDialog = new InfoDialog(DialogActivity.this, 9);

                DialogBuilder builder = new DialogBuilder(DialogActivity.this);
                AlertParams params = (AlertParams) builder.params;
                params.title = infoDialog.title;
                params.message = infoDialog.message;
                builder.setPositiveButton(getString(R.string.settings_button),
                        new DialogClickListener(infoDialog, DialogActivity.this, 12));
                builder.setNegativeButton(getString(R.string.not_now_button),
                        new DialogClickListener(infoDialog, DialogActivity.this, 11));
                params.onCancelListener = new BackKeyListener(infoDialog, DialogActivity.this, 10);
                builder.create().show();
                break;
            }
            case "dialog_write_settings": {
                InfoDialog infoDialog = new InfoDialog(DialogActivity.this, 14);

                DialogBuilder builder = new DialogBuilder(DialogActivity.this);
                AlertParams params = (AlertParams) builder.params;
                params.title = infoDialog.title;
                params.message = infoDialog.message;
                builder.setPositiveButton(getString(R.string.settings_button),
                        new DialogClickListener(infoDialog, DialogActivity.this, 22));
                builder.setNegativeButton(getString(R.string.not_now_button),
                        new DialogClickListener(infoDialog, DialogActivity.this, 21));
                params.onCancelListener = new BackKeyListener(infoDialog, DialogActivity.this, 16);
                builder.create().show();
                break;
            }
            // The File arrives as a Serializable extra under the same key the delete case reads.
            case "com.example.miui.SHARE_FILE_FROM_ACTIVITY": {
                File file = (File) extraIntent.getSerializableExtra("com.example.miui.EXTRA");
                // Sharing and the close-panel broadcast run only when the file still exists. The
                // activity finishes either way, so a missing file ends the flow without any
                // message.
                if (file != null && file.exists()) {
                    AppHelper.shareFile(DialogActivity.this, file);
                    AppHelper.broadcastClosePanel(DialogActivity.this);
                }

                finish();
                break;
            }
            // Notification id 1 is cancelled before the file is touched, so the notification goes
            // away even when the file is already gone or the extra is missing.
            case "com.example.miui.DELETE_FILE_FROM_ACTIVITY": {
                ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE))
                        .cancel(1);

                File file = (File) extraIntent.getSerializableExtra("com.example.miui.EXTRA");
                if (file != null && file.exists()) {
                    // The result of delete is not read, so success and failure both lead to the
                    // same finish below.
                    file.delete();
                }

                finish();
                break;
            }
            case "TYPE_DIALOG_FAILED_TOGGLE": {
                // Built from fixed title and description resources, with the case's type string.
                // The description is extended below with an extra paragraph.
                FailedToggleDialog tileDialog = new FailedToggleDialog(DialogActivity.this,
                        R.string.tile_toggle_failed, R.string.tile_toggle_failed_desc,
                        "TYPE_DIALOG_FAILED_TOGGLE");
                // The shared refresh runnable is stored as this dialog object's callback. The No
                // and cancel listeners receive the same object, so they can reach it.
                tileDialog.callback = refreshRunnable;

                DialogBuilder builder = new DialogBuilder(DialogActivity.this);
                AlertParams params = (AlertParams) builder.params;
                params.title = tileDialog.title;
                // Joins the description and the extra text with a blank line, giving the message
                // "desc", then an empty line, then "extra".
                params.message = tileDialog.message + "\n\n" +
                        getString(R.string.tile_toggle_failed_desc_extra);
                builder.setPositiveButton(getString(android.R.string.yes),
                        new DialogOptionClickListener(tileDialog,
                                DialogActivity.this, 2));
                builder.setNegativeButton(getString(R.string.no),
                        new DialogClickListener(tileDialog, DialogActivity.this, 0));
                params.onCancelListener = new BackKeyListener(tileDialog, DialogActivity.this, 6);
                // The dismiss listener is attached to the created Dialog, not through the builder,
                // so it has to come after create and before show. It fires on any dismissal: Yes,
                // No or a cancel.
                Dialog dialog = builder.create();
                dialog.setOnDismissListener(new DismissListener(0, tileDialog));
                dialog.show();
                break;
            }
            // The content depends on two static fields of FailedToggleDialog, read at this moment.
            // pendingKey goes to the constructor and is also substituted into the message's format
            // placeholder, and pendingType decides the extras.
            case "TYPE_DIALOG_STOCK_TILE_REQUIRED": {
                FailedToggleDialog tileDialog = new FailedToggleDialog(
                        DialogActivity.this,
                        0,
                        refreshRunnable,
                        FailedToggleDialog.pendingKey
                );
                // When pendingType is 1, the third-party paragraph is appended after a blank line;
                // for any other value the formatted message stands alone.
                String dialogMessage = String.format(tileDialog.message, FailedToggleDialog.pendingKey)
                        .concat(FailedToggleDialog.pendingType == 1 ?
                                "\n\n" + getString(R.string.tile_in_stock_panel_required_desc_third_party_tiles) : "");

                DialogBuilder builder = new DialogBuilder(DialogActivity.this);
                AlertParams params = (AlertParams) builder.params;
                params.title = tileDialog.title;
                params.message = dialogMessage;
                builder.setPositiveButton(getString(android.R.string.yes),
                        new DialogOptionClickListener(tileDialog, DialogActivity.this, 1));
                params.neutralButtonText = getString(R.string.never);
                params.neutralButtonListener = new DialogOptionClickListener(tileDialog, DialogActivity.this, 0);
                params.onCancelListener = new BackKeyListener(tileDialog, DialogActivity.this, 15);

                // Only pendingType 2 adds the use_adb_root negative button. Type 2 therefore shows
                // Yes, Never and use_adb_root without the extra paragraph, while type 1 shows Yes
                // and Never with it.
                if (FailedToggleDialog.pendingType == 2)
                    builder.setNegativeButton(getString(R.string.use_adb_root),
                            new DialogOptionClickListener(tileDialog, DialogActivity.this, 2));
                Dialog dialog = builder.create();
                // Attached after create, like the failed-toggle case, but with code 2 instead of
                // 0, so dismissals of the two tile dialogs reach DismissListener with different
                // values.
                dialog.setOnDismissListener(new DismissListener(2, tileDialog));
                dialog.show();
                break;
            }
            // The activity finishes right after the request is made, without waiting for the
            // answer in onRequestPermissionsResult.
            case "com.example.miui.REQUEST_CALL_PHONE": {
                CompatUtils.requestPermissionsCompat(DialogActivity.this,
                        new String[]{ Manifest.permission.CALL_PHONE }, 244);
                finish();
                break;
            }
            case "com.example.miui.DIALOG_REQUEST_SCREEN_CAPTURE": {
                Dialog screenCaptureDialog;
                // Only the presence of the extra_screenshot key matters, not its value: present
                // selects the screenshot dialog, absent selects the blur dialog.
                if (extraIntent.hasExtra("extra_screenshot")) {
                    ScreenCaptureOption enableScreenshotOption =
                            new ScreenCaptureOption(DialogActivity.this, 0);
                    ScreenCaptureOption cancelScreenshotOption =
                            new ScreenCaptureOption(DialogActivity.this, 1);

                    DialogBuilder builder = new DialogBuilder(DialogActivity.this);
                    AlertParams params = (AlertParams) builder.params;
                    params.title = getString(R.string.permission_screen_capture_screenshot);
                    params.message = getString(R.string.permission_screen_capture_screenshot_dialog_desc);
                    params.cancelable = true;
                    // ToggleListener codes 4 and 5 go with screenshot options 0 and 1 here, and
                    // codes 2 and 3 go with blur options 2 and 3 in the other branch.
                    builder.setPositiveButton(R.string.enable, new ToggleListener(4, enableScreenshotOption));
                    builder.setNegativeButton(android.R.string.cancel, (new ToggleListener(5, cancelScreenshotOption)));
                    screenCaptureDialog = builder.create();
                } else {
                    ScreenCaptureOption enableBlurOption =
                            new ScreenCaptureOption(DialogActivity.this, 2);
                    ScreenCaptureOption disableBlurOption =
                            new ScreenCaptureOption(DialogActivity.this, 3);

                    DialogBuilder builder = new DialogBuilder(DialogActivity.this);
                    AlertParams params = (AlertParams) builder.params;
                    params.title = getString(R.string.permission_screen_capture_blur);
                    params.message = getString(R.string.permission_screen_capture_blur_service_dialog_desc);
                    params.cancelable = true;
                    builder.setPositiveButton(R.string.enable, (new ToggleListener(2, enableBlurOption)));
                    builder.setNegativeButton(R.string.disable_blur, new ToggleListener(3, disableBlurOption));
                    screenCaptureDialog = builder.create();
                }
                // Both variants are cancelable, so this one cancel listener, set after the branch,
                // covers a cancel in either dialog.
                screenCaptureDialog.setOnCancelListener(
                        new ScreenCaptureCancelListener(DialogActivity.this, 0)
                );
                screenCaptureDialog.show();
                break;
            }
            case "TYPE_DIALOG_BT_NEARBY": {
                InfoDialog infoDialog =
                        new InfoDialog(DialogActivity.this, 2);

                // Registered in onCreate because the Activity Result API requires registration
                // before the activity is started. The callback ignores the granted flag and
                // finishes either way.
                ActivityResultLauncher<String> btNearbyPermissionLauncher =
                        registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> finish());

                DialogBuilder builder = new DialogBuilder(DialogActivity.this);
                AlertParams params = (AlertParams) builder.params;
                params.title = infoDialog.title;
                params.message = infoDialog.message;
                // The launcher is handed only to the OK listener, so only that button can start
                // the nearby-devices permission request.
                builder.setPositiveButton(getString(android.R.string.ok),
                        new BluetoothNearbyListener(
                                infoDialog, btNearbyPermissionLauncher, DialogActivity.this));
                builder.setNegativeButton(getString(android.R.string.cancel),
                        new DialogClickListener(infoDialog, DialogActivity.this, 0));
                params.onCancelListener = new BackKeyListener(infoDialog, DialogActivity.this, 2);
                builder.create().show();
                break;
            }
        }

        // Clearing the intent makes later getIntent calls on this instance return null, so nothing
        // that runs after onCreate sees the type extra again.
        setIntent(null);
    }

    @Override
    public final void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every permission result ends the activity, whatever the request code or whether the
        // permission was granted.
        finish();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 11 is forwarded to PermissionActivity.handleActivityResult, together
        // with the result code and data. Any other code simply ends the activity.
        if (requestCode == 11) {
            PermissionActivity.handleActivityResult(DialogActivity.this, resultCode, data);
        }
        finish();
    }
}
