package com.carto.search;

import com.carto.datasources.TileDataSource;
import com.carto.geometry.VectorTileFeatureCollection;
import com.carto.vectortiles.VectorTileDecoder;

/** Stand-in for the Carto Mobile SDK map renderer, which no registry serves: searches features of vector tiles; the stand-in loads no tiles, so it finds none. */
public class VectorTileSearchService {
    public VectorTileSearchService(TileDataSource dataSource, VectorTileDecoder decoder) { }

    public VectorTileFeatureCollection findFeatures(SearchRequest request) { return new VectorTileFeatureCollection(); }
}
