/*
 * Stand-in for SafetyNet's client. The attestation is judged by Google's servers, which can't be
 * had here: every attestation fails as with no connection to the service.
 */
package com.google.android.gms.safetynet;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class SafetyNetClient {

    SafetyNetClient() {
    }

    public Task<Object> attest(byte[] nonce, String apiKey) {
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.API_NOT_CONNECTED)));
    }
}
