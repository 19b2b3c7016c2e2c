package map

import android.content.Context
import app.config2.AppConfig
import app.debug.DebugPreferences
import app.debug.DebugPreferencesProvider
import app.map.style.MapStyleSource
import app.ui2.ThemeHandler
import com.carto.components.RenderProjectionMode
import com.carto.core.MapRange
import com.carto.core.MapVec
import com.carto.datasources.HTTPTileDataSource
import com.carto.datasources.PersistentCacheTileDataSource
import com.carto.layers.RasterTileLayer
import com.carto.layers.TileLayer
import com.carto.layers.VectorTileLayer
import com.carto.layers.VectorTileRenderOrder
import com.carto.styles.CompiledStyleSet
import com.carto.ui.MapView
import com.carto.utils.ZippedAssetPackage
import com.carto.vectortiles.MBVectorTileDecoder
import com.priravik.priravik.struct.TileSourceInfo
import com.priravik.tools.LegacyEmulatorDetector
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class MapInitializerImpl(
    private val context: Context,
    private val mapStyleManager: MapStyleSource,
    private val settings: DebugPreferencesProvider?,
) : TileSourceLoader {
    private var decoderCache = ConcurrentHashMap<String, MBVectorTileDecoder>()

    override fun applyTileSource(
        coroutineScope: CoroutineScope,
        mapView: MapView?,
        tilesInfo: TileSourceInfo?,
        onReady: (suspend (MapView?) -> Unit)?
    ) {
        // Layers are built off the main thread; only the MapView changes below run on Main.
        coroutineScope.launch(Dispatchers.Default) {
            createTileLayers(mapStyleManager, tilesInfo, settings?.debugPreferences) { layers ->
                launch(Dispatchers.Main) {
                    configureMapView(mapView, tilesInfo, settings?.debugPreferences)
                    // Layers go in from index 0 in list order, so the base style layer sits before
                    // the POI layer.
                    layers.forEachIndexed { index, layer ->
                        mapView?.layers?.insert(index, layer)
                    }
                    onReady?.invoke(mapView)
                }
            }
        }
    }

    private suspend fun createTileLayers(
        mapStyleManager: MapStyleSource,
        tileInfo: TileSourceInfo?,
        debugSettings: DebugPreferences?,
        callback: ((List<TileLayer>) -> Unit)?
    ) {
        // An empty debug tile URL means unset, so the one from tilesInfo is used.
        val mapTiles = debugSettings?.mapTileUrl ?: ""

        val sourceUrl = if (mapTiles.isNotEmpty()) mapTiles else {
            val url = tileInfo?.sourceUriTemplate ?: ""
            if (AppConfig.getInstance().isDebugMode()) {
                // In debug mode numbered hosts collapse to one, e.g. "maps12.tiles.example"
                // becomes "maps.tiles.example". configureMapView repeats this rule and must stay
                // in step.
                url.replace("maps[0-9]{0,2}.tiles.example".toRegex(), "maps.tiles.example")
            } else {
                url
            }
        }
        // A ".mvt" URL selects vector layers and a styled decoder. Anything else falls back to one
        // raster layer.
        val isVector = sourceUrl.contains(".mvt")
        val ver = tileInfo?.tilesVersion ?: -1L
        val isDay = !ThemeHandler.instance.isNightMode()
        // A negative debug value means unset, so tilesInfo is used, then 2. For example, -1 with a
        // null tilesInfo gives 2.
        val minZoom = (debugSettings?.mapMinZoom ?: -1).let { if (it >= 0) it else tileInfo?.minZoom ?: 2 }
        val maxZoom = (debugSettings?.mapMaxZoom ?: -1).let { if (it >= 0) it else tileInfo?.maxZoom ?: 17 }
        val provider = HTTPTileDataSource(minZoom, maxZoom, sourceUrl)
        provider.maxAgeHeaderCheck = true
        val cacheProvider = PersistentCacheTileDataSource(
            provider,
            context.cacheDir.absolutePath + "/tiles-$ver-${if (isVector) "1" else "0"}-${if (isDay) "0" else "1"}.mbtiles"
        )
        // 1 GiB, i.e. 1073741824 bytes.
        cacheProvider.capacity = 1024L * 1024 * 1024

        if (isVector) {
            mapStyleManager
                .loadStyle(tileInfo?.mapStyleUrl ?: "")
                .collect {
                    // Each style emitted by the flow builds a new layer pair and calls the
                    // callback again.
                    coroutineScope {
                        val cartoPackage = ZippedAssetPackage(it.binaryData)
                        val vectorDecoder = async {
                            val themeId = if (isDay) "priravik_day" else "priravik_night"
                            // Decoders are cached by style name across calls, so later loads reuse
                            // the first decoder built for that name.
                            val decoder = decoderCache[themeId] ?: MBVectorTileDecoder(
                                CompiledStyleSet(cartoPackage, themeId)
                            ).also {
                                decoderCache[themeId] = it
                            }
                            VectorTileLayer(cacheProvider, decoder).apply {
                                isPreloading = true
                                labelRenderOrder = VectorTileRenderOrder.VECTOR_TILE_RENDER_ORDER_LAST
                            }
                        }

                        val poiDecoder = async {
                            val decoder = decoderCache["poi"] ?: MBVectorTileDecoder(
                                CompiledStyleSet(cartoPackage, "poi")
                            ).also {
                                decoderCache["poi"] = it
                            }
                            // The POI decoder is shared across day and night, so the theme
                            // parameter is set on every use: "1" for day, "0" for night.
                            decoder.setStyleParameter("theme", if (isDay) "1" else "0")
                            VectorTileLayer(cacheProvider, decoder).apply {
                                isPreloading = true
                                labelRenderOrder = VectorTileRenderOrder.VECTOR_TILE_RENDER_ORDER_LAST
                            }
                        }

                        // The order is fixed: the base style layer first, then the POI layer.
                        callback?.invoke(listOf(vectorDecoder.await(), poiDecoder.await()))
                    }
                }
        } else {
            callback?.invoke(listOf(RasterTileLayer(cacheProvider).apply {
                isPreloading = true
            }))
        }
    }

    private fun applyViewOptions(mapView: MapView?, minZoom: Int, maxZoom: Int, tileSize: Int, sourceUrl: String) {
        val isVector = sourceUrl.contains(".mvt")
        mapView?.options?.apply {
            mainLightDirection = MapVec(0.0, 0.0, 1.0)
            isZoomGestures = true
            tileThreadPoolSize = 2
            tileDrawSize = tileSize
            tiltRange = MapRange(90f, 90f)
            // Vector tiles on emulators are limited to a lower maximum zoom
            zoomRange = MapRange(minZoom.toFloat(),
                if (isVector && LegacyEmulatorDetector.isEmulator(mapView.context) && maxZoom > 14.9f) 14.9f else maxZoom.toFloat())
            isRotatable = false
            renderProjectionMode = RenderProjectionMode.RENDER_PROJECTION_MODE_PLANAR
            isZoomGestures = true
        }
    }

    private fun configureMapView(mapView: MapView?, tileInfo: TileSourceInfo?, debugPreferences: DebugPreferences?) {
        val mapTiles = debugPreferences?.mapTileUrl ?: ""
        val sourceUrl = if (mapTiles.isNotEmpty()) mapTiles else {
            val url = tileInfo?.sourceUriTemplate ?: ""
            if (AppConfig.getInstance().isDebugMode()) {
                url.replace("maps[0-9]{0,2}.tiles.example".toRegex(), "maps.tiles.example")
            } else {
                url
            }
        }
        val minZoom = (debugPreferences?.mapMinZoom ?: -1).let { it.takeIf { it >= 0 } ?: tileInfo?.minZoom ?: 2 }
        // This is the view's zoom limit, separate from the tile fetch limit. It falls back to
        // maxRenderingZoom and then to 21.
        val maxZoom = (debugPreferences?.mapMaxRenderingZoom ?: -1).let { it.takeIf { it >= 0 } ?: tileInfo?.maxRenderingZoom ?: 21 }
        val tileSize = (debugPreferences?.mapTileSize ?: -1).takeIf { it >= 0 } ?: 256

        applyViewOptions(mapView, minZoom, maxZoom, tileSize, sourceUrl)
    }
}
