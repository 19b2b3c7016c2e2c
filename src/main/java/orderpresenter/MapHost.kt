package orderpresenter

/** A screen that hosts the order map; the order screen asks it whether the map can be used yet. */
interface MapHost {
    fun isMapReady(): Boolean
}
