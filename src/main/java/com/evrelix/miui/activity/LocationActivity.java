/*
 * Takes a Google Play services Status from the intent extras and, when it carries a resolution
 * PendingIntent, starts that intent sender for a result with request code 1000. It then finishes,
 * so it acts only as a launch point for the resolution.
 */
package com.evrelix.miui.activity;

import android.app.ActivityOptions;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Build;
import android.os.Bundle;

import com.google.android.gms.common.api.Status;

import unnamed.BaseActivity;
import unnamed.IntentHelper;
import unnamed.PendingIntentOptions;

public class LocationActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFinishOnTouchOutside(false);

        Intent intent = getIntent();
        Bundle someData = intent.getExtras();

        try {
            // A missing extras bundle or a missing status ends onCreate early, and the activity is
            // not finished on that path.
            Status status = someData != null ? ((Status) someData.get("intent_extra_status")) : null;
            if (status == null) return;

            PendingIntent pendingIntent = status.getResolution();
            if (pendingIntent != null) {
                Bundle options = null;
                // Options are built only on API 34 and later; on earlier versions null is passed
                // to startIntentSenderForResult.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    options = PendingIntentOptions.forApi34(ActivityOptions.makeBasic()).toBundle();
                }
                IntentHelper.requireMutable(pendingIntent);
                startIntentSenderForResult(pendingIntent.getIntentSender(), 1000, null, 0, 0, 0, options);
            }
            // Reached whether or not a resolution existed. If sending throws, this line is skipped
            // and only the stack trace is printed.
            finish();
        }
        catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }
}
