/*
 * Shows the user's trip history in a pull-to-refresh list, or an unauthorized layout with a button
 * when the view model reports the user is not authorized. Dependencies arrive through an injector
 * built in injectDependencies. onCreateView inflates the binding, and initViews subscribes to the
 * view model's authorized, progressVisible and trips streams. The list adapter is created on the
 * first trips emission, and its callbacks send deletes, repeats and clicks to the view model, the
 * host activity or a deep link. Between start and stop the fragment listens to the picture cache,
 * and each loaded picture rebinds the rows and reloads the empty-state image.
 */
package com.priravik.priravik.feature.main.trips

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import analytics.events.OrderStatusCallback
import app.birthday.BaseFragment
import com.google.android.material.snackbar.Snackbar
import com.priravik.base.R
import com.priravik.priravik.extensions.runOnLifecycleEvent
import com.priravik.priravik.feature.main.MainActivityV2
import com.priravik.priravik.struct.ShortDorteNex
import com.priravik.priravik.struct.TripType
import com.priravik.priravik.struct.status.Status
import com.priravik.priravik.ui.adapters.TripsAdapter
import app.ui.binding.TripsBinding
import app.di.TripsFragmentInjector
import app.ui3.FontManager
import app.account.PictureDir
import kotlinx.coroutines.launch
import pictures.PictureListener
import app.main.MessageSink
import app.main.ReadyCheck
import app.model.BaseTypedItem
import app.di2.TripsModule
import app.config.ImageResources
import trips.TripListener
import trips.TripsViewModel
import app.ui2.AppUtils
import app.ui2.SnackbarFactory
import utils.hide
import utils.observe
import utils.openDeepLink
import utils.setTopMargin
import utils.setVisible
import utils.show
import utils.unboxBoolean
import java.util.ArrayList

class TripsFragment : BaseFragment(), ReadyCheck, PictureListener {

    private val viewModel: TripsViewModel by viewModels()
    /**
     * Set by the injector in injectDependencies and read in the delete and menu callbacks, so
     * injection must happen before those callbacks fire.
     */
    protected lateinit var analytics: OrderStatusCallback
    private lateinit var binding: TripsBinding
    private var tripsSubscription: TripsFragmentInjector? = null

    override fun isAvailable(): Boolean = true

    override fun injectDependencies() {
        super.injectDependencies()
        // When component is null the injector stays null, and the safe call skips injection
        // entirely.
        tripsSubscription = component?.createTripsInjector(TripsModule())
        tripsSubscription?.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = TripsBinding.inflate(inflater, container, false)
        initViews()
        setViewListeners()
        // The picture listener is registered only from start to stop, so onPictureLoaded can reach
        // this fragment only while it is started; the update here passes false, as display does.
        runOnLifecycleEvent(Lifecycle.Event.ON_START) {
            pictureCache.addListener(this)
            viewModel.refreshTrips()
            viewModel.updateTrips(false)
        }
        runOnLifecycleEvent(Lifecycle.Event.ON_STOP) {
            // Pairs with the addListener call made on start.
            pictureCache.removeListener(this)
            viewModel.startObserving()
        }
        return binding.root
    }

    override fun createSnackbar(s: String?, d: Int): Snackbar? {
        // Anchors the snackbar on the refresh layout and falls back to the base implementation
        // only when the factory returns null.
        return SnackbarFactory.show(binding.tripsRefresh, s, d) ?: super.createSnackbar(s, d)
    }

    override fun setViewListeners() {
        super.setViewListeners()
        // A pull-to-refresh is the only caller that passes true to updateTrips.
        binding.tripsRefresh.setOnRefreshListener { viewModel.updateTrips(true) }
        // Throws ClassCastException if the host activity does not implement MessageSink.
        binding.unauthorizedLayout.button.setOnClickListener { (activity as MessageSink).showMessage("history") }
    }

    override fun display() {
        super.display()
        viewModel.updateTrips(false)
    }

    override fun initViews() {
        super.initViews()
        applyMainActivityInsets()
        setupEmptyViews()

        // Switches which of the two layouts is visible and loads the avatar into the image of the
        // layout that is now shown.
        observe(viewModel.authorized, viewLifecycleOwner) { authorized: Boolean ->
            if (authorized) {
                show(binding.tripsRefresh)
                hide(binding.unauthorizedLayout.root)
                loadAvatar(binding.emptyLayout.image)
            } else {
                hide(binding.tripsRefresh)
                show(binding.unauthorizedLayout.root)
                loadAvatar(binding.unauthorizedLayout.image)
                viewModel.startObserving()
            }
        }

        // The refresh spinner is only ever cleared here, never started; during loading the empty
        // layout keeps its place but is made fully transparent while the shimmer shows.
        viewModel.progressVisible.observe(viewLifecycleOwner) { visible: Boolean ->
            if (!visible) {
                binding.tripsRefresh.isRefreshing = false
            }
            setVisible(binding.shimmerLayout.root, visible)
            binding.emptyLayout.root.alpha = if (visible) 0f else 1f
        }

        // The pair holds the items and an Int that is passed through to updateItems;
        // setupTripsList creates the adapter on the first emission only.
        observe(viewModel.trips, viewLifecycleOwner) { p: Pair<List<BaseTypedItem>, Int> ->
            setupTripsList()
            val adapter = binding.tripsList.adapter as? TripsAdapter
            if (adapter != null) {
                // a full rebind is needed when the list was empty or becomes empty
                val forceNotifyDataSetChanged = adapter.itemCount == 0 || (adapter.itemCount != 0 && p.first.isEmpty())
                if (!adapter.updateItems(p.first, p.second) || forceNotifyDataSetChanged) {
                    val itemAnimator = binding.tripsList.itemAnimator
                    // The animator is detached for the full rebind so the whole-list change is not
                    // animated, then put back on a later post so later item updates animate again.
                    binding.tripsList.itemAnimator = null
                    adapter.notifyDataSetChanged()
                    binding.tripsList.post { restoreItemAnimator(itemAnimator) }
                }
            }
        }
    }

    private fun restoreItemAnimator(itemAnimator: RecyclerView.ItemAnimator?) {
        binding.tripsList.itemAnimator = itemAnimator
    }

    /**
     * Returns early once an adapter exists, so the color scheme, layout manager and adapter are
     * set up only once per binding.
     */
    private fun setupTripsList() {
        if (binding.tripsList.adapter != null) {
            return
        }
        binding.tripsRefresh.setColorSchemeResources(R.color.Accent)

        binding.tripsList.apply {
            layoutManager = LinearLayoutManager(context)
            setEmptyView(binding.emptyLayout.root, true)
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

            if (adapter == null) {
                adapter = TripsAdapter(requireContext(), object : TripsAdapter.TripActionListener {
                    override fun onDeleteTrip(trip: BaseTypedItem) {
                        // The analytics call is made before the request, whatever its result.
                        analytics.onCallbackCleared()
                        if (trip != null) {
                            launch {
                                // The Boolean result picks the snackbar: true shows the
                                // deleted-from-history message and false shows the connection
                                // error.
                                val res = viewModel.fetchTripStatus(trip)
                                if (res) {
                                    showSnackbar(getString(R.string.ride_deleted_from_history), Snackbar.LENGTH_LONG)
                                } else {
                                    showSnackbar(getString(R.string.ConnectionErrorMsg), Snackbar.LENGTH_LONG)
                                }
                            }
                        }
                    }

                    override fun onRepeatTrip(trip: BaseTypedItem, copyCustomerRequirements: Boolean) {
                        if (trip != null) {
                            // copyTrip may return no job, and then nothing follows; a null
                            // throwable in invokeOnCompletion means the job completed normally,
                            // and only common trips then notify the activity, if it is a
                            // TripListener.
                            val job = viewModel.copyTrip(requireContext(), trip, copyCustomerRequirements)
                            job?.invokeOnCompletion { throwable: Throwable? ->
                                if (throwable == null && trip.getType() == TripType.COMMON_TRIP) {
                                    val tripListener = requireActivity() as? TripListener
                                    tripListener?.onTripChecked(trip.getEndTime(), copyCustomerRequirements)
                                }
                            }
                        }
                    }

                    override fun onTripClick(trip: BaseTypedItem?) {
                        if (trip != null) {
                            // Only non-null trips are tracked; below, common trips go to the
                            // activity's onTripClick by status id and short joint trips open a
                            // deep link with the id as a string, while other types and failed
                            // casts do nothing.
                            viewModel.trackTripClick(trip)
                        }
                        when (trip?.getType()) {
                            TripType.COMMON_TRIP -> {
                                (trip as? Status)?.let { status ->
                                    val tripListener = requireActivity()
                                    if (tripListener is TripListener) {
                                        tripListener.onTripClick(status.id)
                                    }
                                }
                            }
                            TripType.SHORT_JOINT_TRIP -> {
                                (trip as? ShortDorteNex)?.let { dorteNex ->
                                    openDeepLink(requireActivity(), "openintercityorder", mapOf("id" to dorteNex.id.toString()))
                                }
                            }
                            else -> {}
                        }
                    }

                    override fun getStatusText(trip: BaseTypedItem?): CharSequence? {
                        when (trip?.getType()) {
                            TripType.COMMON_TRIP -> {
                                (trip as? Status)?.let { status ->
                                    val context = requireContext()
                                    // The picture comes from the cache; once a download finishes,
                                    // onPictureLoaded rebinds every row, so this text is built
                                    // again with the new file.
                                    val pictureFile = pictureCache.getOrDownloadPicture(status.plate?.pictureUrl, PictureDir.PRIMARY)
                                    return status.buildStatusText(context, pictureFile)
                                }
                            }
                            TripType.SHORT_JOINT_TRIP -> {
                                (trip as? ShortDorteNex)?.let { dorteNex ->
                                    val context = requireContext()
                                    val pictureFile = pictureCache.getOrDownloadPicture(dorteNex.driver?.auto?.plateNumber?.pictureUrl, PictureDir.PRIMARY)
                                    return dorteNex.buildStatusText(context, pictureFile)
                                }
                            }
                            else -> {}
                        }
                        // Reached for other trip types or when the cast to Status or ShortDorteNex
                        // fails.
                        return null
                    }

                    override fun getRoutePointStyle(item: BaseTypedItem?): Int? {
                        // Ignores the item and returns the user's location placeId, or null when
                        // there is no user.
                        val user = authPresenter.user
                        return user?.location?.placeId
                    }

                    override fun onTripMenuOpened(item: BaseTypedItem?) {
                        // Only common trips that cast to Status are reported to analytics.
                        if (item?.getType() == TripType.COMMON_TRIP) {
                            (item as? Status)?.let { analytics.onStatusChanged(it) }
                        }
                    }
                }, ArrayList(), -1)
            }
        }
    }

    private fun setupEmptyViews() {
        binding.shimmerLayout.root.setupForType(4, container = binding.shimmerLayout.shimmerItemsContainer)
        // Starts hidden; the progressVisible observer shows it while loading.
        setVisible(binding.shimmerLayout.root, false)
        binding.emptyLayout.text.setText(R.string.ride_tab_auth_text)
        binding.unauthorizedLayout.text.setText(R.string.ride_tab_auth_text)
        FontManager.applyRegularTo(binding.emptyLayout.text, binding.unauthorizedLayout.text, binding.unauthorizedLayout.button)
    }

    private fun applyMainActivityInsets() {
        (activity as MainActivityV2).animateNavBar(true, true)
        // Only for a logged-in user, the offset reported after layout is added to the current top
        // margin: a margin of 16 with an offset of 24 becomes 40.
        if (authPresenter.isLoggedIn()) {
            AppUtils.runWhenLaidOut(requireContext(), binding.root) { screenTopOffset: Int ->
                setTopMargin(binding.contentLayout, ((binding.contentLayout.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) + screenTopOffset)
            }
        }
    }

    private fun loadAvatar(view: ImageView) {
        val sessionState = authPresenter.startupResponse
        // Falls back to ImageResources.handUpImageUrl when the startup response or its image
        // resources are missing.
        val url = sessionState?.imageResources?.notificationsEmptyUrl ?: ImageResources.handUpImageUrl
        if (url != null) {
            // A cached bitmap is shown at once; otherwise the view stays hidden until the download
            // triggers onPictureLoaded, which calls this method again through refreshEmptyImage.
            if (pictureCache.hasPicture(url)) {
                view.setImageBitmap(pictureCache.getPicture(url))
                show(view)
            } else {
                hide(view)
                pictureCache.getOrDownloadPicture(url)
            }
        }
    }

    override fun onPictureLoaded() {
        // Skipped when the fragment is not active; posting defers the work to the list's message
        // queue.
        if (isActive()) {
            binding.tripsList.post { refreshEmptyImage() }
        }
    }

    private fun refreshEmptyImage() {
        // Rebinds every row so getStatusText can use newly downloaded plate pictures, then reloads
        // the avatar into the layout that matches the current authorized value.
        binding.tripsList.adapter?.notifyDataSetChanged()
        loadAvatar(if (unboxBoolean(viewModel.authorized.value)) binding.emptyLayout.image else binding.unauthorizedLayout.image)
    }

    override fun restartAppIfNeeded(e: Exception?) {
        // Any exception passed here only shows the connection error snackbar; nothing is
        // restarted.
        showSnackbar(getString(R.string.ConnectionErrorMsg), Snackbar.LENGTH_LONG)
    }
}
