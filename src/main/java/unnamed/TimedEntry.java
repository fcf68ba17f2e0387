/*
 * Immutable record tying a Parcelable source to a string key and a long timestamp, all set once in
 * the constructor.
 */
package unnamed;

import android.os.Parcelable;

public final class TimedEntry {

  public final Parcelable source;

  public final String key;

  public final long timestamp;

  public TimedEntry(Parcelable parcelable, String key, long timestamp) {
    source = parcelable;
    this.key = key;
    this.timestamp = timestamp;
  }
}
