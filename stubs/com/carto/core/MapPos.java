package com.carto.core;

/** Stand-in for the Carto Mobile SDK map renderer, which no registry serves: a map position (EPSG:3857 metres). */
public class MapPos {
    private final double x, y, z;

    public MapPos() { this(0, 0, 0); }
    public MapPos(double x, double y) { this(x, y, 0); }
    public MapPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }

    @Override public boolean equals(Object o) {
        return o instanceof MapPos && ((MapPos) o).x == x && ((MapPos) o).y == y && ((MapPos) o).z == z;
    }
    @Override public int hashCode() { return Double.hashCode(x) * 31 + Double.hashCode(y); }
    @Override public String toString() { return "MapPos [x=" + x + ", y=" + y + ", z=" + z + "]"; }
}
