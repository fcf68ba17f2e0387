/*
 * Observable holder for one AppContainer that rejects a null owner at construction.
 */
package unnamed;

public final class ScopeHolder extends BaseObservable {
    public final AppContainer owner;

    public ScopeHolder(AppContainer owner) {
        owner.getClass();
        this.owner = owner;
    }
}
