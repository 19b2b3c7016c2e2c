package map

import com.carto.ui.MapView
import com.priravik.priravik.struct.TileSourceInfo
import kotlinx.coroutines.CoroutineScope

interface TileSourceLoader {

    /**
     * The handler gets the given MapView (null when there is none) and may suspend; scope is
     * supplied for the implementation's work.
     */
    fun applyTileSource(
        scope: CoroutineScope,
        mapView: MapView?,
        tileSourceInfo: TileSourceInfo?,
        onTilesLoadedHandler: (suspend (MapView?) -> Unit)?,
    )

}
