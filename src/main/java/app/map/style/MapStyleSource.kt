/*
 * Declares how a style url becomes a flow of map styles.
 */
package app.map.style

import kotlinx.coroutines.flow.Flow

interface MapStyleSource {
    fun loadStyle(url: String): Flow<MapStyle>
}
