/*
 * Sends the user to the store app's search for icon packs when the picker's empty-list row is
 * clicked.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.evrelix.miui.activity.CustomiseTilesActivity;

/**
 * The row the icon pack picker shows when no pack is installed: searches the store for icon packs.
 */
public final class GetIconPacksClickListener implements View.OnClickListener {
    public final CustomiseTilesActivity activity;

    public GetIconPacksClickListener(CustomiseTilesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The market: scheme is handled by an installed store app; %20 is the encoded space in the
        // query "icon pack".
        AppUtils.launchIntentSafely(activity, new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=icon%20pack")));
    }
}
