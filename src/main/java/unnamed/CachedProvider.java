package unnamed;

import com.google.android.datatransport.runtime.dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * A cached provider of one shared value.
 */
public final class CachedProvider implements Provider {
	public final Provider provider;

	/**
	 * Shared instance.
	 */
	public static final CachedProvider INSTANCE = new CachedProvider();
	
	public CachedProvider () {
		Object aux = new Object();
		// get returns whatever the DoubleCheck holds.
		this.provider = DoubleCheck.provider(() -> aux);
	}

    @Override
	public final Object get() {
		return this.provider.get();
	}
}
