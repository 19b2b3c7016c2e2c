package com.carto.projections;

/** Stand-in for the Carto Mobile SDK map renderer, which no registry serves: the map's projection; positions are kept in EPSG:3857 metres. */
public class Projection {
    public String getName() { return "EPSG:3857"; }
}
