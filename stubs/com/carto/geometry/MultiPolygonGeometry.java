package com.carto.geometry;

import java.util.List;

/** Stand-in for the Carto Mobile SDK map renderer, which no registry serves: several polygons. */
public class MultiPolygonGeometry extends MultiGeometry<PolygonGeometry> {
    public MultiPolygonGeometry(List<PolygonGeometry> polygons) { super(polygons); }
}
