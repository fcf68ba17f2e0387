/*
 * BaseObservable that holds a non-null AppContainer, so a null container throws at construction
 * rather than at first use.
 */
package unnamed;

public final class ContextDelegate extends BaseObservable {

    public final AppContainer delegate;
    public ContextDelegate(AppContainer delegate) {
        // To fail early against null pointer, we are checking this here
        // 要尽早抛出空指针异常，我们在这里加了非空检查。
        if (delegate == null) {
            throw new NullPointerException();
        }
        this.delegate = delegate;
    }


}
