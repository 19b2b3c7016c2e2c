package com.carto.geometry;

import com.carto.core.MapBounds;
import com.carto.core.MapPosVector;

/** Stand-in for the Carto Mobile SDK map renderer, which no registry serves: a line through positions. */
public class LineGeometry extends Geometry {
    private final MapPosVector poses;

    public LineGeometry(MapPosVector poses) { this.poses = poses; }
    public MapPosVector getPoses() { return poses; }
    @Override public MapBounds getBounds() { return boundsOf(list(poses)); }
}
