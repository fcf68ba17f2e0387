/*
 * Holds one process-wide integer cache, which starts at -1 so that the first check knows no result
 * is stored yet.
 */
package unnamed;

/**
 * Cached root state of the process: negative while unchecked, 0 no root, 1 su found, 2 running as
 * root. Read and written under the class lock.
 */
public final class RootState {

    public static int state = -1;

    private RootState() {
    }
}
