/*
 * Insertion-ordered map that can be frozen. clear, put, putAll and remove first call
 * ensureMutable, which calls IteratorExhausted.raise() when the mutable flag is false. The shared
 * EMPTY_PROTO_MAP is built mutable by its field initializer and then frozen by the static block,
 * which runs after it. Equality and hashing compare byte arrays by content rather than by
 * identity.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class ProtoMap extends LinkedHashMap<Object, Object> {

    public static final ProtoMap EMPTY_PROTO_MAP = new ProtoMap();
    public boolean mutable;

    public ProtoMap() {
        this.mutable = true;
    }

    /**
     * Leaves mutable at its default of false, so a map built this way is frozen unless the caller
     * sets the flag, as mutableCopy does.
     */
    public ProtoMap(Map map) {
        super(map);
    }

    static {
        EMPTY_PROTO_MAP.mutable = false;
    }

    /**
     * Byte arrays are hashed over their whole content, with a result of 0 mapped to 1. A
     * ValueProvider calls IteratorExhausted.raise() before returning 0, and any other value uses
     * its own hashCode.
     */
    public static int valueHashCode(final Object value) {
        if (value instanceof byte[]) {
            final byte[] bytes = (byte[]) value;
            int result = HashingUtils.hashRange(bytes.length, bytes, 0, bytes.length);
            return result == 0 ? 1 : result;
        } else if (value instanceof ValueProvider) {
            IteratorExhausted.raise();
            return 0;
        } else {
            return value.hashCode();
        }
    }

    /**
     * Returns a new mutable map even when this one is frozen; an empty map skips the copy.
     */
    public ProtoMap mutableCopy()
    {
        if (this.isEmpty())
        {
            return new ProtoMap();
        }
        ProtoMap protoMap = new ProtoMap(this);
        protoMap.mutable = true;
        return protoMap;
    }

    public final void ensureMutable() {
        if (mutable) {
            return;
        }

        IteratorExhausted.raise();
    }

    @Override
    public final void clear() {
        ensureMutable();
        super.clear();
    }

    @Override
    public final Set<Map.Entry<Object, Object>> entrySet() {
        // An empty map reports Collections.emptySet() instead of its own entry view.
        return this.isEmpty() ? Collections.emptySet() : super.entrySet();
    }

    @Override
    public final boolean equals(Object o)
    {
        if (o instanceof Map)
        {
            Map map = (Map)o;
            if (this == map)
            {
                return true;
            }
            if (this.size() != map.size())
            {
                return false;
            }
            for (Map.Entry entry: this.entrySet())
            {
                if (!map.containsKey(entry.getKey()))
                {
                    return false;
                }
                Object value1 = entry.getValue();
                Object value2 = map.get(entry.getKey());
                // Byte arrays are compared by content. Mixed types and all other values fall back
                // to equals, so a byte array never equals a non-array value.
                if ((value1 instanceof byte[]) && (value2 instanceof byte[]))
                {
                    if (!Arrays.equals((byte[])value1, (byte[])value2))
                    {
                        return false;
                    }
                }
                else if (!value1.equals(value2))
                {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int result = 0;
        for (Map.Entry<Object, Object> entry : entrySet()) {
            // Sums key-hash XOR value-hash over the entries, so the result does not depend on
            // insertion order.
            result +=
                    valueHashCode(entry.getKey())
                            ^ valueHashCode(entry.getValue());
        }
        return result;
    }

    @Override
    public final Object put(Object key, Object value)
    {
        ensureMutable();
        // getClass() throws NullPointerException for a null key or value, so nulls are never
        // stored.
        key.getClass();
        value.getClass();
        return super.put(key, value);
    }

    @Override
    public final  void putAll(Map map)
    {
        ensureMutable();
        // Every entry is null-checked before super.putAll runs, so a null anywhere leaves this map
        // unchanged.
        for (Object key: map.keySet())
        {
            key.getClass();
            map.get(key).getClass();
        }
        super.putAll(map);
    }

    @Override
    public final Object remove(Object key) {
        ensureMutable();
        return super.remove(key);
    }
}
