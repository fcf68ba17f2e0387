/*
 * Interface for objects that supply a ListenerRegistry through getViewModelStore.
 */
package unnamed;

public interface ViewModelStoreProvider {

    ListenerRegistry getViewModelStore();
}
