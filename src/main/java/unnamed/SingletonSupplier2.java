/*
 * Supplies, through the static INSTANCE, the FlagValues object built in the constructor and read
 * back from the value field of an um1.
 */
package unnamed;

public final class SingletonSupplier2 implements rm1 {
	public static final SingletonSupplier2 INSTANCE = new SingletonSupplier2();
	public final um1 lazyValue;

	public SingletonSupplier2() {
		FlagValues flagValues = new FlagValues();
		this.lazyValue = new um1(flagValues);
	}

	@Override
	public final Object get() {
		FlagValues flagValues = (FlagValues)this.lazyValue.value;
		return flagValues;
	}
}
