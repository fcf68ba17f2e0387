/*
 * Iterator over exactly one value: hasNext stays true until next has returned the value once.
 */
package unnamed;

public final class SingleValueIterator extends IndexedIteratorBase {

    public final java.lang.Object value;

    public boolean consumed;

    public SingleValueIterator(java.lang.Object value) {
        super(0);
        this.value = value;
    }

    @Override
    public boolean hasNext() {
        return !consumed;
    }

    @Override
    public java.lang.Object next() {
        if (!consumed) {
            consumed = true;
            return value;
        }
        // Any later next call goes to IteratorExhausted.throwExhausted; the null return is reached
        // only if that call returns normally.
        IteratorExhausted.throwExhausted();
        return null;
    }
}
