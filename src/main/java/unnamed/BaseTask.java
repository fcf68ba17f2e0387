/*
 * Abstract base type that adds no members to SdkLevelChecker.
 */
package unnamed;

public abstract class BaseTask extends SdkLevelChecker {
}
