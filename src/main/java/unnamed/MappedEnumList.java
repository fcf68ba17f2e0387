/*
 * Read-only list view that maps each int of an IntList to an EnumCode when read, returning UNKNOWN
 * for numbers with no matching constant.
 */
package unnamed;

import java.util.AbstractList;

public final class MappedEnumList extends AbstractList<EnumCode> {

    public final IntList source;
    public final ItemConverter converter;

    public MappedEnumList(IntList source, ItemConverter converter) {
        this.source = source;
        this.converter = converter;
    }

    @Override
    public final EnumCode get(int index) {
        // The source must be an IntArrayList, or this cast throws ClassCastException; size makes
        // the same cast.
        int rawCode = ((IntArrayList) source).getInt(index);
        // only an EnumCodeConverter is supported here
        ((EnumCodeConverter) converter).getClass();
        EnumCode code = EnumCode.forNumber(rawCode);
        return code == null ? EnumCode.UNKNOWN : code;
    }

    @Override
    public final int size() {
        return ((IntArrayList) source).size;
    }
}
