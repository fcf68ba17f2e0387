/*
 * Splits a pair into a typed key: the first value is cast to KeyType and the second to String.
 */
package unnamed;

public final class TypedKeyValue {
   public final KeyType type;
   public final String key;

   public TypedKeyValue(CaptureCallback source) {
      this.type = (KeyType)source.first;
      this.key = (String)source.second;
   }
}
