package com.carto.styles;

import com.carto.graphics.Color;

/** Stand-in for the Carto Mobile SDK map renderer, which no registry serves: builds a line style. */
public class LineStyleBuilder {
    private Color color = new Color(0xFFFFFFFF);
    private float width = 1f;
    private LineJoinType lineJoinType = LineJoinType.LINE_JOIN_TYPE_MITER;

    public Color getColor() { return color; }
    public void setColor(Color color) { this.color = color; }
    public float getWidth() { return width; }
    public void setWidth(float width) { this.width = width; }
    public LineJoinType getLineJoinType() { return lineJoinType; }
    public void setLineJoinType(LineJoinType type) { this.lineJoinType = type; }
    public LineStyle buildStyle() { return new LineStyle(color, width, lineJoinType); }
}
