package com.carto.layers;

/** Stand-in for the Carto Mobile SDK map renderer, which no registry serves: a layer of the map. */
public abstract class Layer {
    private boolean visible = true;

    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }
}
