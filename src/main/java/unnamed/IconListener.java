/*
 * Defines the single callback that IconSource calls on every state change.
 */
package unnamed;

/**
 * Status bar system icon callback: told the icon's drawable and whether its state is on.
 */
public interface IconListener {
    void onIconChanged(IconEvent event);
}
