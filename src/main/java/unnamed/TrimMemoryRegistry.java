/*
 * Contract for attaching and detaching TrimMemoryListener callbacks on the object that hosts them.
 */
package unnamed;

public interface TrimMemoryRegistry {
    void addOnTrimMemoryListener(TrimMemoryListener listener);

    void removeOnTrimMemoryListener(TrimMemoryListener listener);
}
