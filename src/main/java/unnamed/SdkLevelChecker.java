/*
 * Static helpers with no state of their own: the purchase manager comes from the app's Application
 * object, the toggle method lives in the default shared preferences under TOGGLE_METHOD_KEY, and
 * links open in whatever app handles ACTION_VIEW.
 */
package unnamed;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.evrelix.miui.MyApplication;

/**
 * The app's purchase manager, and the tile toggle method: 1 toggles through the normal Android
 * API, 2 through ADB/root (WRITE_SECURE_SETTINGS).
 */
public class SdkLevelChecker {

    public static final String TOGGLE_METHOD_KEY = "key_tile_toggle_method";

    public static PurchaseManager getPurchaseManager(Application application) {
        // Throws ClassCastException for any Application that is not MyApplication.
        return ((MyApplication) application).core.purchaseManager;
    }

    /** The SKU's price as Play gave it, or "" while its details are unknown. */
    public static String formatPrice(String sku, PurchaseManager purchaseManager) {
        com.android.billingclient.api.ProductDetails details = purchaseManager.billing.skuDetailFlows.get(sku).getValue();
        // Details not loaded yet and a SKU with no one-time offer both give an empty string.
        if (details == null || details.getOneTimePurchaseOfferDetails() == null) return "";
        return details.getOneTimePurchaseOfferDetails().getFormattedPrice();
    }

    /** The stored toggle method, 1 while unset. */
    public static int getSdkLevel(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(TOGGLE_METHOD_KEY, 1);
    }

    public static int getIndex(Context context) {
        return getSdkLevel(context);
    }

    public static void setToggleMethod(Context context, int method) {
        // apply writes to disk in the background, but getSdkLevel in this process sees the new
        // value at once.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(TOGGLE_METHOD_KEY, method).apply();
    }

    public static void openUrl(Context context, String url) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // With no app to open the link, the error is logged and nothing else happens.
            ErrorLogger.log(e);
        }
    }
}
