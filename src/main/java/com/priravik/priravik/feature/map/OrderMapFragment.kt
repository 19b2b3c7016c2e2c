/*
 * Hosts an order map: builds the map view in code, binds view-model LiveData to map focus,
 * markers, route drawing and the reset and my-location buttons, and reports map moves and resolved
 * points to a Callbacks holder. Work that touches the map goes through runWhenViewReady, which
 * queues lambdas in pendingActions until mapReady is set and replays them in order inside the
 * initMapView callback. One main-looper handler carries all delayed work, such as highlight and
 * address lookup after 500 ms or focusing after 350 ms. Many steps clear that handler first, so
 * only the latest scheduled step survives. onPointChanged stores the bottom inset in
 * mapPaddingBottom, which setEnabled and showRoute later use to place buttons and fit the route.
 */
package com.priravik.priravik.feature.map

import android.graphics.Color
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleEventObserver
import com.carto.core.MapPos
import com.carto.core.ScreenBounds
import com.carto.core.ScreenPos
import com.carto.datasources.LocalVectorDataSource
import com.carto.layers.VectorLayer
import com.carto.ui.MapClickInfo
import com.carto.ui.MapEventListener
import com.carto.utils.BitmapUtils
import com.carto.vectorelements.Marker
import com.priravik.base.R
import com.priravik.priravik.ui.widgets.ExtendedMapView
import app.ui.binding.FragmentOrderMapBinding
import app.di.OrderMapFragmentInjector
import extensions.gone
import extensions.hide
import extensions.isDisplayed
import extensions.isTrue
import extensions.observeEvent
import extensions.show
import kotlinx.coroutines.launch
import listeners.DebouncedClickListener
import map.BuildingsHighlighter
import map.MapGraphics
import map.MapUtils
import map.getMarkerCenter
import map.toMapPos
import app.di2.OrderMapModule
import app.ordermap.MapCallback
import app.ordermap.OrderMapRoute
import app.ordermap.OrderMapViewModel
import app.ui2.AppUtils
import utils.dpToPx
import java.util.Vector

class OrderMapFragment : BaseMapFragment(), MapCallback {
    companion object {
        /**
         * Stores the callbacks before the fragment is attached; onDetach sets them to null, so a
         * reattached instance reports nothing until setCallbacks is called again.
         */
        fun newInstance(callbacks: Callbacks?): OrderMapFragment {
            return OrderMapFragment().apply {
                setCallbacks(callbacks)
            }
        }
    }

    /**
     * onPointSearchStarted has an empty default body, so implementers need not override it.
     */
    interface Callbacks {

        fun onPointResolved()
        fun onError(error: Throwable?)
        fun onMapMoveFinished()
        fun onMapMoveStarted()
        fun onPointSearchStarted() {}
    }

    private lateinit var binding: FragmentOrderMapBinding
    private val viewModel: OrderMapViewModel by viewModels()

    /**
     * Every use is a safe call, so events raised after onDetach are dropped.
     */
    private var callbacks: Callbacks? = null

    /**
     * Built in code inside adjustBottomMargins and added to mapContainer rather than inflated from
     * the layout.
     */
    private var mapView: ExtendedMapView? = null
    private var vectorLayer: VectorLayer? = null
    /**
     * Assigned only inside the initMapView callback, so highlight requests made before then are
     * skipped by the safe calls.
     */
    private var overlay: BuildingsHighlighter? = null

    /**
     * Created in onCreateView; removeCallbacksAndMessages(null) cancels every pending posted step
     * at once, which several observers use to drop stale highlights and lookups.
     */
    private var handler: Handler? = null
    /**
     * Bottom inset in pixels from onPointChanged; while it is zero, the translationY in setEnabled
     * spans the full container height.
     */
    private var mapPaddingBottom = 0F

    private var subscription: OrderMapFragmentInjector? = null

    // actions deferred until the map is ready
    private val pendingActions = Vector<() -> Unit>()

    /**
     * Builds an injector from the component and injects this fragment; if component is null,
     * nothing is injected.
     */
    override fun injectDependencies() {
        super.injectDependencies()
        subscription = component?.createOrderMapInjector(OrderMapModule())
        subscription?.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentOrderMapBinding.inflate(inflater, container, false)
        // Created before bindObservers, because the observers and click listeners schedule delayed
        // work on it.
        handler = Handler(Looper.getMainLooper())
        bindObservers()
        return binding.rootView
    }

    /**
     * Called by locationCenter once onStart registers this fragment as a listener; each update
     * goes to the view model in a coroutine.
     */
    override fun onLocationUpdated(location: Location?) {
        launch { viewModel.onLocationChanged(location) }
    }

    override fun onStart() {
        super.onStart()
        locationCenter.addListener(this)
        // Stops locationCenter and pushes its current location, falling back to the last known
        // one; null is still passed on when both are missing.
        launch {
            if (!isStarted()) return@launch

            locationCenter.stop()

            var location = locationCenter.getCurrentLocation()
            if (location == null) {
                location = locationCenter.getLastLocation()
            }

            onLocationUpdated(location)
        }
    }

    override fun onStop() {
        super.onStop()
        locationCenter.removeListener(this)
    }

    /**
     * Drops queued actions and pending posts so none run against this destroyed view, and detaches
     * the map listener and highlighting.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        pendingActions.clear()
        locationCenter.removeListener(this)
        mapView?.setMapEventListener(null)
        handler?.removeCallbacksAndMessages(null)
        overlay?.stopHighlight()
    }

    override fun onDetach() {
        super.onDetach()
        callbacks = null
    }

    private fun bindObservers() {
        viewModel.init(this)
        viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            viewModel.onLifecycleEvent(event)
        })

        // Any change of the loading value cancels queued handler work, including delayed highlight
        // and lookup steps.
        viewModel.nearestAddressLoading.observe(viewLifecycleOwner) {
            runWhenViewReady { handler?.removeCallbacksAndMessages(null) }
        }

        // Pans over 0.3 s (zoom over 0.6 s) when animate is true, else instantly; 500 ms later it
        // highlights objects at the target if isIdle() is not true.
        viewModel.mapFocus.observeEvent(viewLifecycleOwner) { data ->
            runWhenViewReady {
                if (data != null) {
                    val location = data.location
                    if (location != null) {
                        mapView?.setFocusPos(location.toMapPos(), if (data.animate.isTrue()) .3F else 0F)
                        data.zoom?.let {
                            mapView?.setZoom(it.toFloat(), if (data.animate.isTrue()) .6F else 0F)
                        }

                        handler?.postDelayed({
                            if (!mapView?.isIdle().isTrue()) {
                                overlay?.startHighlightObjects(location.toMapPos())
                            }
                        }, 500L)
                    }
                }
            }
        }

        viewModel.mapMove.observe(viewLifecycleOwner) { location ->
            runWhenViewReady {
                handler?.postDelayed({
                    if (!mapView?.isIdle().isTrue() && location != null) {
                        overlay?.startHighlightObjects(location.toMapPos())
                        launch { viewModel.getAddress(mapView, location.toMapPos()) }
                    }
                }, 500L)
            }
        }

        // Moves myLocationMarker to the new position and shows it; a null value leaves the marker
        // as it was.
        viewModel.userLocation.observe(viewLifecycleOwner) {
            runWhenViewReady {
                if (it != null) {
                    val marker = myLocationMarker
                    marker?.pos = it.toMapPos()
                    marker?.isVisible = true
                }
            }
        }

        // Not wrapped in runWhenViewReady, so it acts on the marker view even before the map is
        // ready.
        viewModel.nearestAddress.observe(viewLifecycleOwner) {
            if (!mapView?.isIdle().isTrue()) {
                binding.markerView.drop()
                callbacks?.onPointResolved()
            }
        }

        viewModel.error.observeEvent(viewLifecycleOwner) {
            callbacks?.onError(it)
        }

        viewModel.availablePoint.observeEvent(viewLifecycleOwner) {
            if (it) binding.resetButton.show() else binding.resetButton.gone()
        }

        viewModel.canSetUserPoint.observeEvent(viewLifecycleOwner) {
            if (it.isTrue()) binding.myLocationButton.show() else binding.myLocationButton.gone()
        }

        viewModel.selectableRoute.observe(viewLifecycleOwner) { routeInfo ->
            routeInfo?.let { showRoute(it) }
        }

        viewModel.singlePoint.observe(viewLifecycleOwner) {
            if (it) binding.markerView.show() else binding.markerView.gone()
        }

        // Debounced to 1000 ms; the check for displayed and enabled matters because setEnabled can
        // disable the button and slide it off screen.
        binding.resetButton.setOnClickListener(object : DebouncedClickListener(1000L) {
            override fun onDebouncedClick(view: View) {
                runWhenViewReady {
                    if (binding.resetButton.isDisplayed() && binding.resetButton.isEnabled) {
                        launch { viewModel.clearOrderState() }
                    }
                }
            }
        })
        binding.myLocationButton.setOnClickListener(object : DebouncedClickListener(1000L) {
            override fun onDebouncedClick(view: View) {
                runWhenViewReady {
                    if (binding.myLocationButton.isDisplayed() && binding.myLocationButton.isEnabled) {
                        // Acts only on a visible location marker: pans to its center over 0.3 s,
                        // then in single-point mode highlights and resolves the address there 500
                        // ms later.
                        myLocationMarker?.takeIf { it.isVisible }?.getMarkerCenter()?.let { pos ->
                            mapView?.setFocusPos(pos, .3F)
                            if (viewModel.singlePoint.value.isTrue()) {
                                handler?.postDelayed({
                                    if (!mapView?.isIdle().isTrue()) {
                                        overlay?.startHighlightObjects(pos)
                                        launch { viewModel.getAddress(mapView, pos) }
                                    }
                                }, 500L)
                            }
                        }
                    }
                }
            }
        })
        // Also creates and initialises the map, so it runs once per inflated view.
        adjustBottomMargins()
    }

    /**
     * measure(0, 0) gives each view its natural size before layout. The marker's bottom margin
     * grows by half its height (a 48 px marker gains 24 px), and each button's margin grows by its
     * full height. A fresh binding per onCreateView keeps the additions from piling up.
     */
    private fun adjustBottomMargins() {
        (binding.markerView.getLayoutParams() as? ViewGroup.MarginLayoutParams)?.let {
            binding.markerView.measure(0, 0)
            it.bottomMargin += binding.markerView.getMeasuredHeight() / 2
        }

        (binding.resetButton.getLayoutParams() as? ViewGroup.MarginLayoutParams)?.let {
            binding.resetButton.measure(0, 0)
            it.bottomMargin += binding.resetButton.getMeasuredHeight()
        }

        (binding.myLocationButton.getLayoutParams() as? ViewGroup.MarginLayoutParams)?.let {
            binding.myLocationButton.measure(0, 0)
            it.bottomMargin += binding.myLocationButton.getMeasuredHeight()
        }
        // Starts hidden; it is shown only when the fade-out cover finishes.
        mapView = ExtendedMapView(requireContext()).apply {
            id = ViewCompat.generateViewId()
            setWillNotDraw(false)
            gone()
        }
        // In the Idle state, reports onMapMoveStarted, clears queued work and posts
        // startRouteAnimation. In every other state, it reports onMapMoveFinished and clears
        // queued work. Then, in single-point mode, it focuses after 350 ms; otherwise it drops the
        // marker and reports a resolved point.
        mapView?.interactionState?.observe(viewLifecycleOwner) { state ->
            if (state == ExtendedMapView.InteractionState.Idle) {
                callbacks?.onMapMoveStarted()
                viewModel.startMapInteraction()
                handler?.removeCallbacksAndMessages(null)
                handler?.post { startRouteAnimation() }
            } else {
                callbacks?.onMapMoveFinished()
                viewModel.stopMapInteraction()
                handler?.removeCallbacksAndMessages(null)

                if (viewModel.singlePoint.value.isTrue()) {
                    handler?.postDelayed({
                        focusOnUserPosition()
                    }, 350L)
                } else {
                    binding.markerView.drop()
                    callbacks?.onPointResolved()
                }
            }
        }
        // A click cancels pending work and, if the marker view is displayed, pans to the click
        // over 0.3 s. 500 ms later it highlights there and, in single-point mode, resolves the
        // address.
        mapView?.setMapEventListener(object : MapEventListener() {
            override fun onMapClicked(mapClickInfo: MapClickInfo) {
                handler?.removeCallbacksAndMessages(null)
                handler?.post {
                    if (!mapView?.isIdle().isTrue()) {
                        if (binding.markerView.isDisplayed()) {
                            mapView?.setFocusPos(mapClickInfo.getClickPos(), .3F)
                            handler?.postDelayed({
                                if (!mapView?.isIdle().isTrue()) {
                                    overlay?.startHighlightObjects(mapClickInfo.getClickPos())
                                    if (viewModel.singlePoint.value.isTrue()) {
                                        launch {
                                            viewModel.getAddress(
                                                mapView,
                                                mapClickInfo.getClickPos()
                                            )
                                        }
                                    }
                                }
                            }, 500L)
                        }
                    }
                }
            }

            // Left empty; map movement is tracked through interactionState instead.
            override fun onMapMoved() {

            }

            override fun onMapIdle() {

            }

            override fun onMapStable() {

            }
        })
        // Covers the map with the container background at full opacity until initialisation ends.
        val fadeView = FrameLayout(requireContext()).apply {
            id = ViewCompat.generateViewId()
            alpha = 1F
            background = binding.mapContainer.background
        }
        // The map is added first, so fadeView sits on top of it.
        binding.mapContainer.removeAllViews()
        binding.mapContainer.addView(mapView)
        binding.mapContainer.addView(fadeView)
        // Does nothing if the fragment is no longer active. Otherwise it creates a vector layer in
        // the map's base projection and the highlighter, then fades the cover out over 250 ms.
        initMapView(mapView) {
            if (!isActive()) return@initMapView

            mapView?.also { map ->
                vectorLayer = VectorLayer(LocalVectorDataSource(map.options.baseProjection))
                    .also { map.layers.add(it) }
            }
            // Highlighting is switched on or off by the view model's auto-focus setting.
            overlay = BuildingsHighlighter(this@OrderMapFragment, requireContext(), mapView,).apply {
                setEnabled(viewModel.getAutoFocusEnabled())
            }
            fadeView.animate()
                .alpha(0f)
                .setDuration(250).withEndAction {
                    binding.mapContainer.removeView(fadeView)
                    mapView.show()
                    if (viewModel.singlePoint.value.isTrue()) binding.markerView.show()
                    binding.progressBar.hide()
                }
                .start()

            // Replays queued actions only after vectorLayer and overlay exist, so queued showRoute
            // and highlight calls find them; the list is then cleared so each runs once.
            for (action in pendingActions) {
                action.invoke()
            }
            pendingActions.clear()
        }
    }

    /**
     * Runs the action at once when mapReady is true; otherwise it appends it for replay in
     * insertion order.
     */
    private fun runWhenViewReady(action: () -> Unit) {
        if (mapReady) {
            action.invoke()
        } else {
            pendingActions.add(action)
        }
    }

    /**
     * Replaces the point markers and clears the vector layer. It then adds a label marker, draws
     * or hides the route line, zooms out if needed and fits the route on screen.
     */
    private fun showRoute(r: OrderMapRoute) {
        runWhenViewReady {
            replaceMarkers(
                MapGraphics.createMarkers(
                    requireContext(),
                    r.points,
                    R.drawable.ic_yellow_dot_12dp,
                    R.drawable.ic_white_dot_12dp,
                    4F,
                ),
            )

            // Clearing first removes the previous route's label marker before a new one may be
            // added.
            val source = vectorLayer?.dataSource as? LocalVectorDataSource
            source?.clear()

            // label marker at the first route point
            if (r.points.size > 1 && (!r.feedTimeTitle.isNullOrEmpty() || !r.feedTimesSubtitle.isNullOrEmpty())) {
                // Builds a 56 dp red-on-white avatar from the title and subtitle. If the bitmap is
                // null, no label is added. Because more than one point is required, firstOrNull
                // always yields a point, never the MapPos() fallback.
                AppUtils.createInitialsAvatar(
                    dpToPx(requireContext(), 56),
                    Color.RED,
                    Color.WHITE,
                    r.feedTimeTitle,
                    r.feedTimesSubtitle,
                )?.let { avatarBitmap ->
                    Marker(
                        r.points.firstOrNull()?.toMapPos() ?: MapPos(),
                        MapGraphics.createMarkerStyle(
                            requireContext(),
                            R.drawable.ic_white_dot_12dp,
                            14F
                        ).apply { setBitmap(BitmapUtils.createBitmapFromAndroidBitmap(avatarBitmap)) }
                            .buildStyle(),
                    ).apply { isVisible = true }
                }?.let {
                    source?.add(it)
                }
            }

            // With no points or no path, the line is hidden instead of drawn.
            if (r.points.isEmpty() || r.path.isEmpty()) {
                routeLine?.isVisible = false
            } else {
                MapGraphics.drawLine(
                    requireContext(),
                    routeLine,
                    r.path,
                    AppUtils.getColorFromAttr(
                        context,
                        R.attr.AccentColor,
                        Color.BLACK,
                    ),
                )
                // Applied only when smaller than the current zoom, so fitting zooms out but never
                // in: fit 12 against current 15 zooms to 12 over 0.5 s, while fit 16 against 15
                // leaves 15.
                val routeFitZoom = MapUtils.maxZoom(
                    mapView,
                    routeLine?.bounds,
                    mapView?.width?.toFloat(),
                    mapPaddingBottom
                )
                routeFitZoom?.toFloat()?.also {
                    if (it < (mapView?.zoom ?: 0F)) {
                        mapView?.setZoom(it, .5F)
                    }
                }

                // After 500 ms and once laid out, fits the route into a screen box from (p, 2p) to
                // (width − p, inset − p). For example, p = 16, width 1080 and inset 1500 give (16,
                // 32) to (1064, 1484), animated over 0.35 s.
                handler?.postDelayed({
                    mapView?.let { view ->
                        AppUtils.runWhenLaidOut(requireContext(), view) { padding ->
                            val paddingPx = padding.toFloat()
                            view.moveToFitBounds(
                                routeLine?.bounds,
                                ScreenBounds(
                                    ScreenPos(paddingPx, 2F * paddingPx),
                                    ScreenPos(view.width - paddingPx, mapPaddingBottom - paddingPx)
                                ),
                                false,
                                0.35F
                            )
                        }
                    }
                }, 500L)
            }
        }
    }

    /**
     * Lifts the marker view while the map is being interacted with; the interactionState observer
     * drops it again.
     */
    private fun startRouteAnimation() {
        binding.markerView.lift()
    }

    /**
     * Uses the map's stable focus position, returning if it is null, and highlights objects there.
     * Only in single-point mode does it notify onPointSearchStarted and resolve the address.
     */
    private fun focusOnUserPosition() {
        launch {
            val pos = mapView?.getStableFocusPos() ?: return@launch

            overlay?.startHighlightObjects(pos)
            if (viewModel.singlePoint.value.isTrue()) {
                callbacks?.onPointSearchStarted()
                viewModel.getAddress(mapView, pos)
            }
        }
    }
    /**
     * Adds an opaque cover with elevation 9999 so it draws above its siblings in mapFrame; it is
     * skipped when the fragment is inactive.
     */
    fun addLoadingOverlay() {
        if (!isActive()) return
        binding.mapFrame.addView(
            FrameLayout(requireContext()).apply {
                id = ViewCompat.generateViewId()
                ViewCompat.setElevation(this, 9999F)
                setBackgroundColor(
                    AppUtils.getColorFromAttr(
                        requireContext(),
                        R.attr.BackgroundColor,
                        Color.GRAY
                    )
                )
            }
        )
    }

    /**
     * Ends a map pick left open and focuses the map again on the current location.
     */
    fun refresh() {
        viewModel.stopMapInteraction()
        // Passes the current location straight through, without the fallback to the last location
        // used in onStart.
        launch { viewModel.onLocationChanged(locationCenter.getCurrentLocation()) }
    }

    fun setCallbacks(callbacks: Callbacks?) {
        this.callbacks = callbacks
    }

    /**
     * Stores the inset, then takes offset = |containerHeight/2 − inset/2|; container 1600 and
     * inset 600 give |800 − 300| = 500. setEnabled re-applies the current state so the buttons
     * move to match the new inset.
     */
    override fun onPointChanged(controlY: Float, bottomInset: Float) {
        runWhenViewReady {
            mapPaddingBottom = bottomInset
            val positiveOffset =
                Math.abs(binding.mapContainer.measuredHeight / 2F - mapPaddingBottom / 2F)
            setEnabled(binding.resetButton.isEnabled())
            // Only while the focus offset y is still 0: the marker slides up 500 px over 350 ms
            // and the focus offset becomes 500. Later calls update only the inset and the buttons.
            if (mapView?.options?.focusPointOffset?.y == 0f) {
                binding.markerView.animate().cancel()
                binding.markerView.animate()
                    .setDuration(350L)
                    .translationY(-1F * positiveOffset)
                    .start()
                mapView?.options?.focusPointOffset =
                    ScreenPos(0F, positiveOffset)
            }
        }
    }

    /**
     * When disabled, the reset button slides left and the location button slides right, each by
     * twice its width. Both rise by containerHeight − inset − own height; for example, 1600 − 600
     * − 120 gives translationY −880. Cancelling first makes rapid toggles end at the latest
     * target.
     */
    override fun setEnabled(enabled: Boolean) {
        binding.resetButton.isEnabled = enabled

        binding.resetButton.animate()
            .cancel()
        binding.resetButton.animate()
            .setDuration(250)
            .translationX(if (enabled) 0F else -2F * binding.resetButton.measuredWidth)
            .translationY(-1F * (binding.mapContainer.measuredHeight - mapPaddingBottom - binding.resetButton.measuredHeight))
            .start()

        binding.myLocationButton.isEnabled = enabled
        binding.myLocationButton.animate()
            .cancel()
        binding.myLocationButton.animate()
            .setDuration(250)
            .translationX(if (enabled) 0F else 2F * binding.myLocationButton.measuredWidth)
            .translationY(-1F * (binding.mapContainer.measuredHeight - mapPaddingBottom - binding.myLocationButton.measuredHeight))
            .start()
    }

    /**
     * Returns this fragment typed as MapCallback.
     */
    fun asMapCallback(): MapCallback = this

}
