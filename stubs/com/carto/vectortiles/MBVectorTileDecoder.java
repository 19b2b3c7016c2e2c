package com.carto.vectortiles;

import com.carto.styles.CompiledStyleSet;
import java.util.HashMap;
import java.util.Map;

/** Stand-in for the Carto Mobile SDK map renderer, which no registry serves: a vector tile decoder with a style set and its parameters. */
public class MBVectorTileDecoder extends VectorTileDecoder {
    private final CompiledStyleSet styleSet;
    private final Map<String, String> parameters = new HashMap<>();

    public MBVectorTileDecoder(CompiledStyleSet styleSet) { this.styleSet = styleSet; }
    public CompiledStyleSet getCompiledStyleSet() { return styleSet; }
    public boolean setStyleParameter(String name, String value) { parameters.put(name, value); return true; }
    public String getStyleParameter(String name) { return parameters.get(name); }
}
