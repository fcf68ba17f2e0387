/*
 * Interface combining CallableType and FunctionType and adding no members.
 */
package unnamed;

public interface ComboListener extends CallableType, FunctionType {

}
