package com.carto.geometry;

import java.util.List;

/** Stand-in for the Carto Mobile SDK map renderer, which no registry serves: several lines. */
public class MultiLineGeometry extends MultiGeometry<LineGeometry> {
    public MultiLineGeometry(List<LineGeometry> lines) { super(lines); }
}
