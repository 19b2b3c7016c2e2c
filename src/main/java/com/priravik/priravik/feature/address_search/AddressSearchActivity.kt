/*
 * Lets the user pick an address from typed suggestions or from the map. attachToHost injects the
 * picker, the route editor listener and the speech recognizer through the host's
 * AddressSearchActivityInjector. onCreate then inflates the layout and stops there if the content
 * view could not be set. Otherwise it inits the picker from the saved bundle or the intent,
 * followed by the views, the listeners and the map. Two jobs keep lookups apart: searchJob serves
 * the map centre and textSearchJob the typed query. Each new request cancels the one before it, so
 * only the latest answer fills the screen.
 */
package com.priravik.priravik.feature.address_search

import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.events.RouteEditorListener
import app.addresses.AddressPickerView
import app.addresses.DriverPositionsListener
import app.di.AddressSearchActivityInjector
import app.di2.AddressSearchModule
import app.ui.AddressAutocompleteAdapter
import app.ui.binding.AddressSearchBinding
import app.ui2.SpeechRecognizer
import app.wear.ViewUtils
import com.carto.core.MapPos
import com.priravik.priravik.exceptions.RegionNotAvailable
import com.priravik.priravik.feature.main.MainActivityV2
import com.priravik.priravik.struct.DriverPosition
import com.priravik.priravik.struct.RoutePointResponse
import com.priravik.priravik.struct.ServiceRoutePoint
import com.priravik.priravik.ui.widgets.ExtendedMapView
import feature.core.BaseMapActivity
import feature.core.Presenter
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import map.MapUtils
import map.toMapPos

/**
 * The address of one route point: the text typed asks for suggestions, the centre of the map for
 * the addresses near it. The one picked goes back to the caller as "address" with the point's
 * index as "point" ("service_point" for a service point); opened from the start screen, it goes
 * on to the main screen instead.
 */
class AddressSearchActivity : BaseMapActivity(), DriverPositionsListener, AddressAutocompleteAdapter.Listener {

    /**
     * These are lateinit and are read from onCreate on, so they must be injected by then.
     */
    @Inject lateinit var addressPicker: AddressPickerView
    @Inject lateinit var routeEditorListener: RouteEditorListener
    @Inject lateinit var speechRecognizer: SpeechRecognizer

    /**
     * The injector is kept so that onDestroy can drop it.
     */
    private var injector: AddressSearchActivityInjector? = null
    private lateinit var binding: AddressSearchBinding
    private var mapView: ExtendedMapView? = null
    private var adapter: AddressAutocompleteAdapter? = null
    private var searchJob: Job? = null
    private var textSearchJob: Job? = null

    /** The address under the map's centre, picked with the select button. */
    private var mapAddress: RoutePointResponse? = null

    override fun attachToHost() {
        super.attachToHost()
        // With no hostConnection the injector stays null, inject is skipped, and the lateinit
        // fields stay unset until their first read throws.
        injector = hostConnection?.createAddressSearchInjector(AddressSearchModule(this, this))
        injector?.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AddressSearchBinding.inflate(layoutInflater)
        // When the content view can't be set, onCreate returns before the presenter init, views,
        // listeners and map, so none of them exist.
        if (!setContentViewSafely(binding.root)) return
        (addressPicker as? Presenter<*>)?.init(this, savedInstanceState ?: intent)
        // The init just above takes the saved bundle when there is one, which is the bundle
        // onSaveInstanceState handed to the picker; on a first start it takes the intent.
        initViews()
        setViewListeners()
        initMap()
    }

    override fun initViews() {
        super.initViews()
        setToolbar(binding.toolbar)
        setHomeButtonVisible(true)
        supportActionBar?.title = addressPicker.getSearchQuery()
        adapter = AddressAutocompleteAdapter(this, addressPicker.placeDetails.id, addressPicker.isPointDragging(), null, this)
        binding.addressesList.layoutManager = LinearLayoutManager(this)
        binding.addressesList.adapter = adapter
        routeEditorListener.onRecyclerAttached(binding.addressesList)
        // The addresses panel shows only while the picker is still loading addresses.
        ViewUtils.setVisible(binding.addressesPanel, addressPicker.isLoadingAddresses())
        ViewUtils.hide(binding.addressError)
        // Groups the picker already holds are shown at once, and a null query becomes "".
        addressPicker.getAddressGroups()?.let { (query, points) -> adapter?.setData(null, points, query.orEmpty()) }
    }

    override fun setViewListeners() {
        super.setViewListeners()
        binding.searchBar.doAfterTextChanged { search(it?.toString().orEmpty()) }
        // The button does nothing until a map lookup has found an address, and after a
        // RegionNotAvailable it does nothing again.
        binding.selectAddressButton.setOnClickListener { mapAddress?.let { onPointSelected(it, false) } }
        // No driver is followed here: only the device's position and the zoom act on this map.
        ViewUtils.gone(binding.zoomControls.driverPosition)
        // Holding a zoom button zooms continuously until it is released.
        binding.zoomControls.zoomIn.setOnTouchListener { view, event -> onZoomTouch(view, event, true) }
        binding.zoomControls.zoomOut.setOnTouchListener { view, event -> onZoomTouch(view, event, false) }
        binding.zoomControls.location.setOnClickListener {
            // The map moves to the device's position with a 0.3 duration, unlike the 0 used when
            // the map opens; with no known position nothing moves.
            locationCenter.getCurrentLocation()?.let { mapView?.setFocusPos(it.toMapPos(), 0.3f) }
        }
        speechRecognizer.initialize(this, object : SpeechRecognizer.RecognitionCallback {
            override fun onResult(text: String) {
                binding.searchBar.setText(text)
            }
        })
        // The voice button is visible only when the recognizer reports that it is available.
        speechRecognizer.checkAvailability(this) { ViewUtils.setVisible(binding.voiceSearchButton, it) }
        binding.voiceSearchButton.setOnClickListener { speechRecognizer.launch(this) }
    }

    private fun onZoomTouch(view: View, event: MotionEvent, zoomIn: Boolean): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> startZoomAnimation(mapView, zoomIn)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                cancelZoomAnimation(mapView)
                updateZoomButtons(mapView, binding.zoomControls.zoomIn, binding.zoomControls.zoomOut)
                view.performClick()
            }
        }
        // Returning true takes the whole gesture, so the UP or CANCEL event that stops the
        // animation reaches this handler.
        return true
    }

    private fun initMap() {
        val map = ExtendedMapView(this)
        mapView = map
        binding.mapContainer.addView(map)
        // Each time a drag ends, the map looks up addresses around its new centre.
        map.interactionState.observe(this) { state ->
            if (state == ExtendedMapView.InteractionState.Released) loadNear(map.focusPos)
        }
        initMapView(map) {
            routeEditorListener.onMapReady()
            val start = startLocation()
            if (start != null) map.setFocusPos(start.toMapPos(), 0f)
            // A stored zoom is used only when it is positive: a stored 0 opens the map at 17.
            map.setZoom(addressPicker.getMapZoom().takeIf { it > 0f } ?: 17f, 0f)
            updateZoomButtons(map, binding.zoomControls.zoomIn, binding.zoomControls.zoomOut)
            loadNear(map.focusPos)
        }
    }

    /** The point being changed, else the user's city, else the device's position. */
    private fun startLocation(): Location? {
        val previous = addressPicker.getSelectedRoutePoint()
        val lat = previous?.latitude
        val lon = previous?.longitude
        // Both coordinates must be present and not zero or null, as MapUtils.isZeroOrNull checks.
        // Note that createLocation takes the longitude first.
        if (lat != null && lon != null && !MapUtils.isZeroOrNull(lat, lon)) return MapUtils.createLocation(lon, lat)
        // When neither the point nor the city gives a location, the device's position is used. If
        // that is null too, the map keeps its default focus.
        return addressPicker.getCityAndLocation().second ?: locationCenter.getCurrentLocation()
    }

    private fun loadNear(pos: MapPos) {
        searchJob?.cancel()
        searchJob = launch {
            ViewUtils.show(binding.searchingProgress)
            try {
                val points = addressPicker.loadAddressesNear(pos, null, null, 0)
                // The first result becomes the map address; an empty result clears it, and the
                // null texts leave the title and subtitle blank.
                mapAddress = points.firstOrNull()
                // The title falls back to the street address when the place has no name.
                binding.pointTitle.text = mapAddress?.name ?: mapAddress?.address
                binding.pointSubtitle.text = mapAddress?.placeName
                ViewUtils.hide(binding.addressError)
                // These results fill the list only while the search bar is empty, so they never
                // replace typed suggestions.
                if (binding.searchBar.text.isNullOrEmpty()) adapter?.setData(null, points, "")
            } catch (e: RegionNotAvailable) {
                mapAddress = null
                binding.addressError.text = e.message
                ViewUtils.show(binding.addressError)
                routeEditorListener.onMessageShown(e.message)
            } finally {
                // This runs on success, on the caught error and on cancellation.
                ViewUtils.hide(binding.searchingProgress)
            }
        }
    }

    private fun search(query: String) {
        ViewUtils.show(binding.addressesList)
        textSearchJob?.cancel()
        // Clearing the text brings back the addresses near the map centre, and no text search is
        // started.
        if (query.isEmpty()) {
            addressPicker.clearAddresses()
            // The text search replaced the picker's list: the addresses near the map's centre are asked again.
            mapView?.let { loadNear(it.focusPos) }
            return
        }
        ViewUtils.show(binding.addressesPanel)
        textSearchJob = launch {
            val points = addressPicker.searchAddresses(query, false, addressPicker.getLastUpdateTime())
            adapter?.setData(null, points, query)
            // The query, the point's index and the result count are reported after the list is
            // updated.
            routeEditorListener.onRouteSent(query, addressPicker.pointIndex, points.size, null, 0)
        }
    }

    override fun onPointSelected(point: RoutePointResponse?, delayed: Boolean) {
        // No point is the list's map row: the list gives way to the map, whose centre the select button takes.
        point ?: return ViewUtils.hide(binding.addressesList)
        addressPicker.addRoutePoint(point)
        routeEditorListener.onRoutePointSelected(point, addressPicker.pointIndex)
        // In address mode the point goes to the main screen; otherwise it goes back to the caller
        // with its index.
        if (addressPicker.isAddressMode()) {
            startActivity(Intent(this, MainActivityV2::class.java).putExtra("address", point))
        } else {
            setResult(RESULT_OK, Intent().putExtra("address", point).putExtra("point", addressPicker.pointIndex))
        }
        // The screen closes after either branch.
        finish()
    }

    override fun onServicePointSelected(servicePoint: ServiceRoutePoint) {
        routeEditorListener.onServicePointAdded(servicePoint, addressPicker.getRoutePoints())
        // A service point returns with the same point index, under "service_point" instead of
        // "address".
        setResult(RESULT_OK, Intent().putExtra("service_point", servicePoint).putExtra("point", addressPicker.pointIndex))
        finish()
    }

    override fun updateDrivers(lastLocation: Location?, list: List<DriverPosition>?) {
        // A null list is passed on as null, and any other list is copied into a mutable one.
        updateDriverPositions(mapView, list?.toMutableList(), true)
    }

    override fun onDriversHidden() {
        // An empty list with false clears the drivers from the map.
        updateDriverPositions(mapView, mutableListOf(), false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The outgoing bundle goes to the picker, and onCreate hands it back to init when the
        // screen is recreated.
        addressPicker.restoreState(outState)
    }

    override fun onDestroy() {
        // The recognizer is released and the injector dropped before the base class finishes
        // teardown.
        speechRecognizer.destroy()
        injector = null
        super.onDestroy()
    }
}
