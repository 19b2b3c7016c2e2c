package com.carto.ui;

/** Stand-in for the Carto Mobile SDK map renderer, which no registry serves: what the map reports to the app (camera moved, idle, stable, clicked). */
public abstract class MapEventListener {
    public void onMapMoved() { }
    public void onMapIdle() { }
    public void onMapStable() { }
    public void onMapClicked(MapClickInfo mapClickInfo) { }
}
