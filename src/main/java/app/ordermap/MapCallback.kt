package app.ordermap

/**
 * What the order panel tells the map beneath it: the room it leaves for the map (width and free
 * height, in pixels) and whether the map's own buttons are shown.
 */
interface MapCallback {
    fun onPointChanged(controlY: Float, bottomInset: Float)

    fun setEnabled(enabled: Boolean)
}
