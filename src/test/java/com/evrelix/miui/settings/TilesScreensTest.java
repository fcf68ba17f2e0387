/*
 * Tests the tile editor and the tile options screen. open starts the editor while its loader runs
 * on AsyncTask's real background thread. It waits on loadTask and drains the looper, so the grids
 * are filled before a test uses them. The tests move a tile between grids, add a URL tile through
 * its dialog, and pick a timeout preset. They check the stored strings and the QS_TILES broadcast.
 */
package com.evrelix.miui.settings;

import static com.evrelix.miui.settings.SettingsTestSupport.idle;
import static com.evrelix.miui.settings.SettingsTestSupport.lastBroadcast;
import static com.evrelix.miui.settings.SettingsTestSupport.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.evrelix.miui.R;
import com.evrelix.miui.activity.CustomiseTilesActivity;
import com.evrelix.miui.activity.TileOptions;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.concurrent.CompletableFuture;

import unnamed.BaseQsTile;

/** The tile grids, a URL tile, and a screen-timeout preset. */
@RunWith(RobolectricTestRunner.class)
public class TilesScreensTest {

    private CustomiseTilesActivity open() throws Exception {
        // The loader runs on AsyncTask's background thread, as in the app, and ends after the
        // screen's first layout, as on a phone.
        CompletableFuture<Void> laidOut = new CompletableFuture<>();
        // AsyncTask's default executor runs tasks one at a time. This task therefore holds the
        // queue, and the activity's load task cannot start until laidOut completes.
        AsyncTask.execute(laidOut::join);
        CustomiseTilesActivity activity = Robolectric.buildActivity(CustomiseTilesActivity.class).setup().get();
        idle();
        // Releases the blocking task. loadTask.get then waits on the test thread for the loader to
        // finish, and the second idle runs what it posted back to the main thread.
        laidOut.complete(null);
        activity.loadTask.get();
        idle();
        return activity;
    }

    @Test
    public void anInactiveTileMovedToTheActiveGridIsStoredAndBroadcast() throws Exception {
        CustomiseTilesActivity activity = open();
        // The tile is read before the click, because moving it takes it out of the inactive grid.
        BaseQsTile moved = (BaseQsTile) activity.inactiveAdapter.getItem(0);
        // A click at position 0, with no view, moves the first inactive tile.
        activity.inactiveGrid.performItemClick(null, 0, 0);

        String stored = prefs().getString("qs_active_tiles2asd1", "");
        // Tile keys are joined with ;;; in the stored string. The moved tile is appended last,
        // both in the active list and in the broadcast list.
        assertTrue(stored.endsWith(";;;" + moved.tileKey));
        assertTrue(!prefs().getString("qs_inactive_tiles2asd1", "").contains(moved.tileKey));
        ArrayList<String> sent = lastBroadcast("com.example.miui.QS_TILES").getStringArrayListExtra("com.example.miui.QS_UPDATE");
        assertEquals(moved.tileKey, sent.get(sent.size() - 1));
    }

    @Test
    public void aUrlTileIsAddedToTheActiveTiles() throws Exception {
        CustomiseTilesActivity activity = open();
        activity.findViewById(R.id.button_url).performClick();
        idle(); // the dialog's save button gets its checking listener once shown
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextInputLayout) dialog.findViewById(R.id.url_name_input)).getEditText().setText("Weather");
        // Without a scheme: the URL is stored with http:// in front.
        ((TextInputLayout) dialog.findViewById(R.id.url_input)).getEditText().setText("weather.example.org/today");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        String stored = prefs().getString("qs_active_tiles2asd1", "");
        // The stored entry ends with the URL after $BQS_URL$ and the name after $BQS_NAME$.
        assertTrue(stored, stored.endsWith("$BQS_URL$http://weather.example.org/today$BQS_NAME$Weather"));
    }

    @Test
    public void aUrlTileWithoutANameIsRefusedAndTheDialogStaysOpen() throws Exception {
        CustomiseTilesActivity activity = open();
        activity.findViewById(R.id.button_url).performClick();
        idle(); // the dialog's save button gets its checking listener once shown
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextInputLayout) dialog.findViewById(R.id.url_input)).getEditText().setText("https://example.com");
        // With no name the check fails: the dialog stays open and no entry with the URL marker is
        // stored.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(dialog.isShowing());
        assertFalse(prefs().getString("qs_active_tiles2asd1", "").contains("$BQS_URL$"));
    }

    @Test
    public void aScreenTimeoutPresetIsStored() {
        TileOptions activity = Robolectric.buildActivity(TileOptions.class).setup().get();
        activity.findViewById(R.id.screen_timeout_tv).performClick();
        Spinner second = ShadowDialog.getLatestDialog().findViewById(R.id.spinner2);
        // Calls the second spinner's listener directly with position 5, and that position is
        // stored as the option. The read falls back to -1, so an unset key cannot pass.
        second.getOnItemSelectedListener().onItemSelected(second, null, 5, 5);
        // The timeout options live in the preference file named by SharedPrefsNames.getName, not
        // in the default preferences.
        assertEquals(5, activity.getSharedPreferences(unnamed.SharedPrefsNames.getName(activity), 0)
                .getInt("KEY_TIMEOUT_OPTION_2", -1));
    }
}
