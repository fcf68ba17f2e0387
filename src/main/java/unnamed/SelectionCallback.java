/*
 * Single-method interface, so a lambda can serve as the callback.
 */
package unnamed;

/**
 * Told which gradient the user tapped in a ScrollingSelectorPreference.
 */
public interface SelectionCallback {
    void applyGradientColors(GradientColors gradient);
}
