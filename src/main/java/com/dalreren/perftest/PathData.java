package com.dalreren.perftest;

import android.graphics.PointF;

import java.util.List;

/**
 * A shape's outline: where it starts, the cubic segments that follow (each ShapeData holds the two
 * control points and the vertex it ends at), and whether it closes back to the start.
 */
public class PathData {
    private final PointF start;
    private final List<ShapeData> segments;
    private final boolean closed;

    public PathData(PointF start, boolean closed, List<ShapeData> segments) {
        this.start = start;
        this.closed = closed;
        this.segments = segments;
    }

    public PointF getStart() {
        return start;
    }

    public List<ShapeData> getSegments() {
        return segments;
    }

    public boolean isClosed() {
        return closed;
    }
}
