/*
 * A LifecycleOwner that also exposes its back-press dispatcher.
 */
package unnamed;

public interface BackPressedOwner extends LifecycleOwner {
    BackPressedDispatcher getOnBackPressedDispatcher();
}
