package com.carto.core;

/** Stand-in for the Carto Mobile SDK map renderer, which no registry serves: a direction vector. */
public class MapVec {
    private final double x, y, z;

    public MapVec(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
}
