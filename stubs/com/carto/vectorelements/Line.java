package com.carto.vectorelements;

import com.carto.core.MapPosVector;
import com.carto.geometry.Geometry;
import com.carto.geometry.LineGeometry;
import com.carto.styles.LineStyle;

/** Stand-in for the Carto Mobile SDK map renderer, which no registry serves: a line through positions, with its style. */
public class Line extends VectorElement {
    private MapPosVector poses;
    private LineStyle style;

    public Line(MapPosVector poses, LineStyle style) { this.poses = poses; this.style = style; }

    public MapPosVector getPoses() { return poses; }
    public void setPoses(MapPosVector poses) { this.poses = poses; }
    public LineStyle getStyle() { return style; }
    public void setStyle(LineStyle style) { this.style = style; }
    @Override public Geometry getGeometry() { return new LineGeometry(poses); }
}
