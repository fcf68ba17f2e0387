/*
 * Two untyped public fields with no logic; next is an Object, so callers cast it when walking the
 * chain.
 */
package unnamed;

/**
 * Holds one value and, where holders are chained into a list, the next holder.
 */
public final class ValueHolder {
    public Object value;
    public Object next;
}
