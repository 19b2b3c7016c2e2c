/*
 * Wraps the bytes of a map style package, which may be null.
 */
package app.map.style

import com.carto.core.BinaryData

data class MapStyle(val binaryData: BinaryData?)
