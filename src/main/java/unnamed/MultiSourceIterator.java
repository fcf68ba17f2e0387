/*
 * Iterates over one of five sources, chosen by kind: 0 a ReadOnlyList, 1 an array, 2 a ViewGroup's
 * children, 3 a ListSlice window of a backing array, and any other value a TableHolder whose table
 * is a PackedEntryTable. hasNext, next and remove each switch on kind, and index counts the items
 * returned. Only the ViewGroup kind supports remove, which deletes the child returned last.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.NoSuchElementException;

public class MultiSourceIterator implements Iterator {

    /**
     * Position of the next item; for kind 3 it counts from the slice start.
     */
    public int index;
    public final int kind;
    public final Object source;

    /**
     * The array constructor fixes kind 1, and getClass() makes a null array fail here with
     * NullPointerException.
     */
    public MultiSourceIterator(Object[] collection) {
        kind = 1;
        collection.getClass();
        source = collection;
    }

    @Override
    public final boolean hasNext() {
        boolean negate;
        switch (kind) {
            case 0: {
                if (index < ((ReadOnlyList) source).getSize()) {
                    negate = true;
                } else {
                    negate = false;
                }
                return negate;
            }
            case 1: {
                if (index < ((Object[]) source).length) {
                    negate = true;
                } else {
                    negate = false;
                }
                return negate;
            }
            case 2: {
                if (index < ((ViewGroup) source).getChildCount()) {
                    negate = true;
                } else {
                    negate = false;
                }
                return negate;
            }
            case 3: {
                // Slice length is end minus start, so start 2 and end 5 allow three items.
                negate = index < ((ListSlice) source).getEnd() - ((ListSlice) source).getStart();
                return negate;
            }
            default: {
                return index < ((PackedEntryTable) ((TableHolder) source).table).count;
            }
        }
    }

    @Override
    public final Object next() {
        switch (kind) {
            case 0: {
                if (hasNext()) {
                    return ((ReadOnlyList) source).get(index++);
                }
                IteratorExhausted.throwNoSuchElement();
                return null;
            }
            case 1: {
                // index++ runs before the bounds check, so on overflow index is stepped back,
                // leaving the position unchanged, and NoSuchElementException is thrown.
                try {
                    Object[] result = (Object[]) source;
                    return result[index++];
                } catch (ArrayIndexOutOfBoundsException ex) {
                    index--;
                    throw new NoSuchElementException(ex.getMessage());
                }
            }
            case 2: {
                // getChildAt returns null past the last child, which is reported as
                // IndexOutOfBoundsException after index has already advanced.
                View child = ((ViewGroup) source).getChildAt(index++);
                if (null == child) {
                    throw new IndexOutOfBoundsException();
                }
                return child;
            }
            case 3: {
                if (index < ((ListSlice) source).getEnd() - ((ListSlice) source).getStart()) {
                    ListSlice iter = (ListSlice) source;
                    // Reads the backing array directly at the slice start plus index.
                    Object result = iter.backing.elements[iter.getStart() + index];
                    index++;
                    return result;
                }
                IteratorExhausted.throwNoSuchElement();
                return null;
            }
            default: {
                // The low five bits of entry 0x25 select item 5.
                int position = index++;
                PackedEntryTable table = (PackedEntryTable) ((TableHolder) source).table;
                // The low five bits of each packed entry select the stored item.
                return table.entryAt(table.entries[position] & 0x1f);
            }
        }
    }

    @Override
    public final void remove() {
        switch (kind) {
            case 0: {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
            case 1: {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
            // Predecrement removes the child just returned and moves index back, so the next call
            // to next yields the child that shifted into its place.
            case 2: {
                ((ViewGroup) source).removeViewAt(--index);
                return;
            }
            case 3: {
                throw new UnsupportedOperationException();
            }
            default: {
                throw new UnsupportedOperationException();
            }
        }
    }

    /**
     * kind comes from the caller, so the set must be of the type that the chosen kind casts source
     * to.
     */
    public MultiSourceIterator(AbstractSet set, int i) {
        this.kind = i;
        this.source = set;
        this.index = 0;
    }

    public MultiSourceIterator(int i, Object obj) {
        this.kind = i;
        this.source = obj;
    }
}
