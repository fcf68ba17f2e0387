/*
 * Each tap rebuilds the list from the package manager, so apps installed since the last tap
 * appear. Every row shares the one ShortcutDialogHolder and carries its own ResolveInfo. The
 * finished dialog is kept in the static ShortcutDialogHolder.dialog, where a picked row can reach
 * it.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrelix.miui.R;
import com.evrelix.miui.activity.CustomiseTilesActivity;

/**
 * The "add shortcut" button of the customise tiles screen: lists the apps that offer launcher
 * shortcuts (CREATE_SHORTCUT); a row asks that app for a shortcut (ShortcutClickListener).
 */
public final class ShortcutButtonClickListener implements View.OnClickListener {
    public final CustomiseTilesActivity activity;

    public ShortcutButtonClickListener(CustomiseTilesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ShortcutDialogHolder holder = ShortcutDialogHolder.getInstance(activity);
        PackageManager pm = activity.getPackageManager();
        // Inflated without a parent, since it goes into the dialog rather than into any view here.
        View list = LayoutInflater.from(activity).inflate(R.layout.app_list, null);
        ViewGroup rows = list.findViewById(R.id.linear_layout);
        // Every activity that handles ACTION_CREATE_SHORTCUT, with no filter flags; when there are
        // none, the dialog opens with an empty list.
        for (ResolveInfo info : pm.queryIntentActivities(new Intent(Intent.ACTION_CREATE_SHORTCUT), 0)) {
            // Not attached on inflate, so it takes its layout params from rows and is added
            // explicitly below.
            View row = LayoutInflater.from(activity).inflate(R.layout.app_list_item, rows, false);
            ((ImageView) row.findViewById(R.id.imageView)).setImageDrawable(info.loadIcon(pm));
            ((TextView) row.findViewById(R.id.textView)).setText(info.loadLabel(pm));
            row.setOnClickListener(new ShortcutClickListener(holder, info, activity));
            rows.addView(row);
        }
        DialogBuilder builder = new DialogBuilder(activity);
        builder.setTitle(R.string.select_a_shortcut);
        builder.params.view = list;
        builder.setNegativeButton(android.R.string.cancel, new NoOpListener(13));
        // Replaces any reference to an earlier picker.
        ShortcutDialogHolder.dialog = builder.show();
    }
}
