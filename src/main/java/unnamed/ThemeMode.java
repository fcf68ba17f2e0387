/*
 * Declaration order fixes ordinal(): LIGHT is 0 and SYSTEM is 3.
 */
package unnamed;

/**
 * The app themes a user can choose, in the order the theme dialog lists them.
 */
public enum ThemeMode {
    LIGHT,
    DARK,
    BLACK,
    SYSTEM
}
