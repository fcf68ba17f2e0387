/*
 * Updates the tile's icon from each SignalState, marking it active when mobileDataEnabled is true.
 * The other signal fields are ignored.
 */
package unnamed;

/**
 * Shows the state its controller publishes on the toggle tile it was made for.
 */
public final class MobileDataStateListener implements TelephonyStateListener {
    public final ToggleTile tile;

    public MobileDataStateListener(ToggleTile tile) {
        this.tile = tile;
    }

    @Override
    public void onStateChanged(SignalState state) {
        tile.updateIcon(state.icon, state.mobileDataEnabled);
    }
}
