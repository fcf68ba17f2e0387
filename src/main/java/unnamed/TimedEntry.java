package unnamed;

public final class TimedEntry {

  public final BaseParcelable source;

  public final String key;

  public final long timestamp;

  public TimedEntry(BaseParcelable parcelable, String key, long timestamp) {
    source = parcelable;
    this.key = key;
    this.timestamp = timestamp;
  }
}
