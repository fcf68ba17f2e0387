/*
 * Mutable float box, so that lambdas and listeners, which can only capture effectively final
 * references, can share and update one value.
 */
package unnamed;

/**
 * A float shared by the listeners of one slider row: the value the slider was last moved to.
 */
public final class ValueRef {
    public float value;
}
