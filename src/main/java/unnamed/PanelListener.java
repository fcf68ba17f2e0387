/*
 * Implements IconUpdateListener with an empty body, so every icon event is received and dropped.
 */
package unnamed;

/**
 * Registered with BatteryMonitor while a panel exists, so the battery state keeps being published
 * for the battery tiles. The panel itself shows nothing of it.
 */
public final class PanelListener implements IconUpdateListener {

    @Override
    public void onIconUpdate(IconEvent event) {
    }
}
