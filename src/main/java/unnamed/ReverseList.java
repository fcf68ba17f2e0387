/*
 * Read-only view of another ImmutableList in reverse order, made without copying. Element i maps
 * to original index size - 1 - i, and each query is forwarded with its indexes translated.
 */
package unnamed;

public final class ReverseList extends ImmutableList {

  public final transient ImmutableList original;

  public ReverseList(ImmutableList original) {
    this.original = original;
  }

  @Override
  public final boolean contains(Object object) {
    return original.contains(object);
  }

  @Override
  public final ImmutableList reverse() {
    // Reversing twice hands back the wrapped list itself.
    return original;
  }

  @Override
  public final ImmutableList subList(int fromIndex, int toIndex) {
    ConnectivityRegistry.checkPositionIndexes(fromIndex, toIndex, original.size());
    int size = original.size();
    // Worked: with size 5, subList(1, 3) takes original 2..4 and reverses it, giving reversed
    // elements 1 and 2.
    return original.subList(size - toIndex, size - fromIndex).reverse();
  }

  @Override
  public final Object get(int index) {
    int size = original.size();
    ConnectivityRegistry.checkElementIndex(index, size);
    return original.get((size - 1) - index);
  }

  @Override
  public final int indexOf(Object object) {
    // The first match in reverse order is the last match in the original, so this uses lastIndexOf
    // and maps the index back.
    int index = original.lastIndexOf(object);
    return index < 0 ? -1 : original.size() - 1 - index;
  }

  @Override
  public final int lastIndexOf(Object object) {
    int index = original.indexOf(object);
    return index < 0 ? -1 : original.size() - 1 - index;
  }

  @Override
  public final int size() {
    return original.size();
  }
}
