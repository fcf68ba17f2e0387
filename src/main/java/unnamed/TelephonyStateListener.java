/*
 * Has one abstract method, so a lambda or method reference can implement it.
 */
package unnamed;

/**
 * Receives each SignalState that TelephonyMonitor builds.
 */
public interface TelephonyStateListener {
    void onStateChanged(SignalState state);
}
