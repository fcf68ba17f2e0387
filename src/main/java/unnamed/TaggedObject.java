/*
 * Immutable pairing of a value and an int code, with the tag passed on to TaggedBase.
 */
package unnamed;

public final class TaggedObject extends TaggedBase {

    public final Object value;
    public final int code;

    public TaggedObject(int code, int tag, Object value) {
        super(tag);
        this.value = value;
        this.code = code;
    }
}
