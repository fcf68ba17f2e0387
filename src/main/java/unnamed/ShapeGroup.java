/*
 * Immutable description of a named group of shapes with a closed flag, which builds drawable
 * content for itself.
 */
package unnamed;

public final class ShapeGroup implements ShapeContentFactory {

    public final java.lang.String name;

    /**
     * The [Shape]s contained within the group.
     */
    public final java.util.List shapes;

    public final boolean closed;

    public ShapeGroup(java.lang.String str, java.util.List shapes, boolean z) {
        this.name = str;
        this.shapes = shapes;
        this.closed = z;
    }

    @Override
    public ShapeContent createContent(DrawContext drawContext, CacheValue cacheValue, ShapeModel shapeModel) {
        // Each call creates a new ShapeGroupContent from this group and the given context, cache
        // value and model; nothing is cached here.
        return new ShapeGroupContent(drawContext, shapeModel, this, cacheValue);
    }

    @Override
    public java.lang.String toString() {
        // The shapes print through their own toString, and a null shapes list throws here.
        return "ShapeGroup{name='" + name + "' Shapes: " + java.util.Arrays.toString(shapes.toArray()) + '}';
    }
}
