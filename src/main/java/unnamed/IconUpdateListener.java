/*
 * Single-method callback that receives each IconEvent that is published.
 */
package unnamed;

/**
 * Receives the battery state that BatteryMonitor publishes.
 */
public interface IconUpdateListener {
    void onIconUpdate(IconEvent event);
}
