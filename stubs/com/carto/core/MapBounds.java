package com.carto.core;

/** Stand-in for the Carto Mobile SDK map renderer, which no registry serves: the bounds of map positions. */
public class MapBounds {
    private final MapPos min, max;

    public MapBounds(MapPos min, MapPos max) { this.min = min; this.max = max; }
    public MapPos getMin() { return min; }
    public MapPos getMax() { return max; }
    public MapPos getCenter() { return new MapPos((min.getX() + max.getX()) / 2, (min.getY() + max.getY()) / 2); }
}
