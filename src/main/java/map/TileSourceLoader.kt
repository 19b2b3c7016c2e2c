package map

import com.carto.ui.MapView
import com.priravik.priravik.struct.TileSourceInfo
import kotlinx.coroutines.CoroutineScope

interface TileSourceLoader {

    /**
     * The handler runs with the given MapView as receiver and may suspend; scope is supplied for
     * the implementation's work.
     */
    fun applyTileSource(
        scope: CoroutineScope,
        mapView: MapView,
        tileSourceInfo: TileSourceInfo,
        onTilesLoadedHandler: suspend MapView.() -> Unit,
    )

}
