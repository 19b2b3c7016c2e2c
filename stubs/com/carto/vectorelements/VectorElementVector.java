package com.carto.vectorelements;

import java.util.ArrayList;

/** Stand-in for the Carto Mobile SDK map renderer, which no registry serves: a list of vector elements. */
public class VectorElementVector {
    private final ArrayList<VectorElement> items = new ArrayList<>();

    public long size() { return items.size(); }
    public boolean isEmpty() { return items.isEmpty(); }
    public void add(VectorElement element) { items.add(element); }
    public VectorElement get(int i) { return items.get(i); }
    public void clear() { items.clear(); }
}
