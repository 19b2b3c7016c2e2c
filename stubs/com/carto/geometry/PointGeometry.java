package com.carto.geometry;

import com.carto.core.MapBounds;
import com.carto.core.MapPos;

/** Stand-in for the Carto Mobile SDK map renderer, which no registry serves: one point. */
public class PointGeometry extends Geometry {
    private final MapPos pos;

    public PointGeometry(MapPos pos) { this.pos = pos; }
    public MapPos getPos() { return pos; }
    @Override public MapBounds getBounds() { return new MapBounds(pos, pos); }
}
