/*
 * Static recursive walks over a graph of span edges that find the largest and the smallest
 * absolute offset reachable from a starting edge and offset. Each walk descends into child edges
 * that belong to other nodes, adding each child's relative offset. It also crosses a node's span
 * from one of its edges to the other. A leaf node ends the walk at the current offset.
 */
package com.calvotro.ibetter;

import java.util.ArrayList;

public final class OffsetSpanCalculator {

    public ArrayList<SpanNode> items;
    public SpanNode head;

    /**
     * Example: an edge at offset 10 is a node's start edge, with span 5 and end edge offset 2. The
     * result is the largest of 10, any child result, the walk from the end edge at 15, and 10+5-2
     * = 13.
     */
    public static long computeMaxOffset(SpanEdge edge, long offset) {
        SpanNode targetNode = edge.node;
        if(targetNode instanceof LeafNode)
            return offset;

        long max = offset;
        for(SpanElement element : edge.children) {
            if(element instanceof SpanEdge) {
                SpanEdge childEdge = (SpanEdge) element;
                // Child edges of the same node are skipped, so the node's own other edge is
                // reached only through the span step below.
                if(childEdge.node != targetNode)
                    max = Math.max(max, computeMaxOffset(childEdge, childEdge.offset +
                            offset));
            }
        }

        // From the start edge, continue across the node's span to its end edge.
        if(edge == targetNode.startEdge) {
            long targetSpan = targetNode.getSpan();
            SpanEdge endEdge = targetNode.endEdge;
            max = Math.max(max, computeMaxOffset(endEdge, offset + targetSpan));
            max = Math.max(max, offset + targetSpan - endEdge.offset);
        }
        return max;
    }

    /**
     * Mirror of computeMaxOffset in the backward direction. From a node's end edge it subtracts
     * the span and also considers offset - span - startEdge.offset, keeping the minimum.
     */
    public static long computeMinOffset(SpanEdge edge, long offset) {
        SpanNode targetNode = edge.node;
        if(targetNode instanceof LeafNode)
            return offset;

        long min = offset;
        for(SpanElement element : edge.children) {
            if(element instanceof SpanEdge) {
                SpanEdge childEdge = (SpanEdge) element;
                if(childEdge.node != targetNode)
                    min = Math.min(min, computeMinOffset(childEdge, childEdge.offset +
                            offset));
            }
        }

        // From the end edge, continue back across the node's span to its start edge.
        if(edge == targetNode.endEdge) {
            long targetSpan = targetNode.getSpan();
            SpanEdge startEdge = targetNode.startEdge;
            min = Math.min(min, computeMinOffset(startEdge, offset - targetSpan));
            min = Math.min(min, offset - targetSpan - startEdge.offset);
        }
        return min;
    }
}
