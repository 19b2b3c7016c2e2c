package com.carto.styles;

import com.carto.graphics.Color;

/** Stand-in for the Carto Mobile SDK map renderer, which no registry serves: the look of a polygon. */
public class PolygonStyle extends Style {
    private final LineStyle lineStyle;

    PolygonStyle(Color color, LineStyle lineStyle) { super(color); this.lineStyle = lineStyle; }
    public LineStyle getLineStyle() { return lineStyle; }
}
