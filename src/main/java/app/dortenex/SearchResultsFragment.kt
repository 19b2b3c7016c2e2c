/*
 * Shows trip search results in a list with pull-to-refresh, a loading view and an animated create
 * button for the empty state. The presenter pushes results, selection, errors and navigation into
 * this view, while user actions flow back to the presenter and to the DorteNexCallbacks analytics
 * object. Login runs through an activity-result launcher registered in onAttach, with the action
 * to resume kept in pendingAction until the result arrives. Navigation goes through an optional
 * SearchRouter.
 */
package app.dortenex

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.activity.result.contract.ActivityResultContracts
import app.birthday.BaseFragment
import com.google.android.material.snackbar.Snackbar
import com.priravik.priravik.feature.login.LoginActivity
import com.priravik.priravik.struct.DorteNexInfo
import com.priravik.priravik.struct.SearchResultDorteNex
import com.priravik.priravik.struct.route_meta.RoutePoint
import com.priravik.priravik.ui.widgets.TextAccentButton
import app.ui.binding.ResultsDorteNexBinding
import app.di.OrderInfoInjector
import host.LoginHost
import app.main.ReadyCheck
import app.di2.DorteNexFactory
import feature.core.Presenter
import app.ui2.SnackbarFactory
import app.wear.ViewUtils
import java.util.Date

class SearchResultsFragment : BaseFragment(), ReadyCheck, ResultsDorteNexView, DorteNexAdapter.OnTripClickListener {
    private lateinit var binding: ResultsDorteNexBinding
    /**
     * Held only in a field, not in arguments, so an instance not built through newInstance has no
     * router until setRouter is called, and navigation calls do nothing.
     */
    private var router: SearchRouter? = null
    /**
     * Action to resume after login; reset to a no-op once any login result arrives so it never
     * runs twice.
     */
    private var pendingAction: () -> Unit = {}
    private var subscription: OrderInfoInjector? = null
    /**
     * Kept across view recreation, so a new RecyclerView gets the same adapter back in
     * showResults.
     */
    private var adapter: DorteNexAdapter? = null
    private var loginLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Both lateinit fields must be assigned before onViewCreated, onStart or any callback runs,
     * since these read them unchecked and would throw UninitializedPropertyAccessException.
     */
    lateinit var analytics: DorteNexCallbacks
    lateinit var presenter: SearchPresenter

    override fun injectDependencies() {
        super.injectDependencies()
        subscription = component?.createOrderInfoInjector(DorteNexFactory(this))
        subscription?.inject(this)
    }

    fun setRouter(router: SearchRouter?) {
        this.router = router
    }

    override fun showResults(trips: List<SearchResultDorteNex>) {
        // Runs on every delivery of results, including each reload, so the open event is sent each
        // time with the current count.
        analytics.restoreState(arguments, trips.size)
        binding.srlContent.isRefreshing = false
        binding.rvTrips.setForceShow(false)
        val currentAdapter = adapter
        if (currentAdapter == null) {
            adapter = DorteNexAdapter(requireContext(), trips, this)
            binding.rvTrips.adapter = adapter
        } else {
            // A recreated view starts with no adapter, so the kept one is reattached by identity
            // before its data is replaced.
            if (binding.rvTrips.adapter !== currentAdapter) {
                binding.rvTrips.adapter = currentAdapter
            }
            currentAdapter.setTrips(trips)
        }
    }

    override fun onTripClick(position: Int, searchResult: SearchResultDorteNex?) {
        // Ignored once the adapter has a selected trip or when the row has no result; a missing id
        // is reported as 0.
        if (adapter?.hasSelectedTrip() != true && searchResult != null) {
            analytics.onTripUpdated(position, adapter?.itemCount ?: 0, searchResult.id ?: 0L)
            presenter.selectTrip(searchResult)
        }
    }

    override fun setSelectedTrip(searchResult: SearchResultDorteNex?) {
        adapter?.setSelectedTripId(searchResult?.id)
    }

    override fun setEmptyState(isEmpty: Boolean) {
        when {
            // Fades in from hidden only when visibility actually changes; an empty state while
            // visible settles the button fully shown. Cancelling first stops a half-run fade from
            // overriding this one.
            isEmpty -> {
                if (!ViewUtils.isVisible(binding.bCreateRegularOrder)) {
                    binding.bCreateRegularOrder.alpha = 0f
                    binding.bCreateRegularOrder.translationY = binding.bCreateRegularOrder.measuredHeight.toFloat()
                    ViewUtils.show(binding.bCreateRegularOrder)
                }
                binding.bCreateRegularOrder.animate().cancel()
                binding.bCreateRegularOrder.animate()
                    .alpha(1f)
                    .translationY(0f)
                    .setDuration(250L)
                    .start()
            }

            // Not empty and already hidden needs no work; otherwise the button fades and slides
            // down by its own height and is hidden when the animation ends.
            !isEmpty && ViewUtils.isVisible(binding.bCreateRegularOrder) -> {
                binding.bCreateRegularOrder.animate().cancel()
                binding.bCreateRegularOrder.animate()
                    .alpha(0f)
                    .translationY(binding.bCreateRegularOrder.measuredHeight.toFloat())
                    .setDuration(250L)
                    .withEndAction { ViewUtils.hide(binding.bCreateRegularOrder) }
                    .start()
            }
        }
    }

    override fun showError(message: String?) {
        if (!message.isNullOrEmpty()) {
            showSnackbar(message, Snackbar.LENGTH_LONG)
        }
    }

    override fun showConfirmation(action: (() -> Unit)?) {
        // A null action is stored as a no-op; if the launcher is not yet registered, the action is
        // stored but no login starts.
        pendingAction = action ?: {}
        loginLauncher?.launch(LoginActivity.createIntent(requireContext()))
    }

    override fun startIntent(intent: Intent?) {
        // Navigation happens only while isConnected holds; otherwise the intent is dropped.
        if (isConnected) {
            router?.onLoginResult(intent)
        }
    }

    override fun showTripInfo(info: DorteNexInfo) {
        if (isConnected) {
            router?.openTripInfo(info)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered in onAttach because the Activity Result API requires registration before the
        // fragment reaches STARTED.
        loginLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Only a successful login runs the stored action; cancel or failure just clears
                // it.
                pendingAction.invoke()
            }
            pendingAction = {}
        }
    }

    override fun onDetach() {
        super.onDetach()
        loginLauncher?.unregister()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ResultsDorteNexBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Reloads on return to the screen only when the presenter is a Presenter whose job has
        // completed, so a load still in progress is not restarted.
        if ((presenter as? Presenter<*>)?.isJobCompleted() == true) {
            presenter.reloadTrips()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? LoginHost)?.setHeaderAlpha(1f)
        binding.srlContent.setOnRefreshListener { presenter.reloadTrips() }
        binding.rvTrips.setEmptyView(binding.tvNotFound, true)
        binding.rvTrips.layoutManager = LinearLayoutManager(requireContext())
        binding.rvTrips.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // findLastVisibleItemPosition gives -1 when nothing is visible, which the
                    // analytics early return ignores.
                    val position = (recyclerView.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition() ?: 0
                    analytics.onTripsLoaded(position, adapter?.copyTrips())
                }
            })
        binding.shimmerEmpty.root.setupForType(6, 6, binding.shimmerEmpty.shimmerItemsContainer)
        binding.rvTrips.setLoadingView(binding.shimmerEmpty.root)
        // The loading view is forced on until showResults turns it off.
        binding.rvTrips.setForceShow(true)
        binding.bCreateRegularOrder.setCallbacks(object : TextAccentButton.OnSectionClickListener {
            override fun onSectionClick(section: Int) {
                analytics.onRefresh()
                presenter.onCreateClick()
            }
        })
        // Called after the list, listeners and button are set up, so results or state the
        // presenter pushes during attach find the view configured.
        presenter.attachView(this, arguments)
    }

    override fun createSnackbar(message: String?, duration: Int): Snackbar {
        // Falls back to BaseFragment's snackbar when the factory returns null; the qualified super
        // picks BaseFragment among the supertypes.
        return SnackbarFactory.show(binding.container, message, duration) ?: super<BaseFragment>.createSnackbar(message, duration)
    }

    override fun isAvailable(): Boolean {
            // Every call opens the search screen with the presenter's current route and date and
            // then reports false.
            router?.openSearch(presenter.points, presenter.tripDate)
            return false
        }


    companion object Factory {

        fun newInstance(
            points: List<RoutePoint>?,
            date: Date?,
            router: SearchRouter?
        ): SearchResultsFragment {
            return SearchResultsFragment().apply {
                arguments = Bundle().apply {
                    // The bundle needs an ArrayList, so the points are copied into one; null
                    // points store null.
                    putParcelableArrayList(
                        EXTRA_POINTS,
                        points?.let { ArrayList(it) })
                    putSerializable(EXTRA_DATE, date)
                }
                setRouter(router)
            }
        }

        private const val EXTRA_POINTS = "extraPoints"
        private const val EXTRA_DATE = "extraDate"
    }
}
