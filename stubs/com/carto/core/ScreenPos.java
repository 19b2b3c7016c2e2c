package com.carto.core;

/** Stand-in for the Carto Mobile SDK map renderer, which no registry serves: a position on the screen, in pixels. */
public class ScreenPos {
    private final float x, y;

    public ScreenPos(float x, float y) { this.x = x; this.y = y; }
    public float getX() { return x; }
    public float getY() { return y; }
}
