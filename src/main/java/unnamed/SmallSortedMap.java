package unnamed;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * A sorted {@link Map} that keeps up to 16 entries in a sorted array and stores any further
 * entries in an overflow {@link TreeMap}.
 */
public final class SmallSortedMap extends AbstractMap {

  /**
   * Invariants: entries holds size sorted entries in slots 0 to size-1. Every overflow key is
   * greater than every array key, and overflow is non-empty only while size is 16.
   */
  public boolean immutable;
  public Object[] entries;
  public int size;
  public Map overflow = Collections.EMPTY_MAP;
  /**
   * This is the descending view of the current overflow TreeMap, replaced together with it.
   */
  public Map descendingOverflow = Collections.EMPTY_MAP;
  public volatile FieldSetView entrySetCache;

  @Override
  public int size() {
    // Counts both parts, for example 16 array entries plus 3 overflow entries gives 19.
    return this.size + this.overflow.size();
  }

  /**
   * Returns the index of the given key in the entry array, or {@code -(insertion point + 1)} if
   * the key is not in the array.
   */
  public int binarySearchInArray(Comparable key) {
    int left = 0;
    int right = this.size - 1;

    // Check the largest entry in the array before doing a full binary search.
    if (right >= 0) {
      int cmp = key.compareTo(((SmallSortedEntry) this.entries[right]).key);
      if (cmp > 0) {
        // With size 3 and a key above the last entry this returns -4, meaning insertion point 3.
        return -(right + 2); // Insert point is after "right".
      } else if (cmp == 0) {
        return right;
      }
    }

    while (left <= right) {
      // Both bounds stay at or below 15, so the sum cannot overflow.
      int mid = (left + right) / 2;
      SmallSortedEntry entry = (SmallSortedEntry) this.entries[mid];
      int cmp = key.compareTo(entry.key);
      if (cmp < 0) {
        right = mid - 1;
      } else if (cmp > 0) {
        left = mid + 1;
      } else {
        return mid;
      }
    }
    // Insertion point 0 gives -1, so a negative result always means the key is absent.
    return -(left + 1);
  }

  @Override
  public Object get(Object key) {
    Comparable comparableKey = (Comparable) key;
    int index = binarySearchInArray(comparableKey);
    if (index >= 0) {
      return ((SmallSortedEntry) this.entries[index]).value;
    }
    return this.overflow.get(comparableKey);
  }

  public Object put(Comparable key, Object value) {
    checkMutable();
    int index = binarySearchInArray(key);
    if (index >= 0) {
      return ((SmallSortedEntry) this.entries[index]).setValue(value);
    }
    checkMutable();
    // The array is allocated on the first insert that misses, and clear sets it back to null.
    if (this.entries == null) {
      this.entries = new Object[16];
    }

    // For example, index -4 gives insertion point 3.
    int arrayInsertAt = -(index + 1);
    // This is only reached when the array is full and the key is greater than all 16 array keys.
    if (arrayInsertAt >= 16) {
      return getOverflowMap().put(key, value);
    }
    // A full array moves its last entry to the overflow map.
    if (this.size == 16) {
      SmallSortedEntry lastEntryInArray = (SmallSortedEntry) this.entries[16 - 1];
      this.size--;
      getOverflowMap().put(lastEntryInArray.key, lastEntryInArray.value);
    }

    // Shift entries over to make room for the new entry.
    System.arraycopy(this.entries, arrayInsertAt, this.entries, arrayInsertAt + 1, 16 - arrayInsertAt - 1);
    // For insertion point 3, the copy above moved 12 slots (3 to 14) up by one, overwriting slot
    // 15.
    this.entries[arrayInsertAt] = new SmallSortedEntry(this, key, value);

    this.size++;
    return null;
  }

  @Override
  public Object put(Object key, Object value) {
    return put((Comparable) key, value);
  }

  @Override
  public Object remove(Object key) {
    checkMutable();
    Comparable comparableKey = (Comparable) key;
    int index = binarySearchInArray(comparableKey);
    if (index >= 0) {
      // Removing from the array pulls the smallest overflow entry back in, so size returns to 16.
      return removeArrayEntry(index);
    }
    if (this.overflow.isEmpty()) {
      return null;
    }
    return this.overflow.remove(comparableKey);
  }

  /**
   * Removes the array entry at the given index and refills the array from the overflow map.
   */
  public Object removeArrayEntry(int index) {
    checkMutable();
    Object removed = ((SmallSortedEntry) this.entries[index]).value;
    // Removing index 5 out of 16 shifts the 10 later entries down by one.
    System.arraycopy(this.entries, index + 1, this.entries, index, this.size - index - 1);
    this.size--;
    if (!this.overflow.isEmpty()) {
      Iterator iterator = getOverflowMap().entrySet().iterator();
      // TreeMap iterates in ascending order, so the refill is the smallest overflow key and still
      // sorts after every array key.
      Map.Entry entry = (Map.Entry) iterator.next();
      this.entries[this.size] = new SmallSortedEntry(this, (Comparable) entry.getKey(), entry.getValue());
      this.size++;
      iterator.remove();
    }
    return removed;
  }

  @Override
  public void clear() {
    checkMutable();
    if (this.size != 0) {
      this.entries = null;
      this.size = 0;
    }
    if (!overflow.isEmpty()) {
      this.overflow.clear();
    }
  }

  @Override
  public boolean containsKey(Object key) {
    Comparable comparableKey = (Comparable) key;
    return (binarySearchInArray(comparableKey) >= 0) || overflow.containsKey(comparableKey);
  }

  @Override
  public Set entrySet() {
    if (entrySetCache == null) {
      entrySetCache = new FieldSetView(2, this);
    }
    return entrySetCache;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof SmallSortedMap)) {
      return super.equals(o);
    }

    SmallSortedMap other = (SmallSortedMap) o;
    int size = size();
    if (size != other.size()) {
      return false;
    }

    int numArrayEntries = this.size;
    // The fast path compares entries slot by slot only when both arrays hold the same count.
    // Otherwise it falls back to comparing entry sets.
    if (numArrayEntries != other.size) {
      return entrySet().equals(other.entrySet());
    }

    for (int i = 0; i < numArrayEntries; i++) {
      if (!this.getEntry(i).equals(other.getEntry(i))) {
        return false;
      }
    }
    if (numArrayEntries != size) {
      return this.overflow.equals(other.overflow);
    }
    return true;
  }

  @Override
  public int hashCode() {
    // This sums per-entry hashes, so the result does not depend on where an entry is stored.
    int h = 0;
    for (int i = 0; i < this.size; i++) {
      h += this.entries[i].hashCode();
    }
    if (this.overflow.size() > 0) {
      h += this.overflow.hashCode();
    }
    return h;
  }

  public SmallSortedEntry getEntry(int index) {
    // The limit is size, not the array's capacity of 16.
    if (index >= this.size) {
      throw new ArrayIndexOutOfBoundsException(index);
    }
    return (SmallSortedEntry) this.entries[index];
  }

  public Set getOverflowEntries() {
    return overflow.isEmpty() ? Collections.emptySet() : this.overflow.entrySet();
  }

  /**
   * Rejects modification once the map is immutable.
   */
  public void checkMutable() {
    if (this.immutable) {
      IteratorExhausted.throwUnsupported();
    }
  }

  /**
   * Returns the overflow map, replacing an empty one with a {@link TreeMap} first.
   */
  public SortedMap getOverflowMap() {
    checkMutable();
    // An existing empty TreeMap is kept. Only the shared empty map gets replaced, and the
    // descending view is swapped with it. The mutability check means an immutable map never builds
    // one.
    if (this.overflow.isEmpty() && !(this.overflow instanceof TreeMap)) {
      TreeMap sortedOverflow = new TreeMap();
      this.overflow = sortedOverflow;
      this.descendingOverflow = sortedOverflow.descendingMap();
    }
    return (SortedMap) this.overflow;
  }
}
