package com.carto.geometry;

import com.carto.core.Variant;

/** Stand-in for the Carto Mobile SDK map renderer, which no registry serves: one feature of a vector tile: its layer, properties and geometry. */
public class VectorTileFeature {
    private final String layerName;
    private final Variant properties;
    private final Geometry geometry;

    public VectorTileFeature(String layerName, Variant properties, Geometry geometry) {
        this.layerName = layerName;
        this.properties = properties;
        this.geometry = geometry;
    }
    public String getLayerName() { return layerName; }
    public Variant getProperties() { return properties; }
    public Geometry getGeometry() { return geometry; }
}
