package unnamed;

public final class PairColumnList extends java.util.ArrayList {

    public final java.lang.Class firstClass;
    public final java.lang.Class secondClass;

    /**
     * Creates a new list with the given [firstClass] for the first element and [secondClass] for the second.
     */
    public PairColumnList(java.lang.Class firstClass, java.lang.Class secondClass) {
        this.firstClass = firstClass;
        this.secondClass = secondClass;
    }

    /**
     * Converts pairs to a [BlacklistAdapter].
     */

    public final BlacklistAdapter toColumns() {
        int size = size();
        Object[] lengths = (Object[]) java.lang.reflect.Array.newInstance(firstClass, size);
        Object[] array = (Object[]) java.lang.reflect.Array.newInstance(secondClass, size);
        for (int i = 0; i < size; i++) {
            lengths[i] = ((android.util.Pair) get(i)).first;
            array[i] = ((android.util.Pair) get(i)).second;
        }
        BlacklistAdapter adapter = new BlacklistAdapter();
        int length = lengths.length;
        int[] indices = new int[length];
        // Each distinct first value gets the next free index, in order of appearance
        java.util.HashMap map = new java.util.HashMap<>();
        for (int j = 0; j < length; j++) {
            Object first = lengths[j];
            Integer index = (Integer) map.get(first);
            if (index == null) {
                index = map.size();
                map.put(first, index);
            }
            indices[j] = index;
        }
        adapter.indices = indices;
        adapter.firsts = BlacklistAdapter.uniqueValues(lengths, indices);
        adapter.seconds = BlacklistAdapter.uniqueValues(array, indices);
        return adapter;
    }
}
