/*
 * Part of a small replacement of the DynamicGrid library (org.askerov.dynamicgrid, by Alex
 * Askerov), written for this project because that library is not served here: what an adapter of a
 * DynamicGridView implements so that a drag moves its item in the adapter's own list.
 */
package org.askerov.dynamicgrid;

public interface DynamicGridAdapterInterface {

    /** Moves the item at originalPosition to newPosition, shifting the items between. */
    void reorderItems(int originalPosition, int newPosition);
}
