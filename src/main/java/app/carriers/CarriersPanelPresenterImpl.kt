/*
 * Loads the carriers of the first selected tariff when the view is ready, then may ask the server
 * for per-carrier prices and push them back to the view. onViewReady sets the order, the selected
 * tariffs and the canCalculate flag that findCarriers and calculatePrices read, so it must run
 * first. Pricing runs on Dispatchers.Default, and its result reaches the view through runWithView.
 */
package app.carriers

import android.os.Bundle
import app.debug2.DebugTagStore
import app.interactor.TariffInteractor
import app.model.OrderObject
import app.wear.nullToEmpty
import app.wear.wrap
import com.priravik.base.R
import com.priravik.priravik.api.ApiAction
import com.priravik.priravik.api.ApiService
import com.priravik.priravik.struct.Carrier
import com.priravik.priravik.struct.TariffCalculateResponse
import feature.core.Presenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CarriersPanelPresenterImpl(
    private val tariffsInteractor: TariffInteractor,
    private val memoryCache: DebugTagStore,
    private val serverApi: ApiService,
    carriersPanelView: CarriersPanelView
) : Presenter<CarriersPanelView>(carriersPanelView.wrap(), carriersPanelView), CarriersPanelPresenter {

    private var order: OrderObject? = null
    private var selectedTariffs: List<Int>? = null
    private var canCalculate = false

    fun findCarriers(selectedTariffs: List<Int>?): List<Carrier>? {
        val tariffs = tariffsInteractor.getTariffsByIds(selectedTariffs.orEmpty())
        // Only the first tariff returned contributes carriers. An empty or null result gives null.
        return tariffs?.firstOrNull()?.carriers
    }

    fun calculatePrices() {
        if (canCalculate) {
            launch(Dispatchers.Default) {
                val platform: String = getString(R.string.platform)
                // The request body is the order's attributes map, with "tariffs" set to a
                // one-element list holding the first selected tariff id, or null if there is none.
                // If the map is not a MutableMap, the put is skipped and the attributes are sent
                // unchanged.
                val attributes = order?.attributes
                if (attributes != null) {
                    (attributes.attributes as? MutableMap<String, Any?>)?.put("tariffs", arrayListOf(selectedTariffs?.firstOrNull()))
                }
                val calculateResponseArray: List<TariffCalculateResponse>? =
                    attributes?.let {
                        serverApi.calculateTariffs(ApiAction.CARRIERS_CALCULATE.format(platform), it)
                    }
                calculateResponseArray?.let {
                    // Keyed by response title. The adapter looks prices up by the carrier id
                    // string, so a price shows only where the title equals that id. A repeated
                    // title keeps the last response.
                    val prices: HashMap<String, TariffCalculateResponse> = HashMap()
                    for (response in calculateResponseArray) {
                        prices[response.title.nullToEmpty()] = response
                    }
                    runWithView { view: CarriersPanelView ->
                        view.showCarrierPrices(prices) }
                }
            }
        }
    }

    override fun onViewReady(bundle: Bundle?, view: CarriersPanelView) {
        order = memoryCache["ORDER_OBJECT"] as OrderObject?
        selectedTariffs = bundle?.getIntegerArrayList("selectedTariffs")
        // A null bundle or a missing key leaves calculation off, so only the carrier list is
        // shown.
        canCalculate = bundle?.getBoolean("canCalculate", false) ?: false
        view.showCarriers(findCarriers(selectedTariffs))
        calculatePrices()
    }
}
