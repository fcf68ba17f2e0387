/*
 * Receives position changes, index selections and value updates together with a maximum.
 */
package unnamed;

public interface ValueListener {
    
    void onPositionChanged(int position);

    void onIndexSelected(int index);

    void onValueUpdated(int value, float maxVal);

}
