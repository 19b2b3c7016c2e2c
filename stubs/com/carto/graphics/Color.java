package com.carto.graphics;

/** Stand-in for the Carto Mobile SDK map renderer, which no registry serves: an ARGB colour. */
public class Color {
    private final int argb;

    public Color(int argb) { this.argb = argb; }
    public int getArgb() { return argb; }
}
