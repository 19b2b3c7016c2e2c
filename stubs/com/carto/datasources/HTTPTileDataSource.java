package com.carto.datasources;

/** Stand-in for the Carto Mobile SDK map renderer, which no registry serves: tiles from a URL template; the stand-in fetches none. */
public class HTTPTileDataSource extends TileDataSource {
    private final String baseURL;
    private boolean maxAgeHeaderCheck;

    public HTTPTileDataSource(int minZoom, int maxZoom, String baseURL) { super(minZoom, maxZoom); this.baseURL = baseURL; }
    public String getBaseURL() { return baseURL; }
    public boolean getMaxAgeHeaderCheck() { return maxAgeHeaderCheck; }
    public void setMaxAgeHeaderCheck(boolean check) { maxAgeHeaderCheck = check; }
}
