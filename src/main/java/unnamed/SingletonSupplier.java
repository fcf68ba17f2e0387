/*
 * Holds one shared instance whose get returns the value field of a DoubleCheck built around a new
 * SuppliedValue, cast to SuppliedValue.
 */
package unnamed;

public final class SingletonSupplier implements Supplier {
    public final DoubleCheck lazyValue;
    public static final SingletonSupplier INSTANCE = new SingletonSupplier();

    public SingletonSupplier() {
        SuppliedValue provider = new SuppliedValue();
        this.lazyValue = new DoubleCheck(provider);
    }

    @Override // unnamed.Supplier
    public final Object get() {
        return (SuppliedValue) this.lazyValue.value;
    }
}
