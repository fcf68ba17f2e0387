/*
 * Builds a LoaderRegistry from an owner that must also be a ViewModelStoreProvider.
 */
package unnamed;

public abstract class ViewModelHelper
{

    public static LoaderRegistry createViewModelProvider(final LifecycleHost owner) {
        return new LoaderRegistry(owner, ((ViewModelStoreProvider)owner).getViewModelStore());
    }
}
