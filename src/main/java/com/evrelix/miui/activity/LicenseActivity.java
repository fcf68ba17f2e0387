/*
 * Displays the license screen edge to edge with transparent system bars and wires two click
 * targets, one to a Play Store listener and one to an email listener.
 */
package com.evrelix.miui.activity;

import android.graphics.Color;
import android.os.Bundle;

import androidx.activity.EdgeToEdge;
import androidx.activity.SystemBarStyle;

import com.evrelix.miui.R;

import unnamed.BaseActivity;
import unnamed.EmailClickListener;
import unnamed.PlayStoreClickListener;

public class LicenseActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        // Transparent bars over both light and dark content.
        SystemBarStyle statusBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT);
        SystemBarStyle navigationBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT);
        // Enabled before super.onCreate and setContentView, so the bar styles are already in place
        // when the content is first laid out.
        EdgeToEdge.enable(this, statusBarStyle, navigationBarStyle);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_license);

        findViewById(R.id.play_store).setOnClickListener(new PlayStoreClickListener(this));
        findViewById(R.id.email).setOnClickListener(new EmailClickListener(this));
    }
}
