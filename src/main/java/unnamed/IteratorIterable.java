package unnamed;

public final class IteratorIterable implements ResettableIterable {

    public final java.util.Iterator iterator;

    /**
     * Wraps the given iterator, which {@link #iterator()} returns as is.
     */
    public IteratorIterable(java.util.Iterator it) {
        this.iterator = it;
    }

    @Override
    public java.util.Iterator iterator() {
        return iterator;
    }
}
