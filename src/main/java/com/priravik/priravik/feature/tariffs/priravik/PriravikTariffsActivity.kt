/*
 * Lets the user pick tariffs from a horizontal, snapping list and then pick a carrier from a
 * vertical list. The order, ride, selected tariff ids and carrier id come from the intent or from
 * saved state, and are saved again on rotation. onStart loads the tariff categories for the
 * carrier id into the tariff adapter. Checking a tariff updates the selected ids, rebuilds the
 * carrier list for them and launches a coroutine that fetches prices for the carrier rows. Tapping
 * a carrier returns the chosen tariffs and carrier as the activity result and finishes. Tapping a
 * tariff's description opens TariffDescriptionActivity.
 */
package com.priravik.priravik.feature.tariffs.priravik

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.TypedValue
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.priravik.base.R
import com.priravik.priravik.api.ApiAction
import com.priravik.priravik.feature.tariffs.TariffDescriptionActivity
import com.priravik.priravik.struct.Carrier
import com.priravik.priravik.struct.Order
import com.priravik.priravik.struct.Tariff
import com.priravik.priravik.struct.status.Status
import com.priravik.tools.ui.PaddingItemDecoration
import analytics.events.TariffTracker
import app.carriers.CarriersAdapter
import app.carriers.TariffsAdapter
import app.extensions.orZero
import app.tariffs.TariffService
import app.tariffs.TariffsView
import app.di.PriravikTariffsActivityInjector
import app.di2.TariffsModule
import app.ui.binding.TariffsCarriersBinding
import feature.core.BaseActivity2
import app.ui2.AppUtils
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class PriravikTariffsActivity : BaseActivity2(), TariffsView {

    /**
     * Both lateinit fields are injected in attachToHost and must be set before any callback uses
     * them.
     */
    lateinit var tariffsPresenter: TariffService
    lateinit var tariffsAnalytics: TariffTracker

    private lateinit var binding: TariffsCarriersBinding

    private var order : Order? = null
    private var ride : Status? = null
    /**
     * Null means nothing has been chosen; callers turn null into an empty set with orEmpty().
     */
    private var selectedTariffIds : Set<Int>? = null
    private var carrierId = 0

    /**
     * Stays NO_POSITION until the first onItemSelected call, which is the only call that scrolls
     * the list.
     */
    private var selectedTariffPosition = RecyclerView.NO_POSITION

    private var tariffsAdapter : TariffsAdapter? = null
    private var carriersAdapter: CarriersAdapter? = null

    private var subscription: PriravikTariffsActivityInjector? = null

    override fun initViews() {
        super.initViews()
        setToolbar(binding.toolbar.toolbar)
        setSupportActionBar(toolbar)

        supportActionBar?.apply {

            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(R.drawable.back_button)
            setTitle(R.string.Tariff)
        }

        binding.tariffsList.apply {
            // Snapping lets the list settle on whole items, and ScrollListener then marks the
            // first visible item as selected.
            LinearSnapHelper()
                    .attachToRecyclerView(this)

            addOnScrollListener(ScrollListener())

            // Converts 24dp to pixels; at density 2.0 this gives 48px.
            val offset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, resources.displayMetrics).toInt()
            addItemDecoration(PaddingItemDecoration(1, offset, offset))

            layoutManager = LinearLayoutManager(this@PriravikTariffsActivity, RecyclerView.HORIZONTAL, false)

            tariffsAdapter = TariffsAdapter(this@PriravikTariffsActivity, tariffListener)
            adapter = tariffsAdapter
        }

        binding.carriersList.apply {
            layoutManager = LinearLayoutManager(this@PriravikTariffsActivity)

            carriersAdapter = CarriersAdapter(this@PriravikTariffsActivity, carrierListener)
            adapter = carriersAdapter
        }
    }

    override fun attachToHost() {
        super.attachToHost()

        subscription = hostConnection?.createPriravikTariffsInjector(TariffsModule(this))
        subscription?.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TariffsCarriersBinding.inflate(layoutInflater)
        if (!setContentViewSafely(binding.root)) return

        // On a fresh start the selected ids come from the TARIFFS_PARAM extra, but after
        // recreation they come from the separate TARIFFS_TAG key.
        if (savedInstanceState == null) {
            with(intent) {
                order = getParcelableExtra(ORDER_TAG)
                ride = getParcelableExtra(RIDE_TAG)
                // toSet drops duplicate ids and their order.
                selectedTariffIds = getIntegerArrayListExtra(TARIFFS_PARAM)?.toSet()
                carrierId = getIntExtra(CARRIER_TAG, 0)
            }
        } else {
            order = savedInstanceState.getParcelable(ORDER_TAG)
            ride = savedInstanceState.getParcelable(RIDE_TAG)
            selectedTariffIds = savedInstanceState.getIntegerArrayList(TARIFFS_TAG)?.toSet()
            carrierId = savedInstanceState.getInt(CARRIER_TAG, 0)
        }

        initViews()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(ORDER_TAG, order)
        outState.putParcelable(RIDE_TAG, ride)
        // A Set is copied into an ArrayList because the bundle stores lists; a null selection is
        // saved as null.
        outState.putIntegerArrayList(TARIFFS_TAG, selectedTariffIds?.let { it -> ArrayList(it) })
        outState.putInt(CARRIER_TAG, carrierId)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so coming back from the description screen reloads the tariffs with
        // the current selection.
        tariffsAdapter?.setData(tariffsPresenter.getCategories(carrierId), selectedTariffIds)
    }

    private val tariffListener = object : TariffsAdapter.Callbacks {

        override fun onTariffChecked(checked: Boolean, item: Tariff) {
            // The adapter owns the checked state, so the selection is read back from it.
            selectedTariffIds = tariffsAdapter?.selectedIds
            // Rebuilds the carrier rows for the checked tariffs before new prices are requested.
            carriersAdapter?.setCarriers(tariffsPresenter.getCarriersByIds(selectedTariffIds.orEmpty()), carrierId)

            calculateTariffs()
        }

        override fun onTariffDescriptionClick(item: Tariff) {
            tariffsAnalytics.onTariffsOpened()
            // The app-level check and the system WebView feature must both pass; otherwise a
            // generic error snackbar appears.
            if (AppUtils.isWebViewSupported(this@PriravikTariffsActivity) && packageManager.hasSystemFeature(PackageManager.FEATURE_WEBVIEW))
                TariffDescriptionActivity.start(this@PriravikTariffsActivity, item.classId, carrierId)
            else
                showSnackWithDefaults(getString(R.string.ProgramErrorMsg))
        }

        override fun onItemSelected(adapterPosition: Int) {
            // Only the first selection scrolls the list to the item, 24dp in from the edge; later
            // selections come from the user's own scrolling.
            if (selectedTariffPosition == RecyclerView.NO_POSITION) {
                val offset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, resources.displayMetrics).toInt()
                (binding.tariffsList.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(adapterPosition, offset)
            }
            selectedTariffPosition = adapterPosition
        }
    }

    private val carrierListener = object : CarriersAdapter.OnCarrierClickListener {
        override fun onCarrierClick(carrier: Carrier?) {
            // A null carrier click is ignored.
            carrier ?: return
            this@PriravikTariffsActivity.carrierId = carrier.carrierId.orZero()
            // The result holds the full tariff objects for the selected ids plus the tapped
            // carrier, under the public PARAM keys.
            setResult(RESULT_OK, Intent().also {
                it.putParcelableArrayListExtra(TARIFFS_PARAM, tariffsPresenter.getTariffsByIds(selectedTariffIds.orEmpty()))
                it.putExtra(CARRIER_PARAM, carrier)
            })
            finish()
        }
    }

    private fun calculateTariffs() {
        // Failures are swallowed by ExceptionHandler, so a failed calculation leaves the displayed
        // prices unchanged.
        launch(ExceptionHandler(CoroutineExceptionHandler.Key)) {
                    // Without an order nothing is calculated; the order's tariffs are overwritten
                    // with the current selection before the request is sent.
                    val quotes = order?.let {
                        it.tariffs = tariffsPresenter.getTariffsByIds(selectedTariffIds.orEmpty())
                        // The endpoint path is built by formatting CARRIERS_CALCULATE with the
                        // platform string.
                        tariffsPresenter.calculateTariffs(ApiAction.CARRIERS_CALCULATE.format(getString(R.string.platform)), it.attributes)
                    }

                    quotes?.let {
                        // Entries with a null quote are dropped, e.g. ("A", q1), ("B", null)
                        // becomes the map {A=q1}.
                        carriersAdapter?.setPrices(it.mapNotNull { (title, quote) -> quote?.let { title to it } }.toMap())
                    }
                }
    }

    companion object {

        /**
         * These public keys are shared with callers for both the launching intent and the returned
         * result.
         */
        const val ORDER_PARAM = "order"
        const val RIDE_PARAM = "ride"
        const val TARIFFS_PARAM = "tariffs"
        const val CARRIER_PARAM = "carrier"

        private val ORDER_TAG = ORDER_PARAM
        private val RIDE_TAG = RIDE_PARAM
        /**
         * This is the only saved-state key that differs from its intent key.
         */
        private val TARIFFS_TAG = "tariffs_selected"
        private val CARRIER_TAG = CARRIER_PARAM

    }

    /**
     * Registered under CoroutineExceptionHandler.Key so the coroutine machinery uses it for
     * uncaught failures.
     */
    class ExceptionHandler(key: CoroutineContext.Key<*>): AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // Calculation errors are ignored
        }

    }

    class ScrollListener: RecyclerView.OnScrollListener() {

        /**
         * When scrolling stops, the first visible item becomes the selected tariff in the adapter.
         */
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)

            synchronized(this) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                    val adapter = recyclerView.adapter as TariffsAdapter?
                    if (adapter != null) {
                        adapter.setSelectedTariffId(layoutManager!!.findFirstVisibleItemPosition())
                    }
                }
            }
        }
    }


}
