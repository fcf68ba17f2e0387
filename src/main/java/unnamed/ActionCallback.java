/*
 * Callback interface that receives the icon pack item an action was taken on.
 */
package unnamed;

public interface ActionCallback {
    void onAction(IconPackItem item);
}
