/*
 * Interface for an object that reports one int through getValue.
 */
package unnamed;

public interface ValueProvider {
	public int getValue();
}
