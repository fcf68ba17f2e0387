/*
 * Releasable whose release atomically decrements a counter that starts at zero. Loading the class
 * also creates two static factory objects.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public final class ReferenceCountedResource extends Releasable {

    public static final FactoryPoolItem factoryItem = new FactoryPoolItem(3);
    public static final IndexedFactory pool = new IndexedFactory(9);
    public final AtomicInteger refCount;

    public ReferenceCountedResource() {
        refCount = new AtomicInteger();
    }

    @Override
    public final void release() {
        refCount.decrementAndGet();
    }
}
