package com.carto.datasources;

/** Stand-in for the Carto Mobile SDK map renderer, which no registry serves: a tile cache file in front of another tile source. */
public class PersistentCacheTileDataSource extends TileDataSource {
    private final TileDataSource dataSource;
    private final String databasePath;
    private long capacity;
    private boolean cacheOnlyMode;

    public PersistentCacheTileDataSource(TileDataSource dataSource, String databasePath) {
        super(dataSource.getMinZoom(), dataSource.getMaxZoom());
        this.dataSource = dataSource;
        this.databasePath = databasePath;
    }
    public String getDatabasePath() { return databasePath; }
    public long getCapacity() { return capacity; }
    public void setCapacity(long capacity) { this.capacity = capacity; }
    public boolean isCacheOnlyMode() { return cacheOnlyMode; }
    public void setCacheOnlyMode(boolean cacheOnly) { cacheOnlyMode = cacheOnly; }
}
