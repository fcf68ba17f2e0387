/*
 * An AsyncTask whose background step only turns the premium field into a plain boolean; null and
 * false both give false. The result reaches the colour screen on the main thread. Both weak
 * references must be set before execute and must still hold afterwards, and the activity must not
 * be finishing; otherwise nothing happens.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.evrelix.miui.activity.CustomiseColoursActivity;

import java.lang.ref.WeakReference;

/**
 * Applies the premium state read when CustomiseColoursActivity is created (kind 1): when premium is
 * owned the screen is unlocked as the premium observers do. Unknown (null) counts as unpaid. The
 * activity is held weakly, so a destroyed screen is skipped.
 */
public final class PremiumCheckTask extends AsyncTask<String, Void, Boolean> {
    public final int kind;
    public WeakReference<CustomiseColoursActivity> activityRef;
    public WeakReference<Context> ownerRef;
    public Boolean premium;

    public PremiumCheckTask(int kind) {
        this.kind = kind;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return Boolean.TRUE.equals(premium);
    }

    @Override
    protected void onPostExecute(Boolean owned) {
        CustomiseColoursActivity activity = activityRef == null ? null : activityRef.get();
        if (activity == null || activity.isFinishing() || ownerRef == null || ownerRef.get() == null) {
            return;
        }
        // DialogRemovalCallback is built with kind 0 here, whatever this task's own kind is.
        new DialogRemovalCallback(activity, 0).onChanged(owned);
    }
}
