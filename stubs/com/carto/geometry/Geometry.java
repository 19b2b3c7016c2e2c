/*
 * Bounds are the per-axis minimum and maximum of the positions, and getCenterPos returns their
 * midpoint.
 */
package com.carto.geometry;

import com.carto.core.MapBounds;
import com.carto.core.MapPos;

/** Stand-in for the Carto Mobile SDK map renderer, which no registry serves: a geometry of map positions. */
public abstract class Geometry {
    public abstract MapBounds getBounds();

    public MapPos getCenterPos() { return getBounds().getCenter(); }

    static MapBounds boundsOf(Iterable<MapPos> poses) {
        double minX = Double.POSITIVE_INFINITY, minY = Double.POSITIVE_INFINITY;
        double maxX = Double.NEGATIVE_INFINITY, maxY = Double.NEGATIVE_INFINITY;
        for (MapPos p : poses) {
            minX = Math.min(minX, p.getX()); minY = Math.min(minY, p.getY());
            maxX = Math.max(maxX, p.getX()); maxY = Math.max(maxY, p.getY());
        }
        return new MapBounds(new MapPos(minX, minY), new MapPos(maxX, maxY));
    }

    static java.util.List<MapPos> list(com.carto.core.MapPosVector poses) {
        java.util.ArrayList<MapPos> list = new java.util.ArrayList<>();
        for (int i = 0; i < poses.size(); i++) list.add(poses.get(i));
        return list;
    }
}
