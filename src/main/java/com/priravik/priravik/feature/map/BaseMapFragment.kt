/*
 * Base for map screens: it loads a tile source into a MapView, then builds three vector layers for
 * the route, markers and the user's location, and seeds a hidden route line and location marker
 * that subclasses later move and show. initMapView must run first; its callback creates the
 * layers, adds the overlays, runs the caller's done block and only then sets mapReady.
 * replaceMarkers and the two protected overlays rely on that callback having run.
 */
package com.priravik.priravik.feature.map

import android.location.Location
import com.carto.core.MapPos
import com.carto.core.MapPosVector
import com.carto.datasources.LocalVectorDataSource
import com.carto.layers.VectorLayer
import com.carto.ui.MapView
import com.carto.vectorelements.Line
import com.carto.vectorelements.Marker
import com.priravik.base.R
import app.birthday.BaseFragment
import javax.inject.Inject
import app.location.LocationState
import app.location.LocationStateListener
import map.TileSourceLoader
import map.MapGraphics

abstract class BaseMapFragment : BaseFragment(), LocationStateListener {

    /**
     * Written inside the tile-source callback and read elsewhere, so it is volatile; it turns true
     * only after done() has returned.
     */
    @Volatile
    protected var mapReady = false

    lateinit var mapInitializer: TileSourceLoader
        @Inject set

    private var markersLayer: VectorLayer? = null
    protected var routeLine: Line? = null
        private set
    private var myLocationLayer: VectorLayer? = null
    protected var myLocationMarker: Marker? = null
        private set
    private var routeLayer: VectorLayer? = null

    override fun injectDependencies() {
        super.injectDependencies()
        component?.injectMapComponent(this)
    }

    protected open fun initMapView(mapView: MapView?, done: suspend () -> Unit) {
        // With no view or an inactive fragment no tile source is applied and mapReady stays false.
        if (mapView == null || !isActive()) {
            return
        }
        val startup = authPresenter.startupResponse
        mapInitializer.applyTileSource(
            this,
            mapView,
            startup?.tileSourceInfo
        ) { map ->
            if (map == null) {
                return@applyTileSource
            }
            routeLayer =
                VectorLayer(LocalVectorDataSource(map.options.baseProjection))
            markersLayer =
                VectorLayer(LocalVectorDataSource(map.options.baseProjection))
            myLocationLayer =
                VectorLayer(LocalVectorDataSource(map.options.baseProjection))
            map.layers.add(routeLayer)
            map.layers.add(markersLayer)
            map.layers.add(myLocationLayer)
            // Jumps to zoom level 17 with zero animation time.
            map.setZoom(17.0f, 0f)
            addOverlays()
            done()
            mapReady = true
        }
    }

    private fun addOverlays() {
        // The line starts with no points and the marker at a default position, both hidden, so
        // nothing is drawn until a subclass fills in real positions and makes them visible.
        val line = Line(
            MapPosVector(),
            MapGraphics.createLineStyle(requireContext(), 0).buildStyle()
        )
        routeLine = line
        line.isVisible = false
        (routeLayer?.dataSource as? LocalVectorDataSource)?.add(routeLine)
        val builder = MapGraphics.createMarkerStyle(requireContext(), R.drawable.ic_my_location, 10.0f)
        builder.setHideIfOverlapped(true)
        val marker = Marker(MapPos(), builder.buildStyle())
        myLocationMarker = marker
        marker.isVisible = false
        (myLocationLayer?.dataSource as? LocalVectorDataSource)?.add(myLocationMarker)
    }

    protected fun replaceMarkers(list: List<Marker>) {
        // Clearing only this layer's source leaves the route line and location marker, which sit
        // in their own layers, untouched.
        val dataSource = markersLayer?.dataSource as LocalVectorDataSource
        dataSource.clear()
        for (item in list) {
            dataSource.add(item)
        }
    }

    /**
     * Empty so subclasses override only the location callbacks they need.
     */
    override fun onLocationUpdated(location: Location?) {
        // do nothing
    }

    override fun onStateChanged(state: LocationState, arg: Any?) {
        // do nothing
    }
}
