package com.carto.datasources;

import com.carto.projections.Projection;

/** Stand-in for the Carto Mobile SDK map renderer, which no registry serves: where a vector layer gets its elements. */
public abstract class VectorDataSource {
    private final Projection projection;

    protected VectorDataSource(Projection projection) { this.projection = projection == null ? new Projection() : projection; }
    public Projection getProjection() { return projection; }
}
