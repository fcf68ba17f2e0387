/*
 * Singleton that creates one TileStore at class load and passes it to the um1 constructor; get()
 * returns um1's e field cast to TileStore.
 */
package unnamed;

public final class ProviderSingleton implements rm1 {
    public static final  ProviderSingleton INSTANCE = new ProviderSingleton();
    public final um1 provider;

   public ProviderSingleton() {
        TileStore tileStore = new TileStore();
        this.provider = new um1(tileStore);
    }

    @Override
    public final Object get() {
        return (TileStore) provider.e;
    }
}
