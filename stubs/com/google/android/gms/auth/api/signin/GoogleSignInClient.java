/*
 * Stand-in for Google Sign-In's client (com.google.android.gms.auth.api.signin.GoogleSignInClient),
 * which the served play-services-auth no longer ships: it asks for Google's sign-in screen and
 * signs out, with no account kept here.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignInClient {

    private final Context context;

    GoogleSignInClient(Context context) {
        this.context = context;
    }

    /** Google's sign-in screen, as Play services offers it. */
    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN").setPackage("com.google.android.gms");
    }

    public Task<Void> signOut() {
        return Tasks.forResult(null);
    }
}
