/*
 * Shape background drawable that always reports stateful, so Android views pass it their state
 * changes.
 */
package unnamed;

public final class StatefulChipDrawable extends ShapeBackgroundDrawable {
    public StatefulChipDrawable(ShapeAppearance shapeAppearance) {
        super(shapeAppearance);
    }

    @Override
    public final boolean isStateful() {
        return true;
    }
}
