/*
 * Sets up a tiled map with five vector layers and keeps markers on it in step with order and
 * driver data. initMapView creates the layers inside the tile-source callback, then calls
 * createMapMarkers, which adds hidden placeholders for the user's location, the car and the route
 * line. The drawRoute and updateRouteMarkers methods fill the route from order data. The
 * updateDriverPositions method reconciles the driver markers and their animators against each new
 * batch by the driver-id metadata. Two handlers carry the repeating work: uiHandler runs the zoom
 * repeat and handler2 runs the snow loop, and onDestroy clears both and drops the map objects.
 */
package feature.core

import android.graphics.Point
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.location.LocationState
import app.location.LocationStateListener
import app.map.MarkerAnimator
import app.map.MarkerRouteMotionAnimator
import app.ui2.AppUtils
import app.ui2.ThemeHandler
import app.wear.ViewUtils
import com.carto.core.MapPos
import com.carto.core.MapPosVector
import com.carto.core.Variant
import com.carto.datasources.LocalVectorDataSource
import com.carto.layers.VectorLayer
import com.carto.styles.MarkerStyleBuilder
import com.carto.ui.MapView
import com.carto.utils.BitmapUtils
import com.carto.vectorelements.Line
import com.carto.vectorelements.Marker
import com.priravik.base.R
import com.priravik.priravik.struct.DriverPosition
import com.priravik.priravik.struct.RoutePointResponse
import com.priravik.priravik.struct.TrackOrder
import com.priravik.priravik.struct.status.Status
import com.priravik.priravik.ui.widgets.Snowflake
import com.priravik.tools.MiUiHelper
import map.MapGraphics
import map.MapUtils
import map.TileSourceLoader
import map.getMarkerCenter
import map.toLocation
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Base for map screens; map objects are reachable only after initMapView's callback has run, and
 * every update method returns early when the view is null or isConnected is false.
 */
abstract class BaseMapActivity : BaseActivity2(), LocationStateListener {

    protected var userLocation: Location? = null
    /**
     * Center of the first route marker, written by updateRouteMarkers; drawRoute puts it at the
     * start of the drawn line.
     */
    protected var firstMarkerLocation: Location? = null
        private set
    /**
     * Center of the last route marker, but only when there are at least two markers; with a single
     * marker it is null, so the line gets no end point appended.
     */
    protected var lastMarkerLocation: Location? = null
        private set
    protected var trackAnimator: MarkerRouteMotionAnimator? = null
    /**
     * Created in onCreate, so zoom repeats requested before then do nothing; cancelZoomAnimation
     * removes every callback on it, not only zoom steps.
     */
    protected var uiHandler: Handler? = null
        private set
    /**
     * Becomes true only after the done callback has returned; volatile so reads from other threads
     * see the change.
     */
    @Volatile
    protected var mapReady: Boolean = false
    @Inject
    lateinit var mapInitializer: TileSourceLoader
    protected var trackingEnabled: Boolean = false
    protected var overlayContainer: ViewGroup? = null
    /**
     * Owns the snow loop only; onDestroy removes its callbacks, which is the one place the loop
     * stops.
     */
    private val handler2 = Handler()
    /**
     * Assigned only in startSnow, and animateSnow reposts it, so animateSnow must never run before
     * startSnow.
     */
    private lateinit var snowRunnable: Runnable

    /**
     * Zooms one level in or out over 0.6 s and reposts itself every 600 ms, so steps chain until
     * uiHandler is cleared; held for 1.8 s, it runs at 0, 600, 1200 and 1800 ms, four levels.
     */
    class ZoomAnimator(
        private val view: MapView,
        private val zoomIntent: Boolean,
        private val host: BaseMapActivity
    ) : Runnable {
        override fun run() {
            view.zoom(if (zoomIntent) 1f else -1f, 0.6f)
            host.uiHandler?.postDelayed(this, 600L)
        }
    }

    /**
     * Starts the snow overlay only when a container exists, the startup response enables the
     * effect and the API level is at least O; flakes get the real screen size as bounds, and the
     * first frame runs after 500 ms.
     */
    private fun startSnow(container: ViewGroup?) {
        if (container == null) return
        val startup = authPresenter.startupResponse ?: return
        if (startup.map?.isSnowEffect != true) return

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return

        val size = Point()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            display?.getRealSize(size)
        } else {
            windowManager.defaultDisplay.getRealSize(size)
        }

        val flakes = ArrayList<Snowflake>()
        val maxX = size.x
        val maxY = size.y
        // The flake count scales with density: a scale of 2.0 gives 100 flakes, and 1.5 gives 75
        // after truncation.
        val count = (50 * AppUtils.getDensityScale()).toInt()

        for (i in 0 until count) {
            val flake = Snowflake(baseContext, maxX.toFloat(), maxY.toFloat(), container)
            flakes.add(flake)
        }

        snowRunnable = Runnable {
            animateSnow(flakes, this)
        }
        handler2.postDelayed(snowRunnable, 500L)
    }

    /**
     * Moves each flake one step, then schedules itself again 10 ms later on the owner's handler2,
     * giving a continuous loop.
     */
    private fun animateSnow(flakes: ArrayList<Snowflake>, owner: BaseMapActivity) {
        for (flake in flakes) {
            flake.advance()
        }
        owner.handler2.postDelayed(owner.snowRunnable, 10L)
    }

    /**
     * Waits 2 s, fades the view out over 500 ms, then runs endAction; the default action hides the
     * view, while passing null leaves it invisible at alpha 0 but still laid out.
     */
    fun hideOsmCopyright(view: View?, endAction: Runnable? = Runnable { view?.let { hideView(it) } }) {
        view?.animate()
            ?.setStartDelay(TimeUnit.SECONDS.toMillis(2L))
            ?.setDuration(500L)
            ?.alpha(0f)
            ?.withEndAction(
                Runnable { runIfNotNull(endAction) }
            )
            ?.start()
    }

    private fun hideView(target: View) {
        ViewUtils.hide(target)
    }

    private fun runIfNotNull(action: Runnable?) {
        action?.run()
    }

    // Picks the encoded route to show for the given order status
    protected fun getRouteForStatus(status: Status?, order: TrackOrder?): String {
        // An in-progress order is checked first and returns calcRoad; an order that is neither
        // finished nor cancelled yields calcRoadToStart. Every other case, including a null status
        // or order, returns the empty initial value.
        var route = ""
        if (status != null && order != null) {
            if (status.isDoing) {
                return order.calcRoad ?: route
            }
            if (!status.isFinished() && !status.isClosedCancel()) {
                val driverRoad = order.calcRoadToStart
                if (driverRoad != null) {
                    route = driverRoad
                }
            }
        }
        return route
    }

    /**
     * Returns without ever calling done when the view is null or the connection is down; otherwise
     * all setup happens asynchronously inside applyTileSource's callback.
     */
    protected open fun initMapView(mapView: MapView?, done: suspend () -> Unit) {
        if (mapView == null) return
        if (!isConnected) return

        val tile = authPresenter.startupResponse?.tileSourceInfo
        mapInitializer.applyTileSource(this, mapView, tile) {
            // Each layer gets its own LocalVectorDataSource in the map's base projection; the
            // other methods reach markers through these data sources with safe casts.
            lineLayer = VectorLayer(LocalVectorDataSource(mapView.options.baseProjection))
            routeLayer = VectorLayer(LocalVectorDataSource(mapView.options.baseProjection))
            driverLayer = VectorLayer(LocalVectorDataSource(mapView.options.baseProjection))
            carLayer = VectorLayer(LocalVectorDataSource(mapView.options.baseProjection))
            locationLayer = VectorLayer(LocalVectorDataSource(mapView.options.baseProjection))

            // Layers enter the map's layer list in this order: line, route, driver, car, location.
            lineLayer?.let { mapView.layers.add(it) }
            routeLayer?.let { mapView.layers.add(it) }
            driverLayer?.let { mapView.layers.add(it) }
            carLayer?.let { mapView.layers.add(it) }
            locationLayer?.let { mapView.layers.add(it) }

            // Uses the stored zoomLevel, 17 unless a subclass changed it, applied with zero
            // duration.
            mapView.setZoom(zoomLevel.toFloat(), 0f)
            // Must follow layer creation, because createMapMarkers adds to the layers' data
            // sources and would silently skip null layers.
            createMapMarkers(mapView)

            // Runs before mapReady is set, so code inside done still sees mapReady as false.
            done.invoke()
            mapReady = true
            // Snow starts only here, so overlayContainer has to be assigned before the map
            // finishes loading.
            startSnow(overlayContainer)
        }
    }

    /**
     * Creates the user-location marker, car marker and route line at a default position and
     * hidden, so later updates only move and show them; routeMarkers is reset to an empty list.
     */
    protected fun createMapMarkers(view: MapView?) {
        if (view == null) return
        if (!isConnected) return

        val factory = MapGraphics.Factory

        val myStyle = factory.createMarkerStyle(this, R.drawable.ic_my_location, 10f)
        myLocationMarker = Marker(MapPos(), myStyle.buildStyle())
        myLocationMarker?.setVisible(false)
        (locationLayer?.getDataSource() as? LocalVectorDataSource)?.add(myLocationMarker)

        val carStyle = factory.createMarkerStyle(this, R.drawable.ic_near_car, 16f)
        carMarker = Marker(MapPos(), carStyle.buildStyle())
        carMarker?.setVisible(false)
        (carLayer?.getDataSource() as? LocalVectorDataSource)?.add(carMarker)

        val lineStyle = factory.createLineStyle(this, 0)
        routeLine = Line(MapPosVector(), lineStyle.buildStyle())
        routeLine?.setVisible(false)
        (lineLayer?.getDataSource() as? LocalVectorDataSource)?.add(routeLine)

        routeMarkers = ArrayList()
    }

    protected open fun onMapReady() {}

    /**
     * Compares the current zoom to the range limits by exact equality. At a limit, the button is
     * dimmed to 0.5, disabled, and any zoom repeat is cancelled, only on the first call that
     * reaches the limit. Away from a limit, the button returns to 0.9 alpha and is enabled; with a
     * minimum of 2, zoom 2.0 disables zoom-out.
     */
    protected fun updateZoomButtons(view: MapView?, zoomIn: View, zoomOut: View) {
        if (view == null) return
        if (!isConnected) return

        val zoom = view.zoom.toDouble()
        val minZoom = view.options.zoomRange.min
        val maxZoom = view.options.zoomRange.max

        if (zoom == minZoom.toDouble()) {
            if (zoomOut.isEnabled) {
                zoomOut.alpha = 0.5f
                zoomOut.setEnabled(false)
                cancelZoomAnimation(view)
            }
        } else {
            zoomOut.setAlpha(0.9f)
            zoomOut.setEnabled(true)
        }

        if (zoom == maxZoom.toDouble()) {
            if (zoomIn.isEnabled) {
                zoomIn.alpha = 0.5f
                zoomIn.setEnabled(false)
                cancelZoomAnimation(view)
            }
        } else {
            zoomIn.setAlpha(0.9f)
            zoomIn.setEnabled(true)
        }
    }

    /**
     * Styles the marker by categoryRank and stores the category code as a string, which
     * updateDriverPositions compares to detect category changes; the driver-id metadata is set
     * only when idValue is non-null.
     */
    protected fun createDriverMarker(view: MapView?, position: DriverPosition): Marker? {
        if (view == null) return null
        if (!isConnected) return null

        val marker = Marker(MapPos(), MapGraphics.Factory.createMarkerStyle(this, position.categoryRank, 16f).buildStyle())
        marker.setMetaDataElement("META_MARKER_CATEGORY", Variant(position.categoryCode.toString()))
        val mapPos = MapUtils.latLonToMapPos(position.longitude, position.latitude)
        marker.setPos(mapPos)
        marker.setRotation((position.markerBearing ?: 0.0).toFloat())
        marker.setVisible(true)

        val id = position.idValue
        if (id != null) {
            marker.setMetaDataElement("META_MARKER_DRIVER_ID", Variant(id.toLong()))
        }

        return marker
    }

    /**
     * Adds the new markers before removing the old ones, so the layer never shows an empty route
     * between the two steps.
     */
    protected fun updateRouteMarkers(view: MapView?, points: List<Location?>?) {
        if (view == null) return
        if (!isConnected) return

        val oldMarkers = routeMarkers?.toList() ?: emptyList()
        routeMarkers?.clear()
        val newMarkers = MapGraphics.Factory.createMarkers(this, points)
        routeMarkers?.addAll(newMarkers)

        val first = routeMarkers?.firstOrNull()?.getMarkerCenter()?.toLocation()
        firstMarkerLocation = first

        val last = routeMarkers?.takeIf { it.size > 1 }?.lastOrNull()?.getMarkerCenter()?.toLocation()
        lastMarkerLocation = last

        // Without a route layer the method returns after updating the list and the end locations,
        // leaving the layer untouched.
        val dataSource = routeLayer?.getDataSource() as? LocalVectorDataSource ?: return
        routeMarkers?.forEach { dataSource.add(it) }
        oldMarkers.forEach { dataSource.remove(it) }
    }

    /**
     * Rebuilds the car style on every call as a 16 dp bitmap anchored at 0,0; the position moves
     * only for a non-null location, while rotation and visibility are always applied.
     */
    protected fun updateCarMarker(view: MapView?, location: Location?, iconResId: Int, bearing: Float) {
        if (view == null) return
        if (carMarker == null) return
        if (!isConnected) return

        val styleBuilder = MarkerStyleBuilder()
        styleBuilder.setAnchorPoint(0f, 0f)
        styleBuilder.setSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics))

        val drawable = ContextCompat.getDrawable(this, iconResId)
        val bitmap = AppUtils.drawableToBitmap(drawable)
        val carto = BitmapUtils.createBitmapFromAndroidBitmap(bitmap)
        styleBuilder.setBitmap(carto)

        carMarker?.setStyle(styleBuilder.buildStyle())
        if (location != null) {
            carMarker?.setPos(MapUtils.toMapPos(location))
        }
        carMarker?.setRotation(bearing)
        carMarker?.setVisible(true)
    }

    /**
     * Handles three cases. With no stored positions, it takes the first non-empty batch and builds
     * all markers. An empty batch clears everything. Otherwise it matches each incoming driver to
     * an existing animator by id and removes animators with no match.
     */
    protected fun updateDriverPositions(view: MapView?, positions: MutableList<DriverPosition>?, animate: Boolean) {
        if (view == null) return
        if (!isConnected) return

        if (driverPositions.isEmpty()) {
            if (!positions.isNullOrEmpty()) {
                driverPositions.addAll(positions)
                updateDriverMarkers(view)
            }
            return
        }

        if (positions.isNullOrEmpty()) {
            driverPositions.clear()
            val source = driverLayer?.getDataSource() as? LocalVectorDataSource ?: return
            source.clear()
            return
        }

        // The copy is taken before the loop removes low-zoom entries from the caller's list, so
        // driverPositions keeps the full batch while positions holds only visible drivers.
        val incoming = ArrayList(positions)
        val iterator = positions.iterator()

        while (iterator.hasNext()) {
            val item = iterator.next()
            // Drivers below their minZoom leave positions, so the leftover pass below removes
            // their markers.
            if (zoomLevel < item.minZoom) {
                iterator.remove()
                continue
            }

            var handled = false
            for (existing in driverAnimators) {
                val markerId = existing.marker.getMetaDataElement("META_MARKER_DRIVER_ID").long
                if (item.idValue == null) continue
                val incomingId = item.idValue
                if (incomingId == null || markerId != incomingId.toLong()) continue

                val variant = existing.marker.getMetaDataElement("META_MARKER_CATEGORY")
                // A category change hides the old marker and keeps searching; if no other animator
                // has this id, handled stays false and a new marker with the new style is created.
                if (item.categoryCode.toString() != variant.string) {
                    if (existing.isAnimating()) {
                        existing.cancelAnimation(false)
                    }
                    existing.marker.setVisible(false)
                    continue
                }

                item.hasCategoryCode

                val incomingLocation = MapUtils.createLocationWithBearing(
                    item.longitude,
                    item.latitude,
                    item.markerBearing ?: 0.0
                )

                // Prefers the target of a running animation, so the comparison is against where
                // the marker is heading, not where it is drawn mid-move.
                val currentLocation = existing.targetLocation
                    ?: MapUtils.mapPosToLocation(existing.marker.geometry.centerPos)

                val near = MapUtils.isSameLocation(incomingLocation, currentLocation, 6, !existing.isAnimating(), false)
                // When the helper reports the positions as different, any running animation is
                // cancelled and a new one starts from the drawn position; otherwise the marker is
                // left as is but still counts as handled.
                if (!near) {
                    if (existing.isAnimating()) {
                        existing.cancelAnimation(false)
                    }

                    val startBearing = existing.marker.rotation
                    val loc1 = MapUtils.markerLocation(existing.marker)
                    val delta = AppUtils.getBearingBetween(loc1.latitude, loc1.longitude, item.latitude, item.longitude)
                    // When the computed bearing is 0 on a rotated marker, the negated current
                    // rotation is used, then negated again if there is a category code: rotation
                    // 30 with delta 0 gives -30, then 30, keeping the heading; delta 90 gives -90.
                    // Without a category code the final bearing is 0.
                    val rawBearing = if (delta == 0f && startBearing != 0f) -startBearing else delta
                    val finalBearing = if (item.hasCategoryCode) rawBearing * -1f else 0f

                    val start = MapUtils.mapPosToLocation(existing.marker.geometry.centerPos)
                    val loc2 = MapUtils.createLocation(item.longitude, item.latitude)
                    existing.startAnimation(
                        MarkerAnimator.Dataset(
                            startBearing,
                            finalBearing,
                            start,
                            loc2,
                            1500L,
                            7000L
                        )
                    )
                }
                handled = true
                break
            }

            // An unmatched driver gets a new marker, and the animator tracks it from then on.
            if (!handled) {
                val created = createDriverMarker(view, item)
                (driverLayer?.getDataSource() as? LocalVectorDataSource)?.add(created)
                if (created != null) {
                    driverAnimators.add(MarkerAnimator(created))
                }
            }
        }

        // Any animator whose driver id is missing from the filtered positions is cancelled,
        // removed from the layer and dropped from the list.
        val leftovers = driverAnimators.iterator()
        while (leftovers.hasNext()) {
            val animator = leftovers.next()
            val markerId = animator.marker.getMetaDataElement("META_MARKER_DRIVER_ID").long
            var matched = false
            val check = positions.iterator()
            while (check.hasNext()) {
                val idValue = check.next().idValue
                if (idValue != null && idValue == markerId) {
                    matched = true
                    break
                }
            }
            if (!matched) {
                animator.cancelAnimation(false)
                val source = driverLayer?.getDataSource() as? LocalVectorDataSource
                source?.remove(animator.marker)
                leftovers.remove()
            }
        }

        // Stores the unfiltered batch, so the next call's empty check reflects all drivers
        // received.
        driverPositions.clear()
        driverPositions.addAll(incoming)
    }

    protected open fun onDriversUpdated() {}

    /**
     * Rebuilds all driver markers from driverPositions, clearing the animators and the layer
     * first. Only drivers at or above their minZoom get markers, and markers are added to the
     * layer only when it exists.
     */
    protected fun updateDriverMarkers(view: MapView?) {
        if (view == null) return
        if (!isConnected) return

        driverAnimators.clear()
        val source = driverLayer?.getDataSource() as? LocalVectorDataSource
        source?.clear()

        if (driverPositions.isNotEmpty()) {
            val items = driverPositions.iterator()
            while (items.hasNext()) {
                val item = items.next()
                if (zoomLevel >= item.minZoom) {
                    val rank = item.categoryRank
                    val markerStyle = MapGraphics.Factory.createMarkerStyle(this@BaseMapActivity, rank, 16f)
                    val styleObj = markerStyle.buildStyle()
                    val marker = Marker(MapPos(), styleObj)
                    marker.setMetaDataElement("META_MARKER_CATEGORY", Variant(item.categoryCode.toString()))
                    val pos = MapUtils.latLonToMapPos(item.longitude, item.latitude)
                    marker.setPos(pos)
                    marker.setRotation((item.markerBearing ?: 0.0).toFloat())
                    marker.setVisible(true)
                    item.idValue?.let { idVal ->
                        marker.setMetaDataElement("META_MARKER_DRIVER_ID", Variant(idVal.toLong()))
                    }
                    driverAnimators.add(MarkerAnimator(marker))
                }
            }
        }

        val animators = driverAnimators.iterator()
        while (animators.hasNext()) {
            val animator = animators.next()
            source?.add(animator.marker)
        }
    }

    /**
     * Explicit points take priority over the order's route. A point with zero latitude or
     * longitude becomes a null entry, keeping its index: (0.0, 30.5) gives null. A line is drawn
     * only when calcRoad is non-empty and there are at least two entries, nulls counted. The line
     * runs from the first marker center, through the decoded calcRoad, to the last marker center.
     */
    protected fun drawRoute(view: MapView?, points: List<RoutePointResponse>?, order: TrackOrder?) {
        if (view == null) return
        if (!isConnected) return

        val safe: () -> Unit = {
            val locations = ArrayList<Location?>()
            if (!points.isNullOrEmpty()) {
                val pointList = points.iterator()
                while (pointList.hasNext()) {
                    val p = pointList.next()
                    val lat = p?.latitude ?: 0.0
                    val lon = p?.longitude ?: 0.0
                    if (lat == 0.0 || lon == 0.0) {
                        locations.add(null)
                    } else {
                        locations.add(MapUtils.createLocation(lon, lat))
                    }
                }
            } else {
                val routePoints = order?.route
                if (!routePoints.isNullOrEmpty()) {
                    val routeIterator = routePoints.iterator()
                    while (routeIterator.hasNext()) {
                        val p = routeIterator.next()
                        val lat = p?.lat ?: 0.0
                        val lon = p?.lon ?: 0.0
                        if (lat == 0.0 || lon == 0.0) {
                            locations.add(null)
                        } else {
                            locations.add(MapUtils.createLocation(lon, lat))
                        }
                    }
                }
            }

            updateRouteMarkers(view, locations)

            val calcRoad = order?.calcRoad
            if (!calcRoad.isNullOrEmpty() && locations.size >= 2) {
                val encoded = ArrayList<Location>()
                firstMarkerLocation?.let { encoded.add(it) }
                val appointments = calcRoad
                val decodedPoints = AppUtils.parseLocations(appointments)
                encoded.addAll(decodedPoints)
                lastMarkerLocation?.let { encoded.add(it) }
                MapGraphics.Factory.drawLine(this, routeLine, encoded)
            } else {
                routeLine?.setVisible(false)
            }
        }

        // Any exception inside the block is swallowed, so a failure midway can leave markers
        // updated but the line stale.
        runCatching { safe.invoke() }
    }

    protected fun cancelZoomAnimation(view: MapView?) {
        if (view == null) return
        if (!isConnected) return
        // Removes all pending uiHandler callbacks, which stops a running ZoomAnimator before its
        // next repost.
        uiHandler?.removeCallbacksAndMessages(null)
    }

    /**
     * Cancels any earlier repeat first, so two directions never run together; the first step runs
     * immediately and later steps follow every 600 ms.
     */
    protected fun startZoomAnimation(view: MapView?, zoomIn: Boolean) {
        if (view == null) return
        if (!isConnected) return

        cancelZoomAnimation(view)
        val animator = ZoomAnimator(view, zoomIn, this)
        animator.run()
    }

    /**
     * Listener callbacks do nothing here; subclasses override them as needed.
     */
    override fun onStateChanged(state: LocationState, error: Any?) {}

    protected open fun onTrackingModeChanged(enabled: Boolean) {}

    override fun onLocationUpdated(location: Location?) {}

    /**
     * Creates uiHandler, which the zoom methods need, and adjusts the system UI flags only on MiUi
     * with a light theme at API M or higher.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        uiHandler = Handler()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (MiUiHelper.isMiUi() && !ThemeHandler.getInstance().isDarkTheme()) {
                window.decorView.systemUiVisibility = 8192
            }
        }
    }

    override fun onDestroy() {
        // The listener is removed both here and in onStop; registering it is left to subclasses.
        locationCenter.removeListener(this)

        cancelZoomAnimation(null)
        uiHandler?.removeCallbacksAndMessages(null)
        handler2.removeCallbacksAndMessages(null)

        // Stops the track animator before dropping the reference, then releases markers and
        // cancels every driver animation before the base teardown.
        trackAnimator?.stopAndTakeLocation()
        trackAnimator = null

        carMarker = null
        myLocationMarker = null
        routeLine = null
        routeMarkers?.clear()
        routeMarkers = null
        driverAnimators.forEach { it.cancelAnimation(false) }
        driverAnimators.clear()

        super.onDestroy()
    }

    override fun onStop() {
        locationCenter.removeListener(this)
        super.onStop()
    }

    /**
     * Injection happens after attaching to the host, so mapInitializer is set only from this point
     * and initMapView must not run earlier.
     */
    override fun attachToHost() {
        super.attachToHost()
        hostConnection?.inject(this)
    }

    protected var routeLayer: VectorLayer? = null
    protected var driverLayer: VectorLayer? = null
    protected var carLayer: VectorLayer? = null
    protected var locationLayer: VectorLayer? = null
    protected var lineLayer: VectorLayer? = null
    protected var carMarker: Marker? = null
        private set
    protected var myLocationMarker: Marker? = null
        private set
    protected var routeMarkers: MutableList<Marker>? = null
        private set
    protected var routeLine: Line? = null
        private set
    /**
     * Sets the initial map zoom and the minZoom filter for drivers; nothing here updates it from
     * the map's actual zoom.
     */
    protected var zoomLevel: Double = 17.0

    /**
     * One animator per shown driver marker; matching relies on each marker's driver-id metadata.
     */
    private val driverAnimators: MutableList<MarkerAnimator> = ArrayList()
    /**
     * Last full batch of driver positions, including drivers hidden by the zoom filter.
     */
    protected val driverPositions: MutableList<DriverPosition> = ArrayList()
}
