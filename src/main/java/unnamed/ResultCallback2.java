/*
 * Callback handed one IconPackItem per onResult call.
 */
package unnamed;

public interface ResultCallback2 {
    void onResult(IconPackItem item);
}
