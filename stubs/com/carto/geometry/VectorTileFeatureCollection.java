package com.carto.geometry;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Carto Mobile SDK map renderer, which no registry serves: features found by a search. */
public class VectorTileFeatureCollection {
    private final List<VectorTileFeature> features = new ArrayList<>();

    public int getFeatureCount() { return features.size(); }
    public VectorTileFeature getFeature(int index) { return features.get(index); }
}
