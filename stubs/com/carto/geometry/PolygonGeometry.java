package com.carto.geometry;

import com.carto.core.MapBounds;
import com.carto.core.MapPosVector;

/** Stand-in for the Carto Mobile SDK map renderer, which no registry serves: a polygon's outer ring. */
public class PolygonGeometry extends Geometry {
    private final MapPosVector poses;

    public PolygonGeometry(MapPosVector poses) { this.poses = poses; }
    public MapPosVector getPoses() { return poses; }
    @Override public MapBounds getBounds() { return boundsOf(list(poses)); }
}
