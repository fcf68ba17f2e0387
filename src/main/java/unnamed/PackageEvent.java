/*
 * Immutable value carrying one package name per foreground change.
 */
package unnamed;

/**
 * The package of the window that came to the foreground.
 */
public final class PackageEvent {
    public final String packageName;

    public PackageEvent(String packageName) {
        this.packageName = packageName;
    }
}
