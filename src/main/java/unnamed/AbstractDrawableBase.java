/*
 * Abstract subclass of ClosableViewModel that adds no members.
 */
package unnamed;

public
abstract class AbstractDrawableBase extends ClosableViewModel {
}
