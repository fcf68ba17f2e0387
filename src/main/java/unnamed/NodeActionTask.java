/*
 * Accessibility work that reads the service's pendingAction. For each label the action lists, it
 * searches the active window, or else the node it was made with. It clicks the first clickable
 * node it can reach from a match. On success it clears pendingAction, runs the callback and
 * presses back. If nothing is clicked, the action is left in place.
 */
package unnamed;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityNodeInfo;

import com.evrelix.miui.MyAccessibilityService;

import java.util.List;

/**
 * Clicks, in the opened system quick-settings panel, the stock tile the pending action names
 * (kind 11), then runs the action's callback and closes the system panel again. Until the tile
 * shows up the action stays pending for the next window event.
 */
public final class NodeActionTask implements Runnable {
    public final int kind;
    public final MyAccessibilityService service;
    public final AccessibilityNodeInfo source;

    public NodeActionTask(int kind, MyAccessibilityService service, AccessibilityNodeInfo source) {
        this.kind = kind;
        this.service = service;
        this.source = source;
    }

    @Override
    public void run() {
        PendingAction action = service.pendingAction;
        // No pending action or no label array means there is nothing to look for.
        if (action == null || action.packages == null) {
            return;
        }
        AccessibilityNodeInfo root = service.getRootInActiveWindow();
        if (root == null) {
            // The active window can be unavailable, so the node this task was made with is tried
            // instead.
            root = source;
        }
        if (root == null) {
            return;
        }
        for (String label : action.packages) {
            // Null or empty entries are skipped.
            if (label == null || label.isEmpty()) {
                continue;
            }
            List<AccessibilityNodeInfo> nodes = root.findAccessibilityNodeInfosByText(label);
            for (AccessibilityNodeInfo node : nodes) {
                // The label is a child of the tile; the first clickable ancestor is the tile.
                AccessibilityNodeInfo target = node;
                // Walks up through parents. A match with no clickable ancestor ends at null, and
                // the next match is tried.
                while (target != null && !target.isClickable()) {
                    target = target.getParent();
                }
                if (target != null && target.performAction(AccessibilityNodeInfo.ACTION_CLICK)) {
                    // Cleared before the callback runs, so a later window event does not click the
                    // tile again.
                    service.pendingAction = null;
                    if (action.callback != null) {
                        action.callback.run();
                    }
                    service.performGlobalAction(AccessibilityService.GLOBAL_ACTION_BACK);
                    // Only the first successful click counts; the remaining matches and labels are
                    // not tried.
                    return;
                }
            }
        }
    }
}
