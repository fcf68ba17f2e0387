/*
 * Thrown when a protocol message tag carries a wire type that is not valid.
 */
package unnamed;

public final class InvalidWireTypeException extends ProtocolException {
  public InvalidWireTypeException() {
    super("Protocol message tag had invalid wire type.");
  }
}
