/*
 * Serves as both a view click handler and a dialog button handler. Both paths call open, which
 * tries three destinations in turn: the installed app, the store app, then the web store page.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.evrelix.miui.activity.MainActivity;

/**
 * Opens one of the maker's apps: the app itself when it is installed, else its store page.
 */
public final class OpenAppClickListener implements View.OnClickListener, DialogInterface.OnClickListener {

    public final int kind;
    public final MainActivity activity;
    public final String packageName;

    public OpenAppClickListener(int kind, MainActivity activity, String packageName) {
        this.kind = kind;
        this.activity = activity;
        this.packageName = packageName;
    }

    @Override
    public void onClick(View view) {
        open();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        open();
    }

    public void open() {
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher activity.
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launch != null) {
            activity.startActivity(launch);
            return;
        }
        // The market scheme needs a store app on the device; without one, startActivity throws
        // ActivityNotFoundException and the web store page is opened through
        // SdkLevelChecker.openUrl instead.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            SdkLevelChecker.openUrl(activity, "https://play.google.com/store/apps/details?id=" + packageName);
        }
    }
}
