package com.carto.vectorelements;

import com.carto.core.MapBounds;
import com.carto.core.Variant;
import com.carto.geometry.Geometry;
import java.util.HashMap;
import java.util.Map;

/** Stand-in for the Carto Mobile SDK map renderer, which no registry serves: an element drawn on a vector layer, with its visibility and metadata. */
public abstract class VectorElement {
    private boolean visible = true;
    private final Map<String, Variant> metaData = new HashMap<>();

    public abstract Geometry getGeometry();
    public MapBounds getBounds() { return getGeometry().getBounds(); }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }
    public void setMetaDataElement(String key, Variant value) { metaData.put(key, value); }
    public Variant getMetaDataElement(String key) {
        Variant v = metaData.get(key);
        return v == null ? new Variant() : v;
    }
}
