/*
 * Declares an interface that adds no members to AccessBase.
 */
package unnamed;

public interface ExitInfoAccess extends AccessBase {
}
