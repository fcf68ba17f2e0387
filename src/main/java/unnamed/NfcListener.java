/*
 * Single-method callback that takes the current TileState.
 */
package unnamed;

/**
 * Told the NFC state whenever it is published.
 */
public interface NfcListener {
    void onNfcChanged(TileState state);
}
