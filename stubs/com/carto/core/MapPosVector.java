package com.carto.core;

import java.util.ArrayList;

/** Stand-in for the Carto Mobile SDK map renderer, which no registry serves: a list of map positions. */
public class MapPosVector {
    private final ArrayList<MapPos> items = new ArrayList<>();

    public long size() { return items.size(); }
    public boolean isEmpty() { return items.isEmpty(); }
    public void add(MapPos pos) { items.add(pos); }
    public MapPos get(int i) { return items.get(i); }
    public void clear() { items.clear(); }
}
