package com.carto.ui;

import com.carto.core.MapPos;

/** Stand-in for the Carto Mobile SDK map renderer, which no registry serves: where the map was clicked. */
public class MapClickInfo {
    private final MapPos clickPos;

    public MapClickInfo(MapPos clickPos) { this.clickPos = clickPos; }
    public MapPos getClickPos() { return clickPos; }
}
