/*
 * Callback for ringer changes, passed a TileRegistry whose fields carry the new state.
 */
package unnamed;

/**
 * Receives the ringer state from RingerModeManager: icon in target, ringer mode in mode, label in
 * extra.
 */
public interface RingerListener {
    void onRingerStateChanged(TileRegistry state);
}
