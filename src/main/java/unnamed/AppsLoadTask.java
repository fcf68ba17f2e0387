/*
 * An AsyncTask that reaches the activity only through a weak reference. doInBackground queries the
 * launcher activities, keeps one entry per package, marks those in selectedApps and sorts them by
 * label. onPostExecute, on the UI thread, copies the items into the activity's appList, attaches a
 * BlacklistAdapter and an item click handler to the list view, then runs the callback. A closed or
 * finishing activity ends either step early.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.widget.ListView;

import com.evrelix.miui.R;
import com.evrelix.miui.activity.BlacklistActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Lists the launcher apps for the blacklist editor off the UI thread (kind 0), each marked when it
 * is in selectedApps, then shows them and tells the callback the list is ready.
 */
public final class AppsLoadTask extends AsyncTask<Void, Void, AppList> {
    public final int kind;
    public WeakReference<BlacklistActivity> activityRef;
    public Runnable callback;
    /**
     * Package names already chosen; null marks nothing as selected.
     */
    public Set selectedApps;

    public AppsLoadTask(int kind) {
        this.kind = kind;
    }

    @Override
    protected AppList doInBackground(Void... params) {
        BlacklistActivity activity = activityRef.get();
        // A screen that is already gone gives a null result, which onPostExecute ignores.
        if (activity == null) return null;
        PackageManager pm = activity.getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ArrayList<BlacklistItem> items = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
            String packageName = info.activityInfo.packageName;
            // An app with several launcher activities would otherwise be listed once per activity;
            // the first activity found is the one kept.
            if (!seen.add(packageName)) continue;
            items.add(new BlacklistItem(packageName, String.valueOf(info.loadLabel(pm)), info.loadIcon(pm),
                    selectedApps != null && selectedApps.contains(packageName)));
        }
        // Case-insensitive, so "alpha" sorts before "Beta".
        items.sort((a, b) -> a.label.compareToIgnoreCase(b.label));
        return new AppList(items);
    }

    @Override
    protected void onPostExecute(AppList apps) {
        BlacklistActivity activity = activityRef.get();
        // A finishing activity is left alone, so its views are not updated while it closes.
        if (apps == null || activity == null || activity.isFinishing()) return;
        // Cleared first, so a second load replaces the list rather than adding duplicates to it.
        activity.appList.clear();
        activity.appList.addAll(apps.items);
        BlacklistAdapter adapter = new BlacklistAdapter(activity, apps);
        ListView list = activity.findViewById(R.id.app_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new ItemClickHandler(1, adapter, apps));
        // Runs last, after the adapter and the click handler are in place.
        if (callback != null) callback.run();
    }
}
