/*
 * Callback interface that receives each foreground-package event.
 */
package unnamed;

/**
 * Told of each foreground app the accessibility service sees.
 */
public interface PackageListener {

    void onPackageEvent(PackageEvent event);
}
