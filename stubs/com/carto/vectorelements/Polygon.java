package com.carto.vectorelements;

import com.carto.geometry.Geometry;
import com.carto.geometry.PolygonGeometry;
import com.carto.styles.PolygonStyle;

/** Stand-in for the Carto Mobile SDK map renderer, which no registry serves: a filled polygon, with its style. */
public class Polygon extends VectorElement {
    private final PolygonGeometry geometry;
    private PolygonStyle style;

    public Polygon(PolygonGeometry geometry, PolygonStyle style) { this.geometry = geometry; this.style = style; }

    public PolygonStyle getStyle() { return style; }
    public void setStyle(PolygonStyle style) { this.style = style; }
    @Override public Geometry getGeometry() { return geometry; }
}
