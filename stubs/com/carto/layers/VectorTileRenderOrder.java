package com.carto.layers;

/** Stand-in for the Carto Mobile SDK map renderer, which no registry serves: when a vector tile layer's labels are drawn. */
public enum VectorTileRenderOrder { VECTOR_TILE_RENDER_ORDER_HIDDEN, VECTOR_TILE_RENDER_ORDER_LAYER, VECTOR_TILE_RENDER_ORDER_LAST }
