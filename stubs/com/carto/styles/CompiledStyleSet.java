package com.carto.styles;

import com.carto.utils.ZippedAssetPackage;

/** Stand-in for the Carto Mobile SDK map renderer, which no registry serves: a named style out of a style package. */
public class CompiledStyleSet {
    private final ZippedAssetPackage assetPackage;
    private final String styleName;

    public CompiledStyleSet(ZippedAssetPackage assetPackage, String styleName) {
        this.assetPackage = assetPackage;
        this.styleName = styleName;
    }
    public ZippedAssetPackage getAssetPackage() { return assetPackage; }
    public String getStyleName() { return styleName; }
}
