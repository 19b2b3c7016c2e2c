package com.carto.core;

/** Stand-in for the Carto Mobile SDK map renderer, which no registry serves: a rectangle on the screen, in pixels. */
public class ScreenBounds {
    private final ScreenPos min, max;

    public ScreenBounds(ScreenPos min, ScreenPos max) { this.min = min; this.max = max; }
    public ScreenPos getMin() { return min; }
    public ScreenPos getMax() { return max; }
}
