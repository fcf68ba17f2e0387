package unnamed;

import java.io.IOException;

/**
 * An {@link IOException} carrying a detail message.
 */
public final class LocalIoException extends IOException {
  /**
   * Constructs a new {@code IOException} with its stack trace filled in.
   *
   * @param message The detail message for this exception.
   */
  public LocalIoException(String message) {
    // The message passes through unchanged, and no cause is attached.
    super(message);
  }
}
