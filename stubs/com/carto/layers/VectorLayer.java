package com.carto.layers;

import com.carto.datasources.VectorDataSource;

/** Stand-in for the Carto Mobile SDK map renderer, which no registry serves: a layer that shows the elements of a vector data source. */
public class VectorLayer extends Layer {
    private final VectorDataSource dataSource;

    public VectorLayer(VectorDataSource dataSource) { this.dataSource = dataSource; }
    public VectorDataSource getDataSource() { return dataSource; }
}
