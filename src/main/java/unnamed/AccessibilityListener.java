/*
 * Forwards each foreground-package event to the handle controller: it stores the package name,
 * then has the controller recompute handle visibility.
 */
package unnamed;

/**
 * Gives the handles the foreground app, so the handle blacklist applies.
 */
public final class AccessibilityListener implements PackageListener {
    public final HandleController controller;

    public AccessibilityListener(HandleController controller) {
        this.controller = controller;
    }

    @Override
    public void onPackageEvent(PackageEvent event) {
        controller.currentPackage = event.packageName;
        controller.updateVisibility();
    }
}
