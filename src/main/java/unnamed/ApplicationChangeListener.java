/*
 * Each package event stores the package name on the status bar controller and then has the
 * controller recompute its state, so the state is always built from the new package.
 */
package unnamed;

/**
 * Gives the status bar the foreground app, so the status-bar blacklist applies.
 */
public final class ApplicationChangeListener implements PackageListener {
    public final StatusBarController controller;

    public ApplicationChangeListener(StatusBarController controller) {
        this.controller = controller;
    }

    @Override
    public void onPackageEvent(PackageEvent event) {
        controller.currentPackage = event.packageName;
        controller.updateState();
    }
}
