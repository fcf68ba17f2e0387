/*
 * Functional interface mapping one ValueHolder to another, usable as a lambda.
 */
package unnamed;

public interface ValueConverter {
    ValueHolder convert(ValueHolder value);
}
