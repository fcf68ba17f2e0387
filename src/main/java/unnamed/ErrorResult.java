/*
 * Wraps a required non-null Throwable in a result whose code passed to the superclass is
 * Integer.MAX_VALUE.
 */
package unnamed;

import java.util.Objects;

public final class ErrorResult extends CodeHolder {
  public final Throwable error;

  public ErrorResult(Throwable th) {
    super(Integer.MAX_VALUE);
    Objects.requireNonNull(th);
    error = th;
  }
}
