/*
 * Computes the furthest offsets reachable from a node. It walks the node's dependents recursively,
 * adding each child's margin, and crosses from an owner's h node to its i node, or back, using
 * owner.j().
 */
package unnamed;

import java.util.ArrayList;

public final class NodeOffsetCalculator {
    public hx1 root;
    public ArrayList items;

    /**
     * Returns the largest offset reached. A node owned by a HelperRun ends the walk at its own
     * offset, and children with the same owner are skipped. Example: offset 10 and one child with
     * margin 5 in another owner give at least maxOffset(child, 15).
     */
    public static long maxOffset(GraphNode node, long offset) {
        hx1 hiddenHost = node.owner;
        ArrayList dependents = node.dependents;
        if (hiddenHost instanceof HelperRun) {
            return offset;
        }
        int size = dependents.size();
        long max = offset;
        for (int i = 0; i < size; i++) {
            GraphLink link = (GraphLink) dependents.get(i);
            if (link instanceof GraphNode) {
                GraphNode child = (GraphNode) link;
                if (child.owner != hiddenHost) {
                    max = Math.max(max, maxOffset(child, child.margin + offset));
                }
            }
        }
        GraphNode startNode = hiddenHost.h;
        GraphNode endNode = hiddenHost.i;
        // Only the owner's h node jumps across. With j() 100 and offset 10, the i node is walked
        // from 110, and 110 minus the i node's margin is also a candidate.
        if (node == startNode) {
            long resolvedSize = hiddenHost.j() + offset;
            return Math.max(Math.max(max, maxOffset(endNode, resolvedSize)), resolvedSize - endNode.margin);
        }
        return max;
    }

    public static long minOffset(GraphNode node, long offset) {
        hx1 hiddenHost = node.owner;
        ArrayList dependents = node.dependents;
        if (hiddenHost instanceof HelperRun) {
            return offset;
        }
        int size = dependents.size();
        long min = offset;
        for (int i = 0; i < size; i++) {
            GraphLink link = (GraphLink) dependents.get(i);
            if (link instanceof GraphNode) {
                GraphNode child = (GraphNode) link;
                if (child.owner != hiddenHost) {
                    min = Math.min(min, minOffset(child, child.margin + offset));
                }
            }
        }
        GraphNode endNode = hiddenHost.i;
        GraphNode startNode = hiddenHost.h;
        // Mirror of the max case: from the owner's i node, offset minus j() is walked from the h
        // node. For example, offset 110 with j() 100 starts that walk at 10.
        if (node == endNode) {
            long resolvedSize = offset - hiddenHost.j();
            return Math.min(Math.min(min, minOffset(startNode, resolvedSize)), resolvedSize - startNode.margin);
        }
        return min;
    }
}
