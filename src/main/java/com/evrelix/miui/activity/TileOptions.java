/*
 * Configures the tile options. Every choice is read from the SharedPreferences file named by
 * SharedPrefsNames.getName. The screen-timeout and night-mode dialogs are built once in onCreate
 * and handed to click listeners, which own showing them. The music player and SIM pickers are
 * built and shown at once, either when the launch intent asks for them or, for music, on a row
 * click. A DIALOG_TYPE extra and a SELECT_SIM action are checked separately, so one launch can
 * open both dialogs.
 */
package com.evrelix.miui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evrelix.miui.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AlertParams;
import unnamed.AppDialog;
import unnamed.AppHelper;
import unnamed.CommonHelpers;
import unnamed.DialogBuilder;
import unnamed.MusicPlayerClickListener;
import unnamed.NoOpListener;
import unnamed.NightModeClickListener;
import unnamed.RadioOptionListener;
import unnamed.ScreenTimeoutClickListener;
import unnamed.SharedPrefsNames;
import unnamed.TimeoutOptionListener;

public class TileOptions extends AppCompatActivity {

    public static final int DEFAULT_OPTION = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        CommonHelpers.setUpSharedElementTransitions(this, false);

        super.onCreate(savedInstanceState);

        SharedPreferences prefs =
                getSharedPreferences(SharedPrefsNames.getName(this), MODE_PRIVATE);

        setContentView(R.layout.activity_tile_options);

        setSupportActionBar(findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        LayoutInflater inflater = LayoutInflater.from(this);

        Intent intent = getIntent();
        if(intent != null) {

            // The music player dialog can open here, before the rows below get their listeners;
            // onCreate carries on to wire those rows either way.
            String dialogToShow = intent.getStringExtra("com.example.miui.DIALOG_TYPE");
            if(dialogToShow != null) {

                if(dialogToShow.equals("com.example.miui.MUSIC_PLAYER_DIALOG")) {
                    showMusicPlayerDialog();
                }

            }
        }

        int themeColor = getColor(R.color.colorPrimary);

        { // Screen Timeout
            TextView screen_timeout_tv = findViewById(R.id.screen_timeout_tv);

            View content = inflater.inflate(R.layout.cust_screen_timeout, null);
            Spinner spinner = content.findViewById(R.id.spinner1);
            Spinner spinner2 = content.findViewById(R.id.spinner2);
            Spinner spinner3 = content.findViewById(R.id.spinner3);

            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                    this, R.array.screen_timeout_times_dropdown_fe, android.R.layout.simple_spinner_item);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            // The stored values are positions in the shared dropdown array. When a key is absent,
            // the three spinners start at 1, 2 and 4.
            int currentIndex1 = prefs.getInt("KEY_TIMEOUT_OPTION_1", 1);
            int currentIndex2 = prefs.getInt("KEY_TIMEOUT_OPTION_2", 2);
            int currentIndex3 = prefs.getInt("KEY_TIMEOUT_OPTION_3", 4);

            // One adapter backs all three spinners. The selection is set before the listener is
            // attached, and each listener gets index 0, 1 or 2 in the same order as the three keys
            // read above.
            spinner.setAdapter(adapter);
            spinner.setSelection(currentIndex1);
            spinner.setOnItemSelectedListener(
                    new TimeoutOptionListener(prefs, 0));

            spinner2.setAdapter(adapter);
            spinner2.setSelection(currentIndex2);
            spinner2.setOnItemSelectedListener(
                    new TimeoutOptionListener(prefs, 1));

            spinner3.setAdapter(adapter);
            spinner3.setSelection(currentIndex3);
            spinner3.setOnItemSelectedListener(
                    new TimeoutOptionListener(prefs, 2));

            Drawable icon = getDrawable(R.drawable.ic_screen_timeout);
            AppHelper.setTintColor(themeColor, icon);
            DialogBuilder builder = new DialogBuilder(this);
            String title = getString(R.string.qs_screen_timeout);
            AlertParams params = builder.params;
            params.title = title;
            params.cancelable = true;
            params.icon = icon;
            params.view = content;
            builder.setNegativeButton(getString(android.R.string.ok), new NoOpListener(14));
            // The dialog is only created here. ScreenTimeoutClickListener receives it and is
            // responsible for showing it on each click of the row.
            AppDialog dialog = builder.create();
            screen_timeout_tv.setOnClickListener(new ScreenTimeoutClickListener(dialog));

        }

        { // Night Mode
            AppHelper.setTintColor(themeColor,
                    getDrawable(R.drawable.ic_location_on));

            Drawable icon = getDrawable(R.drawable.ic_moon);
            AppHelper.setTintColor(themeColor, icon);
            View view = inflater.inflate(R.layout.cust_night_mode, null);
            TextView night_mode_tv = findViewById(R.id.night_mode_tv);
            // The layout has the same shape as the timeout dialog, with an extra message line; it
            // is created once and handed to NightModeClickListener.
            DialogBuilder builder = new DialogBuilder(this);
            AlertParams params = builder.params;
            params.title = getString(R.string.qs_night_mode);
            params.message = getString(R.string.cust_night_mode_message);
            params.cancelable = true;
            params.icon = icon;
            params.view = view;
            builder.setNegativeButton(getString(android.R.string.ok), new NoOpListener(15));
            AppDialog dialog = builder.create();
            night_mode_tv.setOnClickListener(new NightModeClickListener(dialog));
        }

        { // Music player
            TextView music_player_tv =
                    findViewById(R.id.music_player_tv);
            // The listener receives the activity itself, so a click can reach
            // showMusicPlayerDialog or other activity methods.
            music_player_tv.setOnClickListener(
                    new MusicPlayerClickListener(this));
        }

        // The intent is read again for its action. This check is independent of the DIALOG_TYPE
        // extra checked earlier.
        intent = getIntent();
        if(intent != null) {
            String action = intent.getAction();
            if(action != null) {
                if (action.equals("com.example.miui.SELECT_SIM")) {

                    View view = View.inflate(this, R.layout.radio_dialog_list, null);

                    RadioButton radio1 = view.findViewById(R.id.radio1);
                    RadioButton radio2 = view.findViewById(R.id.radio2);
                    RadioButton radio3 = view.findViewById(R.id.radio3);
                    ((ViewGroup) radio3.getParent()).removeView(radio3);

                    radio1.setText("SIM 1");
                    radio2.setText("SIM 2");

                    List<RadioButton> buttons = new ArrayList<>();
                    buttons.add(radio1);
                    buttons.add(radio2);

                    prefs = getSharedPreferences(SharedPrefsNames.getName(this), MODE_PRIVATE);

                    int currentOpt = prefs.getInt("KEY_MOBILE_DATA_SIM", 1);
                    // Maps the stored SIM number to a button index: 1 gives 0 and 2 gives 1. Any
                    // other value, such as 3, falls back to 0, so SIM 1 is checked.
                    int simIndex = (currentOpt == 1 ? 0 : (currentOpt == 2 ? 1 : 0));

                    RadioGroup group = view.findViewById(R.id.radio_group);
                    // The index is taken from the group's children after the third button was
                    // removed. The null check covers an index past the last child.
                    RadioButton btn = (RadioButton) group.getChildAt(simIndex);
                    // The initial check happens before any change listener is attached, so setting
                    // it here does not trigger a RadioOptionListener.
                    if(btn != null) btn.setChecked(true);

                    DialogBuilder builder = new DialogBuilder(this);
                    AlertParams params = builder.params;
                    params.title = getString(R.string.tile_label_mobile_data);
                    params.view = view;
                    params.cancelable = true;
                    builder.setPositiveButton(android.R.string.ok, new NoOpListener(13));
                    // show() builds and displays the dialog immediately, and the listeners
                    // attached next receive that live dialog. The last argument is 1 here and 0 in
                    // the music player picker.
                    AppDialog dialog = builder.show();

                    for(RadioButton b : buttons) {
                        b.setOnCheckedChangeListener(
                                new RadioOptionListener(b, prefs, dialog, 1));
                    }
                }
            }
        }

    }

    @Override
    public final boolean onSupportNavigateUp() {
        getOnBackPressedDispatcher().onBackPressed();
        return true;
    }

    //
    // MUSIC PLAYER
    //
    public final void showMusicPlayerDialog() {
        // Used as the default when key_music_player has never been saved.
        int DEFAULT_INDEX = 0;

        View view = View.inflate(this, R.layout.radio_dialog_list, null);

        RadioButton radio1 = view.findViewById(R.id.radio1);
        RadioButton radio2 = view.findViewById(R.id.radio2);
        RadioButton radio3 = view.findViewById(R.id.radio3);
        ((ViewGroup) radio3.getParent()).removeView(radio3);

        radio1.setText(getString(R.string.music_player_default));
        radio2.setText("Spotify");

        List<RadioButton> buttons = new ArrayList<>();
        buttons.add(radio1);
        buttons.add(radio2);

        SharedPreferences mPrefs = getSharedPreferences(
                SharedPrefsNames.getName(this), MODE_PRIVATE);

        int currentOption = mPrefs.getInt("key_music_player",
                DEFAULT_INDEX);
        // Stored values are one-based: 1 selects the default player button and 2 selects Spotify.
        // The absent default of 0 gives -1, so no button starts checked.
        int buttonIndex = currentOption-1;

        RadioGroup group = view.findViewById(R.id.radio_group);
        if(buttonIndex >= 0) {
            RadioButton btn = (RadioButton) group.getChildAt(buttonIndex);
            if(btn != null) {
                btn.setChecked(true);
            }
        }

        DialogBuilder builder = new DialogBuilder(this);
        AlertParams params = builder.params;
        params.title = getString(R.string.select_music_player);
        params.view = view;
        params.cancelable = true;
        // Unlike the SIM picker, this dialog offers only a cancel button.
        builder.setNegativeButton(android.R.string.cancel, new NoOpListener(16));
        AppDialog dialog = builder.show();

        for(RadioButton b : buttons) {
            // Listeners are added after the initial check and after show(), so restoring the saved
            // choice does not fire them.
            b.setOnCheckedChangeListener(
                    new RadioOptionListener(b, mPrefs, dialog, 0));
        }
    }

}
