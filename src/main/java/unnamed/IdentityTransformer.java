/*
 * Returns its input unchanged, the same instance included.
 */
package unnamed;

public final class IdentityTransformer implements ValueConverter {
    @Override
    public final ConvertedValue convert(ConvertedValue input) {
        return input;
    }
}
