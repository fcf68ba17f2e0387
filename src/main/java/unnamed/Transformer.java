/*
 * Declares a single mapping from one Transformable value to another.
 */
package unnamed;

public interface Transformer {
    public Transformable transform(Transformable value);
}
