/*
 * Shared singleton that looks names up in a cache bounded to twenty entries; a null name returns
 * null without touching the cache.
 */
package unnamed;

public final class EntryCache {
    public static final EntryCache INSTANCE = new EntryCache();
    public final BoundedCache cache = new BoundedCache(20);

    public final CacheValue getEntry(String entryName) {
        if (entryName == null) {
            return null;
        }
        return (CacheValue) this.cache.get(entryName);
    }
}
