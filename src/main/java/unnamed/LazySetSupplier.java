package unnamed;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** A provider that returns an unmodifiable {@code Set} on {@link #get()}. */
public final class LazySetSupplier implements t31 {
  public volatile Set resultSet;
  public volatile Set pendingSuppliers;

  /**
   * Adds the values of all providers in {@code pendingSuppliers} to {@code resultSet}, then
   * clears {@code pendingSuppliers}.
   */
  public final synchronized void flushPending() {
    for (t31 pendingValue : (Set<t31>) pendingSuppliers) {
      resultSet.add(pendingValue.get());
    }
    // We're done with this now, let it be gc'd.
    pendingSuppliers = null;
  }

  @Override
  public final Object get() {
    if (resultSet == null) {
      synchronized (this) {
        if (resultSet == null) {
          resultSet = Collections.newSetFromMap(new ConcurrentHashMap<>());
          flushPending();
        }
      }
    }
    return Collections.unmodifiableSet(resultSet);
  }
}
