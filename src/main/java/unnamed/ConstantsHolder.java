/*
 * Holds one SharedState, created once when this class is initialized.
 */
package unnamed;

public abstract class ConstantsHolder {

  public static final SharedState instance = new SharedState();
}
