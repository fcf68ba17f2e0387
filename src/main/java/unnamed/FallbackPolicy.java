/*
 * Concrete PolicyBase subclass adding nothing; all behaviour comes from PolicyBase.
 */
package unnamed;

public final class FallbackPolicy extends PolicyBase {
}
