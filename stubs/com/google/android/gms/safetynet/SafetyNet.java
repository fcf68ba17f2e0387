/*
 * Stand-in for the SafetyNet entry point (com.google.android.gms.safetynet.SafetyNet), which is not
 * served here. Only getClient, which the SafetyNet tile calls.
 */
package com.google.android.gms.safetynet;

import android.content.Context;

public final class SafetyNet {

    private SafetyNet() {
    }

    public static SafetyNetClient getClient(Context context) {
        return new SafetyNetClient();
    }
}
