/*
 * Lets the user build a trip route from points and a date, then run a search that hands the result
 * to a listener. newInstance stores the starting points and date in the arguments, and
 * onViewCreated passes those arguments to the presenter. The presenter owns the points and the
 * trip date. The fragment forwards user actions to it (address picks, deletions, time choice,
 * search) and then redraws the list from presenter.points through showPoints. Address picks go
 * through AddressSearchActivity via a launcher registered in onAttach. The analytics and presenter
 * fields are lateinit and must be injected before any of these callbacks run.
 */
package com.priravik.priravik.feature.joint_trip

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import app.birthday.BaseFragment
import app.birthday.TimeWheelDialog
import app.ui.binding.SearchDorteNexBinding
import com.google.android.material.snackbar.Snackbar
import com.priravik.base.R
import com.priravik.priravik.feature.address_search.AddressSearchActivity
import com.priravik.priravik.struct.RoutePointResponse
import com.priravik.priravik.struct.route_meta.RoutePoint
import com.priravik.priravik.ui.widgets.MessageDialogFragment
import com.priravik.priravik.ui.widgets.DialogInfo
import com.priravik.priravik.ui.widgets.TextAccentButton
import app.di.SearchDorteNexFragmentInjector
import app.di2.AuthPresenterModule
import app.dortenex.RouteDateListener
import app.dortenex.RoutePointsScreen
import app.dortenex.RouteSearchTracker
import app.dortenex.SearchResultView
import host.LoginHost
import app.main.ReadyCheck
import app.ui.RoutePointAdapter
import app.ui2.DateFormats
import app.ui2.SnackbarFactory
import java.util.Calendar
import java.util.Date
import java.util.Locale

class SearchDorteNexFragment: BaseFragment(),
    ReadyCheck,
    SearchResultView,
    RoutePointAdapter.Callbacks,
    TimeWheelDialog.Listener {

    companion object {
        fun newInstance(
            points: List<RoutePoint>?,
            date: Date?,
            listener: RouteDateListener?
        ): SearchDorteNexFragment {
            return SearchDorteNexFragment().apply {
                arguments = Bundle().apply {
                    // A null points list stays null in the bundle. Otherwise the list is copied
                    // into an ArrayList, because putParcelableArrayList accepts only that type.
                    putParcelableArrayList("extraPoints", points?.let {
                        ArrayList<RoutePoint>(it)
                    })
                    putSerializable("extraDate", date)
                }
                // The listener is kept in a field, not in the arguments bundle, since an interface
                // reference cannot be put there.
                setOnRouteDateListener(listener)
            }
        }
    }

    private var injector: SearchDorteNexFragmentInjector? = null

    lateinit var analytics: RouteSearchTracker
    lateinit var presenter: RoutePointsScreen

    private lateinit var binding: SearchDorteNexBinding

    private var addressLauncher: ActivityResultLauncher<Intent>? = null

    private var routeDateListener: RouteDateListener? = null

    private var adapter: RoutePointAdapter? = null

    fun setOnRouteDateListener(listener: RouteDateListener?) {
        routeDateListener = listener
    }

    /**
     * The raw list goes to the presenter, and the screen is redrawn from presenter.points, so what
     * is shown is always the presenter's state.
     */
    override fun onPointsChanged(points: List<RoutePointResponse?>) {
        presenter.setPoints(points)
        showPoints(presenter.points)
    }

    override fun openSearchResults(points: List<RoutePoint>, date: Date?) {
        routeDateListener?.onRouteDateChanged(points, date)
    }

    override fun onCommentChanged(position: Int, name: String?, phone: String?, comment: String?) {
        adapter?.notifyItemChanged(position)
    }

    override fun onTimeSelected(start: Calendar?, date: Date?) {
        analytics.trackTimeShown()
        // This sets the time zone on a shared formatter, so every later use of
        // DateFormats.dateFormat is affected. A null start leaves the zone unchanged.
        start?.let { DateFormats.dateFormat.timeZone = it.timeZone }
        presenter.setDate(date)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // AndroidX requires result launchers to be registered before the fragment is created,
        // which is why this happens in onAttach rather than on click.
        addressLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.let { intent ->
                    val address = intent.getParcelableExtra<RoutePointResponse>("address")
                    address?.let {
                        // A missing index defaults to -1. Only index 0 is tracked as the departure
                        // city. Any other value, including -1, is tracked as the destination city
                        // and still passed to updatePoint.
                        val index = intent.getIntExtra("point", -1)
                        if (index == 0) {
                            analytics.trackCityFromSelected(address)
                        } else {
                            analytics.trackCityToSelected(address)
                        }
                        presenter.updatePoint(index, address)
                        showPoints(presenter.points)
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = SearchDorteNexBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analytics.trackSearchOpened()
        (activity as? LoginHost)?.setHeaderAlpha(0f)
        val ctx = requireContext()
        // The adapter receives a copy of the presenter's points, so later changes reach it only
        // through showPoints.
        adapter = RoutePointAdapter(
            ctx,
            presenter.points.toMutableList(),
            this
        )
        // The picker opens at the current trip date. Its result comes back through onTimeSelected,
        // or through onCancelled if dismissed.
        binding.bSelectDate.setOnClickListener {
            analytics.trackTimeClicked()
            TimeWheelDialog.create2(
                this,
                getString(R.string.SortTripsFrom),
                presenter.tripDate,
                true,
                authPresenter.startupResponse?.timeZoneName,
                authPresenter.startupResponse?.authorizePlace?.name,
                authPresenter.startupResponse?.minPreOrderTime,
                12,
                showDayOfWeek = true,
                nowButtonText = getString(R.string.Today),
                showFullMonthName = true
            ).show(parentFragmentManager, "fragment_dialog")
        }
        binding.rvRoute.layoutManager = object : LinearLayoutManager(context) {}
        binding.rvRoute.adapter = adapter
        binding.bSearch.setSectionText(0, getText(R.string.Find))
        binding.bSearch.setCallbacks(object : TextAccentButton.OnSectionClickListener {
            override fun onSectionClick(sectionIndex: Int) {
                analytics.trackSearchClicked(presenter.points, presenter.tripDate)
                // The points and date are tracked before startSearch, so analytics records the
                // route as it was searched.
                presenter.startSearch()
            }
        })
        // This runs last, after the adapter and click handlers exist, so any showPoints or
        // showDateText callback from the presenter finds a ready view.
        presenter.openRoutePointAction(this, arguments)
    }

    override fun createSnackbar(text: String?, duration: Int): Snackbar? {
        // The snackbar is anchored above the search button. If the factory returns null, the base
        // class builds one instead.
        val snackbar = SnackbarFactory.show(binding.bSearch, text, duration)
            ?.apply {
                anchorView = binding.bSearch
            }
        return snackbar ?: super<BaseFragment>.createSnackbar(text, duration)
    }

    override fun isAvailable() = true

    override fun onCancelled() {}

    override fun onMeetHintClicked(pointIndex: Int, meetHint: String, view: View) {}

    override fun onDeliveryPointClicked(pointIndex: Int, point: RoutePoint?) {}

    override fun onMarketplaceClicked() {}

    override fun showSnackbar(text: String?) {
        // Null or empty text shows nothing. Otherwise the text is shown with duration 0.
        if (text?.isNotEmpty() == true)
            showSnackbar(text, 0)
    }

    override fun onItemClick(point: Int, title: String, isAutocompleteHintVisible: Boolean?) {
        // Row 0 is the departure field, and every other row is a destination. This matches the
        // index check in the result handler.
        if (point == 0) analytics.trackWhenceClicked() else analytics.trackWhereClicked()
        val searchIntent = Intent(requireContext(), AddressSearchActivity::class.java)
        searchIntent.putExtra("extraNumberOfPoints", presenter.points.size)
        searchIntent.putExtra("extraPointIndex", point)
        // Placeholder points are not passed on as the previous address
        searchIntent.putExtra("extraPreviousAddress", presenter.points.getOrNull(point)?.let {
            val pt = it.point
            if (pt == null || pt.type?.toString() == "empty") null
            else pt
        })
        searchIntent.putExtra("extraShowNearDrivers", false)
        // When the flag is null the extra is left out entirely, rather than sent as false.
        isAutocompleteHintVisible?.let {
            searchIntent.putExtra("extraAddressesListVisible", it)
        }
        // The result is handled by the callback registered in onAttach. The launcher is null only
        // if this is called before onAttach.
        addressLauncher?.launch(searchIntent)
    }

    /**
     * Nothing changes until the user confirms. Confirming passes null to updatePoint for that
     * index and then redraws the list.
     */
    override fun onDeleteClicked(pointIndex: Int) {
        val info = DialogInfo()
            .apply {
                setMessage(getString(R.string.ConfirmRemoveRoutePoint))
                setOkButton(getString(R.string.Yes).uppercase(Locale.getDefault()))
            }
        MessageDialogFragment.newInstance(info)
            .apply {
                setPositiveListener { _ ->
                    presenter.updatePoint(pointIndex, null)
                    showPoints(presenter.points)
                }
            }
            .showDialog(parentFragmentManager, "fragment_dialog")
    }

    override fun showDateText(value: String) {
        binding.tvDateSubtitle.text = value
    }

    override fun showPoints(value: List<RoutePoint>) {
        // A fresh copy is handed over each time, so the adapter never shares the presenter's list.
        adapter?.updatePoints(value.toMutableList(), null)

    }

    override fun injectDependencies() {
        super.injectDependencies()
        // If component is null, the injector stays null and the lateinit analytics and presenter
        // fields are never set.
        injector = component
            ?.createSearchDorteNexInjector(AuthPresenterModule(this))
            ?.apply {
                inject(this@SearchDorteNexFragment)
            }
    }

    override fun onDetach() {
        // Unregistering here, before super.onDetach, releases the launcher registered in onAttach.
        // A later attach registers a new one.
        addressLauncher?.unregister()
        super.onDetach()
    }

}
