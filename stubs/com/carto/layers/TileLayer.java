package com.carto.layers;

import com.carto.datasources.TileDataSource;

/** Stand-in for the Carto Mobile SDK map renderer, which no registry serves: a layer of map tiles. */
public abstract class TileLayer extends Layer {
    private final TileDataSource dataSource;
    private boolean preloading;

    protected TileLayer(TileDataSource dataSource) { this.dataSource = dataSource; }
    public TileDataSource getDataSource() { return dataSource; }
    public boolean isPreloading() { return preloading; }
    public void setPreloading(boolean preloading) { this.preloading = preloading; }
}
