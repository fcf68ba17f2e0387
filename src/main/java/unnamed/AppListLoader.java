/*
 * Runs one of three background jobs on the platform's AsyncTask, picked by mode. Mode 0 shows a
 * loading dialog, builds (once per activity) a list of launchable installed apps sorted by display
 * name, and shows it in a cached picker dialog whose rows hand the chosen app to AppClickListener.
 * Mode 1 generates a Palette from a builder and paints a NotificationView with its dominant
 * colour. Any other mode runs a root shell command that flips the debug.layout property, then
 * updates a tile or opens developer settings. The two untyped fields hold different objects in
 * each mode, so all three callbacks switch on mode the same way.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.palette.graphics.Palette;

import com.evrelix.miui.R;
import com.evrelix.miui.activity.CustomiseTilesActivity;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class AppListLoader extends AsyncTask {
    /**
     * Fixed per instance and read by onPreExecute, doInBackground and onPostExecute: 0 is the app
     * list, 1 the palette job, any other value the debug layout toggle.
     */
    public final int mode;
    /**
     * Mode 0 and the toggle mode expect a WeakReference here (to the activity, or to a Context);
     * mode 1 holds the Palette.Builder itself.
     */
    public Object activityRef;
    /**
     * Mode 0: the loading WrapperHolder, set in onPreExecute. Mode 1: a WrapperHolder wrapping the
     * NotificationView. Other modes: a WeakReference to the DebugLayoutState.
     */
    public Object dialog;

    /**
     * Always produces a mode 1 task; the builder is stored unwrapped, so doInBackground1 casts
     * activityRef straight to Palette.Builder.
     */
    public AppListLoader(Palette.Builder generator,
                         final WrapperHolder progressDialog) {
        super();
        this.mode = 1;
        this.activityRef = generator;
        this.dialog = progressDialog;
    }

    private Object doInBackground0(Void[] params) {
        final CustomiseTilesActivity activity =
                (CustomiseTilesActivity) ((WeakReference) activityRef).get();
        // The package manager is cached on the activity so later runs and the loop below reuse it.
        if (activity.packageManager == null) {
            activity.packageManager = activity.getPackageManager();
        }

        final PackageManager pm = activity.packageManager;

        // The sorted app list is fetched only on the first run for this activity; later runs reuse
        // it as pruned by the loop below.
        if (activity.installedApps == null) {
            final List<ApplicationInfo> list =
                    pm.getInstalledApplications(PackageManager.GET_META_DATA);
            ApplicationInfo.DisplayNameComparator setComparator =
                    new ApplicationInfo.DisplayNameComparator(pm);
            Collections.sort(list, setComparator);
            activity.installedApps = list;
        }

        // The list view is built only once; when it already exists the method skips straight to
        // returning it.
        if (activity.appListView == null) {
            activity.appListView = LayoutInflater.from(activity).inflate(
                    R.layout.app_list, null);

            final ViewGroup viewGroup =
                    (ViewGroup) activity.appListView.findViewById(R.id.linear_layout);

            final Iterator<ApplicationInfo> iterator =
                    activity.installedApps.iterator();
            while (iterator.hasNext()) {
                final ApplicationInfo next = iterator.next();

                if (activity.packageManager == null) {
                    activity.packageManager = activity.getPackageManager();
                }

                final Intent launchIntent =
                        activity.packageManager.getLaunchIntentForPackage(
                                next.packageName);

                // Apps with no launch intent are removed from the shared activity.installedApps,
                // not just skipped, so that list keeps only apps that get rows.
                if (launchIntent == null) {
                    iterator.remove();
                } else {
                    final String packageName = next.packageName;

                    final View inflate = LayoutInflater.from(
                            activity).inflate(
                            R.layout.app_list_item, null);

                    // If the package lookup fails with NameNotFoundException, the label stays
                    // empty and the icon null; the empty label then drops the app below.
                    CharSequence applicationLabel = "";
                    Drawable applicationIcon = null;
                    try {
                        applicationIcon = activity.getPackageManager()
                                .getApplicationIcon(packageName);
                        applicationLabel = activity.packageManager.getApplicationLabel(
                                activity.getPackageManager()
                                        .getApplicationInfo(packageName, 0));
                    } catch (PackageManager.NameNotFoundException e) {
                        Log.i(
                                "miui-ify",
                                e.getMessage()
                        );
                    }
                    // activity.appIcon is overwritten on every pass and ends up holding the icon
                    // of the last app processed.
                    activity.appIcon = applicationIcon;
                    String name = applicationLabel.toString();

                    // The row inflated above is discarded and never added to the list.
                    if (name.equals("")) {
                        iterator.remove();
                        continue;
                    }

                    if (activity.appIcon != null) {
                        final ImageView imageView =
                                (ImageView) inflate.findViewById(
                                        R.id.imageView);
                        imageView.setImageDrawable(
                                activity.appIcon);
                    }

                    ((TextView) inflate.findViewById(R.id.textView)).setText(
                            name);

                    // The icon pack is looked up per row from the KEY_ICON_PACK preference, with
                    // an empty default name, and passed with the package name, label and launch
                    // intent to the row's click listener.
                    final IconPack iconPack =
                            activity.iconPackHelper.getIconPack(
                                    activity.prefs.getString("KEY_ICON_PACK", ""));

                    inflate.setOnClickListener(
                            new AppClickListener(
                                    activity,
                                    packageName,
                                    iconPack,
                                    name,
                                    launchIntent)
                    );
                    viewGroup.addView(inflate);
                }
            }
        }

        final View listViewField = activity.appListView;
        return listViewField;
    }

    private Object doInBackground1(Bitmap[] bitmaps) {
        Palette ret = null;
        // Any exception from generate is logged and null is returned, which onPostExecute receives
        // as the Palette result.
        try {
            ret = ((Palette.Builder) this.activityRef).generate();
        } catch (Exception e) {
            Log.e("Palette",
                    "Exception thrown during async generate", e);
        }
        return ret;
    }

    @Override
    public final Object doInBackground(Object[] args) {
        switch (this.mode) {
            case 0: {
                return this.doInBackground0((Void[]) args);
            }
            case 1: {
                return this.doInBackground1((Bitmap[]) args);
            }
            default: {
                // The command sets debug.layout to the opposite of DebugLayoutState.enabled, then
                // issues the fixed service call; the RootShell.run result reaches onPostExecute as
                // a boolean. Example: enabled false sends the "true" command.
                Void[] params = (Void[]) args;
                final DebugLayoutState state =
                        (DebugLayoutState) ((WeakReference) this.dialog).get();
                state.getClass();
                return RootShell.run(!DebugLayoutState.enabled
                        ? "setprop debug.layout true\n service call activity 1599295570\n "
                        : "setprop debug.layout false\n service call activity 1599295570\n ");
            }
        }
    }

    @Override
    public final void onPostExecute(Object o) {
        switch (this.mode) {
            case 0: {
                View listViewField = (View) o;
                CustomiseTilesActivity activity =
                        (CustomiseTilesActivity) ((WeakReference) this.activityRef).get();

                Context context = activity;

                // this.dialog holds the WrapperHolder made in onPreExecute; an
                // IllegalArgumentException from dismiss is only printed so the picker still opens.
                WrapperHolder loadingDialog = (WrapperHolder) this.dialog;
                if (loadingDialog != null) {
                    try {
                        AppDialog dialog1 = (AppDialog) loadingDialog.getObject();
                        dialog1.dismiss();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }

                AppDialog dialog = activity.appPickerDialog;
                // The picker dialog is built once and cached on the activity, with the list view
                // as its body and a cancel button; later runs just show it again.
                if (dialog == null) {
                    DialogBuilder builder =
                            new DialogBuilder(context);
                    AlertParams alert = (AlertParams) builder.params;
                    alert.title = context.getString(R.string.select_an_app);
                    alert.view = listViewField;

                    builder.setNegativeButton(
                            context.getString(android.R.string.cancel),
                            new NoOpListener(10)
                    );
                    AppDialog dialog2 = builder.create();
                    dialog = activity.appPickerDialog = dialog2;
                }

                try {
                    dialog.show();
                } catch (RuntimeException e) {
                    ErrorLogger.log(e);
                }

                return;
            }
            case 1: {
                Palette result = (Palette) o;
                WrapperHolder dialog = (WrapperHolder) this.dialog;

                Palette.Swatch swatch = result.getDominantSwatch();
                // -1 is the fallback when the palette has no dominant swatch; as an ARGB colour
                // int it is opaque white.
                int colour = -1;
                if (swatch != null) {
                    colour = swatch.getRgb();
                }

                NotificationView notifCard = (NotificationView) dialog.getObject();
                notifCard.setNotificationBackgroundColor(colour);
                return;
            }
            default: {
                boolean before = (boolean) o;
                final DebugLayoutState state =
                        (DebugLayoutState) ((WeakReference) this.dialog).get();
                // before is the shell result. When true, DebugLayoutState.enabled is flipped in
                // place and the new value goes to the tile; when false, developer settings are
                // opened with the Context from activityRef instead.
                if (before) {
                    state.setTileState(R.drawable.ic_layout_bounds, DebugLayoutState.enabled ^= true);
                } else {
                    SettingsTile.openDeveloperSettings((Context)
                            ((WeakReference) this.activityRef).get());
                }
            }
        }
    }

    @Override
    public void onPreExecute() {
        // Runs on the main thread before doInBackground. Mode 0 replaces this.dialog with a new
        // loading WrapperHolder so onPostExecute can dismiss it; a BadTokenException from show is
        // printed and the task goes on.
        switch (this.mode) {
            case 0: {
                CustomiseTilesActivity activity =
                        (CustomiseTilesActivity) ((WeakReference) this.activityRef).get();
                Context context = activity;

                String loadingMessage = context.getString(R.string.loading_apps);
                WrapperHolder build = new WrapperHolder(activity, loadingMessage);
                this.dialog = build;

                try {
                    ((AppDialog) build.getObject()).show();
                } catch (WindowManager.BadTokenException e) {
                    e.printStackTrace();
                }
                return;
            }
            default: {
                super.onPreExecute();
            }
        }
    }

    /**
     * Leaves activityRef and dialog null, so a caller must set them before execute for any mode
     * whose callbacks read them.
     */
    public AppListLoader(int mode) {
        super();
        this.mode = mode;
    }
}
