package unnamed;

/**
 * A tile background shape that can be chosen in the settings (key_qs_shape); each kind gives its
 * own outline.
 */
public abstract class QsShape extends TileShape {
}
