/*
 * Robolectric test that shows the changelog dialog fragment inside a TipsActivity, finds its
 * ChangeLogRecyclerView by walking the dialog's view tree, and waits until the list is filled
 * before checking its item count.
 */
package com.evrelix.miui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import androidx.fragment.app.FragmentActivity;

import com.evrelix.miui.activity.TipsActivity;
import com.evrelix.miui.changelog.DialogMaterialFragment;

import it.gmariotti.changelibs.library.view.ChangeLogRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ChangelogDialogTest {

    @Test
    public void dialogShowsTheChangelogEntries() throws InterruptedException {
        FragmentActivity activity = Robolectric.buildActivity(TipsActivity.class).setup().get();
        DialogMaterialFragment fragment = new DialogMaterialFragment();
        fragment.show(activity.getSupportFragmentManager(), "changelog");
        // show() only queues a fragment transaction; running it now makes getDialog() return the
        // created, showing dialog.
        activity.getSupportFragmentManager().executePendingTransactions();
        Dialog dialog = fragment.getDialog();
        assertTrue(dialog.isShowing());
        ChangeLogRecyclerView list = findList(dialog);
        // The list parses its xml on a background task, then fills the adapter on the main thread.
        for (int i = 0; i < 1500 && list.getAdapter().getItemCount() == 0; i++) {
            // At most 1500 rounds of 20 ms, about 30 seconds, before the count is asserted anyway.
            // Each round gives the background task time and then runs whatever it posted to the
            // main looper.
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // The version header and its two entries of res/raw/changelog.xml.
        assertEquals(3, list.getAdapter().getItemCount());
    }

    /**
     * Breadth-first search from the decor view that queues each ViewGroup's children and returns
     * the first ChangeLogRecyclerView it meets.
     */
    private static ChangeLogRecyclerView findList(Dialog dialog) {
        android.view.View root = dialog.getWindow().getDecorView();
        java.util.ArrayDeque<android.view.View> views = new java.util.ArrayDeque<>();
        views.add(root);
        while (!views.isEmpty()) {
            android.view.View view = views.poll();
            if (view instanceof ChangeLogRecyclerView) return (ChangeLogRecyclerView) view;
            if (view instanceof android.view.ViewGroup) {
                android.view.ViewGroup group = (android.view.ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) views.add(group.getChildAt(i));
            }
        }
        // Reached only when the whole tree holds no such list, which fails the test.
        throw new AssertionError("no changelog list");
    }
}
