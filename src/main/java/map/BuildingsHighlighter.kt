/*
 * Highlights the buildings found around a given map position by drawing their polygons in their
 * own Carto vector layer and fading their colour in. startHighlightObjects launches a coroutine
 * that searches for nearby map objects and compares them with the set drawn last time. Only when
 * that set lost a member, or the layer is empty, does it redraw the polygons and start a 300 ms
 * colour animation from the accent-light to the accent-selected colour. The layer is created and
 * attached once in init, and the animator's updates restyle every polygon in it. setEnabled gates
 * new searches and setActive sets the cacheOnly flag for later searches.
 */
package map

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import app.model.MapObject
import app.ui2.AppUtils
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.carto.core.MapPos
import com.carto.datasources.LocalVectorDataSource
import com.carto.graphics.Color
import com.carto.layers.VectorLayer
import com.carto.styles.LineJoinType
import com.carto.styles.LineStyleBuilder
import com.carto.styles.PolygonStyle
import com.carto.styles.PolygonStyleBuilder
import com.carto.ui.MapView
import com.carto.vectorelements.Polygon
import com.priravik.base.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Класс для подсветки зданий
 *
 * Использует Carto SDK для отображения полигонов зданий на карте
 */
class BuildingsHighlighter(
    private val scope: CoroutineScope,
    private val context: android.content.Context,
    private val mapView: MapView?
) {

    /**
     * Job of the latest search; each start cancels it and replaces it, so only the most recent
     * search is kept running.
     */
    private var highlightJob: Job? = null
    private var isEnabled: Boolean = true
    /**
     * Passed as cacheOnly to the next search; set by setActive.
     */
    private var isMapObjectEnabled: Boolean = true

    // Слой для отображения подсвеченных зданий
    private var highlightLayer: VectorLayer? = null

    // Аниматор цвета
    private var colorAnimator: ValueAnimator? = null

    /**
     * Objects from the last non-null search result; the next result is compared against them to
     * decide whether the layer must be rebuilt.
     */
    private var currentHighlightIds: MutableList<MapObject> = mutableListOf()

    /**
     * Runs once per instance: the layer is built even without a MapView, but is only added to a
     * MapView that exists.
     */
    init {
        // Создаём слой для подсвеченных зданий
        val projection = mapView?.options?.baseProjection
        val vectorDataSource = LocalVectorDataSource(projection)
        highlightLayer = VectorLayer(vectorDataSource)
        mapView?.layers?.add(highlightLayer)
    }


    /**
     * Fill and a 1-wide round-joined outline share one colour; applyAnimatedColor calls this once
     * per polygon on every animation frame.
     */
    private fun createPolygonStyle(color: Int): PolygonStyle =
        PolygonStyleBuilder().also {
            val colorCarto = Color(color)
            it.setColor(colorCarto)

            it.setLineStyle(LineStyleBuilder().apply {
                setColor(colorCarto)
                setWidth(1f)
                setLineJoinType(LineJoinType.LINE_JOIN_TYPE_ROUND)
            }.buildStyle())
        }.buildStyle()

    /**
     * Обновляет подсветку
     */
    private fun updateHighlight(highlightedBuildings: List<MapObject>?, color: Int) {

        // Если передан список зданий, добавляем их в слой
        if (highlightedBuildings != null && highlightedBuildings.isNotEmpty()) {

            // Appends without clearing, so callers clear first; objects without polygon geometry,
            // or whose vector elements come back empty, are skipped.
            highlightedBuildings.forEach { mapObject ->
                if (mapObject.hasPolygonGeometry()) {
                    val geometry = mapObject.toVectorElements(createPolygonStyle(color))
                    if (!geometry.isEmpty()) {
                        (highlightLayer?.dataSource as? LocalVectorDataSource)?.addAll(geometry)
                    }
                }
            }
        } else {
            (highlightLayer?.dataSource as? LocalVectorDataSource)?.clear()
        }
    }

    fun startHighlightObjects(position: MapPos?) {
        // A disabled highlighter or a null position leaves the previous job and the drawn polygons
        // untouched.
        if (!isEnabled || position == null) {
            return
        }

        highlightJob?.cancel()
        highlightJob = scope.launch {
            // Without a MapView the coroutine ends before searching, so the layer and
            // currentHighlightIds stay as they were.
            val mapView = mapView ?: return@launch

            // Searches within a radius of 300 for objects at the point; cacheOnly follows setActive.
            val foundBuildings = MapUtils.getClosestMapObjects(
                view = mapView,
                mapPos = position,
                searchRadiusMeters = 300f,
                insideOfNearbyBuilding = true,
                cacheOnly = isMapObjectEnabled
            )

            var needReinit = false

            if (foundBuildings != null) {
                // Sets the flag only when some object drawn last time is missing from the new
                // result: current [A, B] and found [A] gives true. Current [A] and found [A, C]
                // gives false, so the layer keeps only A while currentHighlightIds becomes [A, C].
                for (currentObject in currentHighlightIds) {
                    val isSameFound = foundBuildings.any { foundObject ->
                        MapObject.isSameObject(foundObject, currentObject)
                    }

                    if (!isSameFound) {
                        needReinit = true
                        break
                    }

                }


                // Also rebuilds when nothing is drawn yet, which covers the first search: there
                // currentHighlightIds is empty and the loop above cannot set the flag.
                if (!needReinit) {
                    (this@BuildingsHighlighter.highlightLayer?.dataSource as? LocalVectorDataSource)?.all?.let {
                        if (it.size() == 0L) {
                            needReinit = true
                        }
                    }
                }


                if (needReinit) {
                    // The old animator is stopped first so its update listener cannot restyle the
                    // polygons being replaced.
                    this@BuildingsHighlighter.colorAnimator?.cancel()
                    this@BuildingsHighlighter.colorAnimator = null

                    // Clear, then add, because updateHighlight only appends for a non-empty list;
                    // the colour 0 used here is overwritten by the animator's update frames.
                    updateHighlight(null, 0)

                    updateHighlight(foundBuildings, 0)

                    // Both endpoints come from theme attributes via AppUtils.resolveThemeInt, with
                    // a resource colour as the third argument. Alpha is forced to 255 on both, so
                    // the animation changes only RGB and the polygons stay opaque.
                    val startColor = ColorUtils.setAlphaComponent(
                        AppUtils.resolveThemeInt(
                            context,
                            R.attr.AccentLightColor,
                            ContextCompat.getColor(context, R.color.AccentLight),
                        ),
                        255
                    )

                    val finalColor = ColorUtils.setAlphaComponent(
                        AppUtils.resolveThemeInt(
                            context,
                            R.attr.AccentSelectedColor,
                            ContextCompat.getColor(context, R.color.AccentSelected),
                        ),
                        255
                    )

                    // Create and start a ValueAnimator with ArgbEvaluator to animate between colors
                    this@BuildingsHighlighter.colorAnimator = ValueAnimator.ofObject(
                        ArgbEvaluator(), startColor, finalColor
                    ).apply {
                        // ArgbEvaluator blends each channel over 300 ms, and every update passes
                        // the current Int to applyAnimatedColor.
                        duration = 300
                        addUpdateListener {
                            applyAnimatedColor(this@launch, this@BuildingsHighlighter, it)
                        }
                        start()
                    }
                }


                // Updated even when no rebuild happened, so the next comparison uses this result;
                // a null result keeps the old list.
                currentHighlightIds.clear()
                currentHighlightIds.addAll(foundBuildings)
            }
        }
    }

    /**
     * Restyles every Polygon in the layer's data source to the animated colour. A non-Int value is
     * ignored, and any exception is swallowed by runCatching, leaving the previous colours for
     * that frame.
     */
    private fun applyAnimatedColor(
        scope: CoroutineScope,
        buildingsHighlighter: BuildingsHighlighter,
        it: ValueAnimator?
    ) {
        runCatching {
            val value = it?.getAnimatedValue() as? Int ?: return@runCatching

            (buildingsHighlighter.highlightLayer?.dataSource as? LocalVectorDataSource)?.let { dataSource ->
                runCatching {
                    for (i in 0 until dataSource.all.size()) {
                        (dataSource.all[i.toInt()] as? Polygon)?.let { polygon ->
                            polygon.style = buildingsHighlighter.createPolygonStyle(value)
                        }
                    }
                }
            }
        }
    }

    /**
     * Останавливает подсветку зданий
     */
    fun stopHighlight() {
        // Cancels only the search coroutine; a running colour animation and the drawn polygons
        // remain.
        highlightJob?.cancel()
        highlightJob = null
    }

    /**
     * Включает или отключает подсветку
     */
    fun setEnabled(enabled: Boolean) {
        // Re-enabling starts nothing; highlighting resumes with the next startHighlightObjects
        // call.
        isEnabled = enabled
        if (!enabled) {
            stopHighlight()
        }
    }

    fun setActive(active: Boolean) {
        isMapObjectEnabled = active
    }
}
