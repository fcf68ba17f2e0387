/*
 * Creates one boolean flag, defaulting to false, during class initialization.
 */
package unnamed;

public final class ExperimentFlags {
    public static final ConfigFlag featureFlag;
    
    static {
        featureFlag = ConfigHolder.INSTANCE.booleanFlag("45752928", false);
    }
}
