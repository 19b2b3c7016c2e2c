package com.carto.styles;

import com.carto.graphics.Color;

/** Stand-in for the Carto Mobile SDK map renderer, which no registry serves: the look of a line. */
public class LineStyle extends Style {
    private final float width;
    private final LineJoinType lineJoinType;

    LineStyle(Color color, float width, LineJoinType lineJoinType) {
        super(color);
        this.width = width;
        this.lineJoinType = lineJoinType;
    }
    public float getWidth() { return width; }
    public LineJoinType getLineJoinType() { return lineJoinType; }
}
