package com.carto.datasources;

import com.carto.core.MapBounds;
import com.carto.core.MapPos;
import com.carto.projections.Projection;
import com.carto.vectorelements.VectorElement;
import com.carto.vectorelements.VectorElementVector;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Carto Mobile SDK map renderer, which no registry serves: keeps the elements added to it in memory. */
public class LocalVectorDataSource extends VectorDataSource {
    private final List<VectorElement> elements = new ArrayList<>();

    public LocalVectorDataSource(Projection projection) { super(projection); }

    /**
     * Adding, removing or clearing here only changes this in-memory list, unlike the Carto SDK,
     * whose data source also makes its layers redraw.
     */
    public void add(VectorElement element) { if (element != null) elements.add(element); }
    public void addAll(VectorElementVector vector) { for (int i = 0; i < vector.size(); i++) add(vector.get(i)); }
    public boolean remove(VectorElement element) { return elements.remove(element); }
    public void clear() { elements.clear(); }

    public VectorElementVector getAll() {
        VectorElementVector all = new VectorElementVector();
        for (VectorElement e : elements) all.add(e);
        return all;
    }

    /** The bounds of the elements, or null when there are none. */
    public MapBounds getDataExtent() {
        double minX = Double.POSITIVE_INFINITY, minY = Double.POSITIVE_INFINITY;
        double maxX = Double.NEGATIVE_INFINITY, maxY = Double.NEGATIVE_INFINITY;
        for (VectorElement e : elements) {
            MapBounds b = e.getGeometry().getBounds();
            minX = Math.min(minX, b.getMin().getX()); minY = Math.min(minY, b.getMin().getY());
            maxX = Math.max(maxX, b.getMax().getX()); maxY = Math.max(maxY, b.getMax().getY());
        }
        return elements.isEmpty() ? null : new MapBounds(new MapPos(minX, minY), new MapPos(maxX, maxY));
    }
}
