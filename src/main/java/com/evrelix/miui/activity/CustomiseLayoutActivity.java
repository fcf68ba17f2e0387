/*
 * Shows the layout customisation screen: onCreate sets up shared-element transitions, edge-to-edge
 * drawing and a toolbar with an up button, then keeps the LayoutFragment embedded at
 * R.id.fragment. The toolbar's reset item opens a cancelable confirmation whose yes button is a
 * ResetClickListener built with 2 and this activity, while no gets a NoOpListener.
 */
package com.evrelix.miui.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.widget.Toolbar;

import com.evrelix.miui.Fragment.LayoutFragment;
import com.evrelix.miui.R;

import unnamed.BaseActivity;
import unnamed.CommonHelpers;
import unnamed.DialogBuilder;
import unnamed.NoOpListener;
import unnamed.AlertParams;
import unnamed.ResetClickListener;

public class CustomiseLayoutActivity extends BaseActivity {

    public static final int defaultValue;
    public LayoutFragment layoutFragment;

    static {
        defaultValue = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        CommonHelpers.setUpSharedElementTransitions(this, true);
        findViewById(android.R.id.content).setTransitionName("cust_layout");
        super.onCreate(savedInstanceState);

        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_customise_layout);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        layoutFragment = (LayoutFragment)
                getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Up goes through the back dispatcher, so it acts the same as the system Back, registered
        // callbacks included; returning true marks it handled.
        getOnBackPressedDispatcher().onBackPressed();
        return true;
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.reset, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only the reset item is handled here; every other item falls through to the superclass.
        if (item.getItemId() == R.id.reset) {
            DialogBuilder builder = new DialogBuilder(this);
            String message = getString(R.string.reset_dialog_text);
            AlertParams params = (AlertParams) builder.params;
            params.message = message;
            params.cancelable = true;
            builder.setPositiveButton(getString(android.R.string.yes), new ResetClickListener(2, this));
            builder.setNegativeButton(getString(android.R.string.no), new NoOpListener(5));
            builder.create().show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
