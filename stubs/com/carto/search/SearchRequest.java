package com.carto.search;

import com.carto.geometry.Geometry;
import com.carto.projections.Projection;

/** Stand-in for the Carto Mobile SDK map renderer, which no registry serves: what to search for near a geometry. */
public class SearchRequest {
    private Projection projection;
    private Geometry geometry;
    private float searchRadius;

    public Projection getProjection() { return projection; }
    public void setProjection(Projection projection) { this.projection = projection; }
    public Geometry getGeometry() { return geometry; }
    public void setGeometry(Geometry geometry) { this.geometry = geometry; }
    public float getSearchRadius() { return searchRadius; }
    public void setSearchRadius(float radius) { searchRadius = radius; }
}
