/*
 * Robolectric tests of three simple screens. Each starts an activity through the full lifecycle
 * with start(), clicks a view found by id, and checks the clipboard, the view state or the intent
 * the click started.
 */
package com.evrelix.miui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrelix.miui.R;
import com.evrelix.miui.activity.LicenseActivity;
import com.evrelix.miui.activity.TaskerActivity;
import com.evrelix.miui.activity.TipsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The Tasker help, the licence screen and the tips list. */
@RunWith(RobolectricTestRunner.class)
public class FirstScreensTest {

    /**
     * setup() runs create through resume, so layouts are inflated and listeners attached before a
     * test looks views up.
     */
    private static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    @Test
    public void taskerCopyPutsTheActionOnTheClipboardAndConfirms() {
        TaskerActivity activity = start(TaskerActivity.class);
        ViewGroup rows = activity.findViewById(R.id.copy_items);
        // The second row of copy_items is clicked, and the expected clip ties that row to the
        // service enable action.
        rows.getChildAt(1).findViewById(R.id.copy).performClick();
        // Runs anything the click posted, such as showing the confirmation snackbar, before that
        // snackbar is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("com.example.miui.SERVICE_ENABLE", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The snackbar's text view is searched under root_coord and must hold the copied message.
        TextView snackbar = activity.findViewById(R.id.root_coord).findViewById(R.id.snackbar_text);
        assertEquals(activity.getString(R.string.copied), snackbar.getText().toString());
    }

    @Test
    public void tipsListOpensFromItsHeader() {
        TipsActivity activity = start(TipsActivity.class);
        ViewGroup list = activity.findViewById(R.id.list_container);
        assertTrue(list.getChildCount() > 0);
        assertEquals(String.valueOf(list.getChildCount()), ((TextView) activity.findViewById(R.id.num_tips)).getText().toString());
        // A height of 0 is the collapsed state the list starts in.
        assertEquals(0, list.getLayoutParams().height);

        activity.findViewById(R.id.header).performClick();
        // Advancing the main looper by one second runs the delayed steps of expanding. Afterwards
        // the list has a positive height and the header title is hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(list.getLayoutParams().height > 0);
        assertEquals(View.GONE, activity.findViewById(R.id.header_title).getVisibility());
    }

    @Test
    public void closingTipsLeavesTheCountAndTheLastTipsTitle() {
        TipsActivity activity = start(TipsActivity.class);
        ViewGroup list = activity.findViewById(R.id.list_container);
        // Tips are closed from the last one back until one is left, and after each close the count
        // label must equal the number of children remaining.
        while (list.getChildCount() > 1) {
            list.getChildAt(list.getChildCount() - 1).findViewById(R.id.close).performClick();
            assertEquals(String.valueOf(list.getChildCount()), ((TextView) activity.findViewById(R.id.num_tips)).getText().toString());
        }
        // With one tip left, the header title shows that tip's title.
        assertEquals(((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString(),
                ((TextView) activity.findViewById(R.id.header_title)).getText().toString());
    }

    @Test
    public void licenceButtonsOpenPlayStoreAndMail() {
        LicenseActivity activity = start(LicenseActivity.class);
        activity.findViewById(R.id.play_store).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        // The store button starts a VIEW intent on a market URI that names the app's package.
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.miui", store.getDataString());

        // A mail app to answer the mailto: intent.
        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new ActivityInfo();
        mail.activityInfo.packageName = "mail.app";
        mail.activityInfo.name = "mail.app.Compose";
        // Registering an activity for SENDTO with a mailto: URI makes the package manager report a
        // mail app, so the email button can start its intent.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), mail);
        activity.findViewById(R.id.email).performClick();
        Intent email = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        // Only the first recipient is checked, and the subject must equal the app's name.
        assertEquals("support@app.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals(activity.getString(R.string.app_name), email.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
