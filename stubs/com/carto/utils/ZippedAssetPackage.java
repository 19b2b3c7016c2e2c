package com.carto.utils;

import com.carto.core.BinaryData;

/** Stand-in for the Carto Mobile SDK map renderer, which no registry serves: a zipped package of map styles. */
public class ZippedAssetPackage {
    private final BinaryData data;

    public ZippedAssetPackage(BinaryData data) { this.data = data; }
    public BinaryData getData() { return data; }
}
