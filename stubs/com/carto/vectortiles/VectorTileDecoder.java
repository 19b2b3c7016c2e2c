package com.carto.vectortiles;

/** Stand-in for the Carto Mobile SDK map renderer, which no registry serves: turns vector tiles into drawn features. */
public abstract class VectorTileDecoder {
}
