/*
 * Serializable holder pairing a string key with a byte array.
 */
package unnamed;

import java.io.Serializable;

public final class StoredBlob implements Serializable {
  public String key;
  public byte[] data;
}
