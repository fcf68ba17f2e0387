/*
 * Immutable triple of a kind tag and two untyped objects; a receiver must cast first and second
 * according to kind.
 */
package unnamed;

/**
 * A pair of objects. Kind 20 is a screenshot's callback: first holds the capturing service, second
 * the ScreenCaptureHelper to complete.
 */
public final class ObjectHolder {
    public final int kind;
    public final Object first;
    public final Object second;

    public ObjectHolder(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
}
