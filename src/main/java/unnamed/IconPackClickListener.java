/*
 * On a click, lists the installed icon packs as tappable rows in an inflated list layout and makes
 * that layout the dialog's content. Each entry from the helper's map is resolved through
 * PackageManager to get its icon and label. A pack whose package cannot be found is left out, with
 * a snackbar and a logged error. If no row is added, a single row offering to get icon packs
 * appears instead. A row click goes to AppItemClickListener and the positive button to
 * DefaultIconPackClickListener.
 */
package unnamed;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrelix.miui.R;
import com.evrelix.miui.activity.CustomiseTilesActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the icon-pack picker dialog, stores it in the activity's pendingDialog and shows it.
 */
public final class IconPackClickListener implements View.OnClickListener {

    public final CustomiseTilesActivity activity;
    public IconPackClickListener(CustomiseTilesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int qsColumns = CustomiseTilesActivity.qsColumns;

        final CustomiseTilesActivity tiles = this.activity;
        // The rows follow HashMap iteration order, so their order on screen is not fixed and can
        // differ from the order in which the packs were found.
        final HashMap<String, IconPackEntry> iconPacks = tiles.iconPackHelper.getIconPacks(true);
        final View appListView = LayoutInflater.from(tiles.activity).inflate(R.layout.app_list, null);
        final ViewGroup linearLayout = appListView.findViewById(R.id.linear_layout);
        final PackageManager pm = tiles.activity.getPackageManager();
        for (Map.Entry<String, IconPackEntry> entry : iconPacks.entrySet()) {
            IconPackEntry iconPackEntry = entry.getValue();
            View appButtonView = LayoutInflater.from(tiles.activity).inflate(R.layout.app_list_item, null);
            ApplicationInfo packageInfo;
            // A failed lookup leaves packageInfo null, which sends the pack to the error branch
            // below instead of adding a row with no icon or label.
            try {
                packageInfo = pm.getApplicationInfo(iconPackEntry.packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                packageInfo = null;
            }
            if (packageInfo != null) {
                Drawable icon = packageInfo.loadIcon(pm);
                // When loadIcon returns null, the row keeps whatever image the app_list_item
                // layout defines.
                if (icon != null) {
                    ((ImageView) appButtonView.findViewById(R.id.imageView))
                            .setImageDrawable(icon);
                }
                String appName = packageInfo.loadLabel(pm).toString();
                ((TextView) appButtonView.findViewById(R.id.textView))
                        .setText(appName);
                // The row's listener gets the resolved ApplicationInfo, not the map entry, so it
                // works from the installed package's data.
                appButtonView.setOnClickListener(new AppItemClickListener(tiles, packageInfo));
                linearLayout.addView(appButtonView);
            } else {
                // One snackbar is shown for each failed pack, so several missing packages show
                // several snackbars in turn.
                AppHelper.showSnackbarResource(
                        tiles.findViewById(R.id.root_coord),
                        R.string.error_message_action_message,
                        0,
                        tiles.activity
                );
                ErrorLogger.log(new Exception("applicationInfo == null"));
            }
        }
        // A child count of zero covers both an empty map and every lookup failing, so the dialog
        // never opens with an empty list.
        if (linearLayout.getChildCount() == 0) {
            View emptyView = LayoutInflater.from(tiles.activity).inflate(R.layout.app_list_item, null);
            ((ImageView) emptyView.findViewById(R.id.imageView))
                    .setImageDrawable(tiles.getDrawable(R.drawable.ic_link));
            ((TextView) emptyView.findViewById(R.id.textView))
                    .setText(tiles.getString(R.string.get_icon_packs));
            emptyView.setOnClickListener(new GetIconPacksClickListener(tiles));
            linearLayout.addView(emptyView);
        }

        final DialogBuilder builder = new DialogBuilder(tiles);
        AlertParams params = (AlertParams) builder.params;
        builder.setTitle(R.string.select_icon_pack);
        // The inflated list goes straight into the builder's params as the dialog's custom view
        // rather than through a builder method.
        params.view = appListView;
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.setPositiveButton(R.string.default_txt, new DefaultIconPackClickListener(tiles, 0));
        params.cancelable = true;
        // The created dialog is kept on the activity before it is shown, so the activity holds a
        // reference to the dialog that is open.
        tiles.pendingDialog = builder.create();
        tiles.pendingDialog.show();
    }
}
