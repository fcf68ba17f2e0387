/*
 * Singleton ValueSupplier holding one DefaultState, created in the constructor and wrapped in an
 * InstanceSupplier. get returns that wrapper's instance field cast to DefaultState.
 */
package unnamed;

public final
class DefaultStateSupplier implements ValueSupplier {
	public static final DefaultStateSupplier INSTANCE = new DefaultStateSupplier();

	/**
	 * This is the supplier for the state
	 */
	public final InstanceSupplier supplier;

	public
	DefaultStateSupplier() {
		DefaultState state = new DefaultState();
		this.supplier = new InstanceSupplier(state);
	}
	
	@Override
	public final
	Object get() {
		return (DefaultState) this.supplier.instance;
	}
}
