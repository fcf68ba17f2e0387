package unnamed;

/**
 * A cached provider for a {@link ProvidedValue}.
 */
public final class CachedProvider implements Supplier {
	public final DoubleCheck provider;

	/**
	 * Shared instance.
	 */
	public static final CachedProvider INSTANCE = new CachedProvider();
	
	public CachedProvider () {
		ProvidedValue aux = new ProvidedValue();
		// get returns whatever the DoubleCheck holds in value.
		this.provider = new DoubleCheck(aux);
	}

    @Override
	public final Object get() {
		return (ProvidedValue) this.provider.value;
	}
}
