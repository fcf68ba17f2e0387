/*
 * Editor for a set of app entries stored as a string set under a preference key from the launch
 * intent. onCreate copies the stored set and starts AppsLoadTask with it, with an
 * AnimationObserver over the progress bar and list as the callback. The floating button and two
 * confirm dialogs act through listener classes. saveBlacklist writes the set back and notifies
 * others: a broadcast for the status bar and handle keys, or a direct NotificationCenter refresh
 * for the notifications key. Without a non-empty key the activity finishes at once.
 */
package com.evrelix.miui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.collection.ArraySet;
import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.evrelix.miui.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Set;

import unnamed.AlertParams;
import unnamed.AnimationObserver;
import unnamed.AppHelper;
import unnamed.AppsLoadTask;
import unnamed.BlacklistDialogListener;
import unnamed.BlacklistFabListener;
import unnamed.DialogBuilder;
import unnamed.CommonHelpers;
import unnamed.NoOpListener;
import unnamed.NotificationCenter;
import unnamed.BaseActivity;
import unnamed.SharedPrefsNames;

public class BlacklistActivity extends BaseActivity {

    /**
     * Elements come from getStringSet, so they are strings. The load task is handed this same
     * instance, so replacing the field after loading starts would split the two.
     */
    public Set selectedApps = new ArraySet<>(0);
    public String preferenceKey;
    public ArrayList appList = new ArrayList<>();

    /** Opens the editor of the app set stored under preferenceKey, from a settings screen. */
    public static void open(Fragment fragment, String preferenceKey) {
        // onCreate finishes the activity when this key is null or empty.
        fragment.startActivity(new Intent(fragment.requireContext(), BlacklistActivity.class)
                .putExtra("extra_preference_key", preferenceKey));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        CommonHelpers.setUpSharedElementTransitions(this, false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blacklist);
        setSupportActionBar(findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        Intent intent = getIntent();
        if (intent != null) {
            preferenceKey = intent.getStringExtra("extra_preference_key");
            if (preferenceKey != null && !preferenceKey.isEmpty()) {
                // Mode 0 is MODE_PRIVATE; if no set is stored, the empty initial set is returned
                // and then copied.
                SharedPreferences prefs = getSharedPreferences(SharedPrefsNames.getPrefsName(this), 0);
                // A copy: the set getStringSet returns must not be changed.
                selectedApps = new ArraySet<>(prefs.getStringSet(preferenceKey, selectedApps));

                ListView lv = findViewById(R.id.app_list);
                ProgressBar pb = findViewById(R.id.progressBar);
                FloatingActionButton fab = findViewById(R.id.fab);
                // With child focus off, the rows themselves receive focus and clicks.
                lv.setItemsCanFocus(false);
                AnimationObserver observer = new AnimationObserver(this, pb, lv);
                AppsLoadTask task = new AppsLoadTask(0);
                // A weak reference lets the activity be collected if it is destroyed while the
                // task runs.
                task.activityRef = new WeakReference<>(this);
                task.callback = observer;
                // The task shares the set that saveBlacklist later writes.
                task.selectedApps = selectedApps;
                task.execute(new Void[0]);
                fab.setOnClickListener(new BlacklistFabListener(this));
                // This return skips the finish below and is the only path that keeps the screen
                // open.
                return;
            }
        }
        finish();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.blacklist_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.select_all) {
            // Select all and reset build the same cancelable yes/cancel dialog; they differ only
            // in message and in the int passed to BlacklistDialogListener, 0 here and 1 for reset.
            DialogBuilder builder = new DialogBuilder(this);
            AlertParams params = builder.params;
            params.message = getString(R.string.select_all_qn);
            params.cancelable = true;
            builder.setPositiveButton(getString(android.R.string.yes),
                    new BlacklistDialogListener(BlacklistActivity.this, 0));
            builder.setNegativeButton(getString(android.R.string.cancel),
                    new NoOpListener(1));
            builder.show();
            return true;
        } else if (item.getItemId() == R.id.reset) {
            DialogBuilder builder = new DialogBuilder(this);
            AlertParams params = builder.params;
            params.message = getString(R.string.reset_dialog_text);
            params.cancelable = true;
            builder.setPositiveButton(getString(android.R.string.yes),
                    new BlacklistDialogListener(this, 1));
            builder.setNegativeButton(getString(android.R.string.cancel),
                    new NoOpListener(2));
            builder.show();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean onSupportNavigateUp() {
        getOnBackPressedDispatcher().onBackPressed();
        return true;
    }

    public final void saveBlacklist() {
        SharedPreferences prefs = getSharedPreferences(SharedPrefsNames.getPrefsName(this), 0);
        // The key is removed and put again in one edit; apply writes asynchronously.
        prefs.edit().remove(preferenceKey).putStringSet(preferenceKey, selectedApps).apply();

        Intent broadcastIntent = new Intent();
        // toArray into String[] needs every element to be a String, or it throws
        // ArrayStoreException.
        broadcastIntent.putExtra("com.example.miui.EXTRA",
                (String[]) selectedApps.toArray(new String[0]));

        // onCreate wires the save controls only after checking that the key is non-empty, so the
        // switch never sees null. A key not listed here leaves the intent with no action, but it
        // is still sent.
        switch (preferenceKey) {
            case "key_blacklist_status_bar":
                broadcastIntent.setAction("com.example.miui.BLACKLIST_STATUS_BAR_CHANGED");
                break;
            case "key_blacklist_handle":
                broadcastIntent.setAction("com.example.miui.BLACKLIST_HANDLE_CHANGED");
                break;
            case "key_blacklist_notifications":
                // Runs only when NotificationCenter.instance already exists; the center gets the
                // same set object and is refreshed before its update broadcast.
                if (NotificationCenter.instance != null) {
                    NotificationCenter center = NotificationCenter.getInstance(this);
                    center.blacklist = selectedApps;
                    center.refresh();
                    AppHelper.sendBroadcastAction(center.context, "com.example.miui.UPDATE_NOTIFICATIONS");
                }
                // Setting the intent to null skips the generic broadcast below for this key.
                broadcastIntent = null;
                break;
        }
        if (broadcastIntent != null) {
            AppHelper.sendBroadcastSafely(this, broadcastIntent);
        }
    }

}
