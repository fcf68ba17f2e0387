/*
 * Runs a SafetyNet attestation when the tile is tapped, guarded by the verified flag. onTileClick
 * sets the flag and the active icon before sending the request. SafetyNetCallback handles both
 * success and failure, and resetState clears the flag so the next tap can attest again.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.safetynet.SafetyNet;
import com.evrelix.miui.R;

import java.security.SecureRandom;

/**
 * SafetyNet tile: a tap sends an attestation request; SafetyNetCallback shows passed or failed for
 * three seconds, then onTileRefresh (through DelayedAction 26) restores title and icon. verified is
 * set while a request is running, so repeated taps send no second one.
 */
public final class SafetyNetTile extends BaseQsTile {
    public boolean verified;

    public SafetyNetTile(String key, int titleResId, int iconResId, Context context, boolean animated) {
        super(key, titleResId, iconResId, context, animated);
    }

    /**
     * The request has ended.
     */
    public void resetState() {
        verified = false;
    }

    @Override
    public void onTileClick() {
        if (verified) {
            return;
        }
        verified = true;
        setIconResource(R.drawable.ic_verified_user, true);
        // Each tap uses a fresh 24-byte random nonce from SecureRandom, and null is passed as
        // attest's API key argument.
        byte[] nonce = new byte[24];
        new SecureRandom().nextBytes(nonce);
        SafetyNetCallback callback = new SafetyNetCallback(this);
        SafetyNet.getClient(context).attest(nonce, null)
                .addOnSuccessListener(callback)
                .addOnFailureListener(callback);
    }

    @Override
    public void onTileStopListening() {
    }

    @Override
    public void onTileLongClick() {
    }

    @Override
    public void onTileRefresh() {
        // On refresh the icon follows verified, so it is active exactly while a request is
        // running.
        setIconResource(R.drawable.ic_verified_user, verified);
        if (tile != null) {
            setTitle(getLabel());
        }
    }

    @Override
    public void onTileStartListening() {
    }
}
