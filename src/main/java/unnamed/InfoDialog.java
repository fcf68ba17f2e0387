/*
 * Builds a BaseTileDialog from an integer type code: three static switches map the code to a title
 * string resource, a message string resource and a string key, and the two-argument constructor
 * passes all three to the superclass. Codes other than 1, 2, 4 and 6 to 14 (3 and 5 included) fall
 * to the default branches and get the adb permission title and message with the key "NETWORK". The
 * other two constructors skip the lookup: one takes a DialogActivity with fixed
 * developer-settings-guide values, the other forwards explicit ids and key unchanged.
 */
package unnamed;

import android.content.Context;

import com.evrelix.miui.R;
import com.evrelix.miui.activity.DialogActivity;

public final class InfoDialog extends BaseTileDialog {

    /**
     * The three lookups must stay in step: a case added here needs matching cases in messageFor
     * and typeFor, or that code gets this title with the default message or key.
     */
    private static int titleFor(int type) {
        switch (type) {
            case 1:
                return R.string.no_bluetooth_title;
            case 2:
                return R.string.permission_required;
            case 4:
                return R.string.developer_settings_title;
            case 6:
                return R.string.no_flash_title;
            case 7:
                return R.string.qs_hot_reboot;
            case 8:
                return R.string.no_nfc_title;
            case 9:
                return R.string.modify_system_settings_title;
            case 10:
                return R.string.qs_reboot;
            case 11:
                return R.string.qs_reboot_bootloader;
            case 12:
                return R.string.qs_reboot_recovery;
            case 13:
                return R.string.qs_shutdown;
            case 14:
                // Types 9 and 14 share this title but differ in message and key, so they still
                // show different text and use different keys.
                return R.string.modify_system_settings_title;
            default:
                return R.string.adb_permission;
        }
    }

    private static int messageFor(int type) {
        switch (type) {
            case 1:
                return R.string.no_bluetooth_message;
            case 2:
                return R.string.dialog_bt_connect_desc;
            case 4:
                return R.string.developer_settings_message;
            case 6:
                return R.string.no_flash_message;
            case 7:
                return R.string.hot_reboot_dialog_desc;
            case 8:
                return R.string.no_nfc_message;
            case 9:
                return R.string.notification_policy_access_message;
            case 10:
                return R.string.restart_dialog_desc;
            case 11:
                return R.string.reboot_bootloader_dialog_desc;
            case 12:
                return R.string.reboot_recovery_dialog_desc;
            case 13:
                return R.string.power_off_dialog_desc;
            case 14:
                return R.string.modify_system_settings_message;
            default:
                return R.string.adb_permission_desc;
        }
    }

    /**
     * The returned string becomes the last BaseTileDialog argument, the slot the four-argument
     * constructor names prefKey. Two types returning the same string would share it.
     */
    private static String typeFor(int type) {
        switch (type) {
            case 1:
                return "BLUETOOTH";
            case 2:
                return "TYPE_DIALOG_BT_NEARBY";
            case 4:
                return "DEVELOPER_SETTINGS";
            case 6:
                return "FLASH";
            case 7:
                return "HOT_REBOOT";
            case 8:
                return "NFC";
            case 9:
                return "dialog_notification_policy_access";
            case 10:
                return "RESTART";
            case 11:
                return "REBOOT_BOOTLOADER";
            case 12:
                return "REBOOT_RECOVERY";
            case 13:
                return "SHUTDOWN";
            case 14:
                return "dialog_write_settings";
            default:
                return "NETWORK";
        }
    }

    /**
     * Example: type 7 yields qs_hot_reboot, hot_reboot_dialog_desc and the key "HOT_REBOOT"; type
     * 3 matches no case and yields adb_permission, adb_permission_desc and "NETWORK".
     */
    public InfoDialog(Context context, int type) {
        super(context, titleFor(type), messageFor(type), typeFor(type));
    }

    /**
     * Hands the activity to the superclass together with the guide title, guide message and the
     * fixed key "developer_settings_guide", so the type lookups play no part here.
     */
    public InfoDialog(DialogActivity dialog) {
        super(dialog, R.string.developer_settings_guide_title, R.string.developer_settings_guide_message, "developer_settings_guide");
    }

    public InfoDialog(Context context, int titleId, int messageId, String prefKey) {
        super(context, titleId, messageId, prefKey);
    }
}
