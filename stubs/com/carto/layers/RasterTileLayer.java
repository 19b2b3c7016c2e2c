package com.carto.layers;

import com.carto.datasources.TileDataSource;

/** Stand-in for the Carto Mobile SDK map renderer, which no registry serves: a layer of image tiles. */
public class RasterTileLayer extends TileLayer {
    public RasterTileLayer(TileDataSource dataSource) { super(dataSource); }
}
