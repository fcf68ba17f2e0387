/*
 * Stand-in for Google Sign-In's entry point (com.google.android.gms.auth.api.signin.GoogleSignIn),
 * which the served play-services-auth no longer ships. Sign-in has no account here: no account is
 * ever signed in, and a sign-in result always fails with SIGN_IN_REQUIRED.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {

    private GoogleSignIn() {
    }

    /** The account signed in on this device; none here. */
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return null;
    }

    /** The account a sign-in screen returned; here always a failure. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context);
    }
}
