package com.carto.utils;

import com.carto.core.BinaryData;

/** Stand-in for the Carto Mobile SDK map renderer, which no registry serves: reads a file of the app's assets; the stand-in has none and gives empty data. */
public class AssetUtils {
    public static BinaryData loadAsset(String path) { return new BinaryData(new byte[0]); }
}
