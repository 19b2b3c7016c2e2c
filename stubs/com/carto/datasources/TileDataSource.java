package com.carto.datasources;

import com.carto.projections.Projection;

/** Stand-in for the Carto Mobile SDK map renderer, which no registry serves: where a tile layer gets its tiles, between two zoom levels. */
public abstract class TileDataSource {
    private final int minZoom, maxZoom;
    private final Projection projection = new Projection();

    protected TileDataSource(int minZoom, int maxZoom) { this.minZoom = minZoom; this.maxZoom = maxZoom; }
    public int getMinZoom() { return minZoom; }
    public int getMaxZoom() { return maxZoom; }
    public Projection getProjection() { return projection; }
}
