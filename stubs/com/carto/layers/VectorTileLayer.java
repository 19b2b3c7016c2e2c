package com.carto.layers;

import com.carto.datasources.TileDataSource;
import com.carto.vectortiles.VectorTileDecoder;

/** Stand-in for the Carto Mobile SDK map renderer, which no registry serves: a layer of vector tiles, drawn by a decoder. */
public class VectorTileLayer extends TileLayer {
    private final VectorTileDecoder tileDecoder;
    private VectorTileRenderOrder labelRenderOrder = VectorTileRenderOrder.VECTOR_TILE_RENDER_ORDER_LAYER;

    public VectorTileLayer(TileDataSource dataSource, VectorTileDecoder decoder) { super(dataSource); this.tileDecoder = decoder; }
    public VectorTileDecoder getTileDecoder() { return tileDecoder; }
    public VectorTileRenderOrder getLabelRenderOrder() { return labelRenderOrder; }
    public void setLabelRenderOrder(VectorTileRenderOrder order) { labelRenderOrder = order; }
}
