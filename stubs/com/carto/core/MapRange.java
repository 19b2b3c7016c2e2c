package com.carto.core;

/** Stand-in for the Carto Mobile SDK map renderer, which no registry serves: a range of values (zoom, tilt). */
public class MapRange {
    private final float min, max;

    public MapRange(float min, float max) { this.min = min; this.max = max; }
    public float getMin() { return min; }
    public float getMax() { return max; }
}
