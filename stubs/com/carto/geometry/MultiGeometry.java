package com.carto.geometry;

import com.carto.core.MapBounds;
import com.carto.core.MapPos;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Carto Mobile SDK map renderer, which no registry serves: several geometries of one kind. */
public abstract class MultiGeometry<G extends Geometry> extends Geometry {
    private final List<G> geometries;

    protected MultiGeometry(List<G> geometries) { this.geometries = geometries; }
    public int getGeometryCount() { return geometries.size(); }
    public G getGeometry(int index) { return geometries.get(index); }
    @Override public MapBounds getBounds() {
        List<MapPos> corners = new ArrayList<>();
        for (G g : geometries) { corners.add(g.getBounds().getMin()); corners.add(g.getBounds().getMax()); }
        return boundsOf(corners);
    }
}
