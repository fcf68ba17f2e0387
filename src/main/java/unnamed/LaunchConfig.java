/*
 * One mutable static int shared across the process; it starts at 0.
 */
package unnamed;

/**
 * Launch setting read by LayoutFragment before it opens the system icons screen.
 */
public final class LaunchConfig {
    public static int value;
}
