/*
 * An empty abstract base for tiles that adds nothing to BaseObservable.
 */
package unnamed;

public abstract class TileBase extends BaseObservable {}
