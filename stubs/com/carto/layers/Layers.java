package com.carto.layers;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Carto Mobile SDK map renderer, which no registry serves: the map's layers, drawn in order. */
public class Layers {
    private final List<Layer> layers = new ArrayList<>();

    public int count() { return layers.size(); }
    public Layer get(int index) { return layers.get(index); }
    public void add(Layer layer) { if (layer != null) layers.add(layer); }
    public void insert(int index, Layer layer) { layers.add(Math.min(index, layers.size()), layer); }
    public boolean remove(Layer layer) { return layers.remove(layer); }
    public void clear() { layers.clear(); }
}
