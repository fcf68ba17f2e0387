package unnamed;

/**
 * Single-method callback that receives the result of a service connection.
 */
public interface ResultCallback {
    void onResult(Object connectionResult);
}
