/*
 * Array-backed list of objects whose writes call ensureIsMutable from AbstractMutableList and bump
 * modCount, while reads go straight to the array. The array grows through ArrayGrowth when full.
 * Only the first size slots count, and equals and hashCode look at nothing beyond them.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.RandomAccess;

public final class ObjectArrayList extends AbstractMutableList<Object> implements RandomAccess {

    public static final Object[] EMPTY_ARRAY = new Object[0];

    public Object[] array;

    public int size;

    /**
     * Shared empty instance built non-mutable, so every write on it fails in ensureIsMutable.
     */
    public final static ObjectArrayList EMPTY_LIST = new ObjectArrayList(EMPTY_ARRAY, 0, false);

    /**
     * Takes the array as given without copying it; atLength must not exceed array.length, because
     * every index check trusts size.
     */
    public ObjectArrayList(Object[] array, int atLength, boolean isMutable) {
        super(isMutable);
        this.array = array;
        this.size = atLength;
    }

    @Override
    public void add(int index, Object element) {
        ensureIsMutable();
        // index equal to size is allowed and appends at the end.
        if (index < 0 || index > size) {
            ErrorHelper.raise(IndexMessageBuilder.build(size, index, (byte) 13, "Index:", ", Size:"));
            return;
        }
        int next = index + 1;

        // With spare room the tail shifts right by one in place. Otherwise a larger array is
        // filled around a one-slot gap at index: with size 10 and index 4, slots 0-3 copy across
        // and slots 4-9 land at 5-10.
        if (size < array.length) {
            System.arraycopy(array, index, array, next, size - index);
        } else {
            final Object[] newArray = new Object[ArrayGrowth.newCapacity(array.length, 3, 2, 1, 10)];
            System.arraycopy(array, 0, newArray, 0, index);
            System.arraycopy(array, index, newArray, next, size - index);
            array = newArray;
        }
        array[index] = element;
        size++;
        modCount++;
    }

    /**
     * Checks that index is an existing element.
     *
     * @param index
     *            The index to check.
     */
    public void checkIndex(int index) {
        if (index < 0 || index >= size) {
            ErrorHelper.raise(IndexMessageBuilder.build(size, index, (byte) 13, "Index:", ", Size:"));
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof List)) {
            return false;
        }
        // Lists without RandomAccess are compared by the inherited equals, so no indexed get calls
        // are made on them.
        if (!(o instanceof RandomAccess)) {
            return super.equals(o);
        }
        List<?> list = (List<?>) o;
        if (size != list.size()) {
            return false;
        }

        // Another ObjectArrayList is compared array slot to array slot, skipping its get and
        // bounds checks.
        if (o instanceof ObjectArrayList) {
            ObjectArrayList hostArray = (ObjectArrayList) o;
            for (int i = 0; i < size; ++i) {
                if (!Objects.equals(array[i], hostArray.array[i])) {
                    return false;
                }
            }
        } else {
            for (int i = 0; i < size; ++i) {
                if (!Objects.equals(array[i], list.get(i))) {
                    return false;
                }
            }
        }

        return true;
    }

    @Override
    public Object get(int index) {
        checkIndex(index);
        return array[index];
    }

    @Override
    public int hashCode() {
        int hashCode = 1;
        for (int i = 0; i < size; ++i) {
            // Same 31-based formula as the List hashCode contract, so an equal list of another
            // type gets the same hash.
            hashCode = 31 * hashCode + Objects.hashCode(array[i]);
        }
        return hashCode;
    }

    @Override
    public MutableListCopy mutableCopyWithCapacity(int capacity) {
        // The copy keeps size and copies or pads the array up to capacity. Capacity 0 is possible
        // only for an empty list and uses the shared empty array.
        if (capacity < size) {
            throw new IllegalArgumentException();
        }
        Object[] newArray = capacity == 0 ? EMPTY_ARRAY : Arrays.copyOf(array, capacity);
        return new ObjectArrayList(newArray, size, true);
    }

    @Override
    public Object remove(int index) {
        ensureIsMutable();
        checkIndex(index);
        Object value = array[index];
        // Elements after index shift left by one: with size 5 and index 1, three move, and
        // removing the last element moves none.
        int numMoved = size - index - 1;
        if (numMoved > 0) {
            System.arraycopy(array, index + 1, array, index, numMoved);
        }
        --size;
        modCount++;
        return value;
    }

    @Override
    public Object set(int index, Object element) {
        ensureIsMutable();
        checkIndex(index);
        Object previousValue = array[index];
        array[index] = element;
        modCount++;
        return previousValue;
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public boolean add(Object element) {
        ensureIsMutable();
        // Full array: grow through ArrayGrowth before writing at position size.
        if (size == array.length) {
            int newCapacity = ArrayGrowth.newCapacity(array.length, 3, 2, 1, 10);
            array = Arrays.copyOf(array, newCapacity);
        }
        array[size++] = element;
        modCount++;
        return true;
    }
}
