package com.carto.styles;

import com.carto.graphics.Color;

/** Stand-in for the Carto Mobile SDK map renderer, which no registry serves: builds a polygon style. */
public class PolygonStyleBuilder {
    private Color color = new Color(0xFFFFFFFF);
    private LineStyle lineStyle;

    public void setColor(Color color) { this.color = color; }
    public void setLineStyle(LineStyle lineStyle) { this.lineStyle = lineStyle; }
    public PolygonStyle buildStyle() { return new PolygonStyle(color, lineStyle); }
}
