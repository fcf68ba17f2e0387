/*
 * Setter that checks the thread, increments version, stores the value, then calls
 * dispatchValue(null).
 */
package unnamed;

public class SettableValue extends ObservableValue {

    @Override
    public final void setValue(Object value) {
        ObservableValue.checkMainThread("setValue");
        this.version++;
        this.data = value;
        this.dispatchValue(null);
    }

}
