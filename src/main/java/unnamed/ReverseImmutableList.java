/*
 * Presents the wrapped c62 in reverse order by mapping each index i to size - 1 - i in the forward
 * list, without copying elements. f() returns the wrapped list itself.
 */
package unnamed;

public final class ReverseImmutableList extends c62 {
  public final transient c62 forward;

  public ReverseImmutableList(c62 sortedBackedByList2){
    this.forward = sortedBackedByList2;
  }

  @Override
  public final boolean contains(Object obj) {
    return this.forward.contains(obj);
  }

  @Override
  public final c62 f() {
    return this.forward;
  }

  @Override
  public final c62 subList(int startOfSublist, int endOfSublist) {
    c62 compactCollection = this.forward;
    int size = compactCollection.size();
    ApiLevel.checkPositionIndexes(startOfSublist, endOfSublist, size);
    // The reversed range [start, end) maps to the forward range [size - end, size - start), and
    // f() is then applied to that sublist. For example, with size 5, subList(1, 3) takes forward
    // indices 2 to 4.
    return compactCollection.subList(compactCollection.size() - endOfSublist, compactCollection.size() - startOfSublist).f();
  }

  @Override
  public final Object get(int index) {
    c62 compactCollection = this.forward;
    ApiLevel.checkElementIndex(index, compactCollection.size());
    // With size 5, index 0 reads forward index 4 and index 4 reads forward index 0.
    return compactCollection.get((compactCollection.size() - 1) - index);
  }

  @Override
  public final int indexOf(Object validItem) {
    c62 compactCollection = this.forward;
    // The first match in reverse order is the last match going forward, so lastIndexOf is used:
    // with size 5, a forward last index of 3 gives 1.
    int lastIndexOf = compactCollection.lastIndexOf(validItem);
    if (lastIndexOf >= 0) {
      return (compactCollection.size() - 1) - lastIndexOf;
    }
    return -1;
  }

  @Override
  public final int lastIndexOf(Object element) {
    c62 compactCollection = this.forward;
    // This mirrors indexOf: the first forward match is the last match in reverse order.
    int indexOf = compactCollection.indexOf(element);
    return indexOf >= 0 ? (compactCollection.size() - 1) - indexOf : -1;
  }

  @Override
  public final int size() {
    return this.forward.size();
  }
}
