/*
 * Keeps a tariff selection panel in step with the user's choices. It reads the order from
 * memoryCache and options from the Bundle, tracks the selected ids and the current category, and
 * rebuilds the view's items through publishTariffs after each change. initWithArguments must run
 * first because it fills the state the other methods read. calculatePrices then merges server
 * price data and publishes again.
 */
package tariff

import android.os.Bundle
import app.debug2.DebugTagStore
import app.interactor.TariffInteractor
import app.wear.nullToEmpty
import app.wear.unbox
import app.wear.wrap
import com.priravik.base.R
import com.priravik.priravik.PriravikApplication
import com.priravik.priravik.api.ApiAction
import com.priravik.priravik.api.ServerApi
import com.priravik.priravik.struct.Tariff
import com.priravik.priravik.struct.TariffCalculateResponse
import feature.core.Presenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.model.OrderObject
import app.model.TariffCategory

class TariffsPanelPresenter2(
    private val tariffsInteractor: TariffInteractor,
    private val memoryCache: DebugTagStore,
    private val serverApi: ServerApi,
    tariffsPanelView: TariffsPanelView
) : Presenter<TariffsPanelView>(tariffsPanelView.wrap(), tariffsPanelView), TariffsPanelPresenter {

    private var order: OrderObject? = null
    private var categoryCode: String? = null
    /**
     * Ids from several categories can sit here together; selectedTariffs and toggleTariff count
     * only those the current category holds.
     */
    private var selectedTariffIds: MutableList<Int> = mutableListOf()
    private var canCalculate = false
    private var tariffInfoEnabled = false
    private var showTariffCategories = false

    /**
     * Keyed by each response's title, while publishTariffs looks entries up by a tariff's classId
     * as text, so data shows only where those match; entries are added or replaced, never removed.
     */
    private val calculateResponses: MutableMap<String, TariffCalculateResponse> = mutableMapOf()

    private var selectedCategory: TariffCategory? = null

    private fun publishTariffs(
        panelView: TariffsPanelView?,
        category: TariffCategory?,
        selectedTariffIds: List<Int>?,
        calculateResponses: Map<String, TariffCalculateResponse>?
    ) {
        // Items are null when the category or its tariffs are null; subtitle and feedTime stay
        // null for tariffs with no matching response.
        panelView?.showTariffs(
            category,
            category?.tariffs?.map { tariff ->
                TariffAdapter.TariffItem(
                    tariff.classId, tariff.name, tariff.description,
                    calculateResponses?.get(tariff.classId.toString())?.subtitle,
                    tariff.minPriceString,
                    calculateResponses?.get(tariff.classId.toString())?.feedTime,
                    selectedTariffIds?.contains(tariff.classId).unbox(),
                    category?.multiTariffsEnabled.unbox(),
                    tariffInfoEnabled
                )
            }?.toList()
        )
    }

    override fun initWithArguments(argument: Bundle?, presenterView: TariffsPanelView) {
        order = memoryCache["ORDER_OBJECT"] as OrderObject?
        categoryCode = argument?.getString("categoryCode")
        argument?.getIntegerArrayList("selectedTariffs")?.let {
            selectedTariffIds.addAll(it)
        }
        canCalculate = argument?.getBoolean("canCalculate", false) ?: false
        tariffInfoEnabled =
            argument?.getBoolean("tariffInfoEnabled", false) ?: false
        showTariffCategories =
            argument?.getBoolean("extraShowTariffCategories", false) ?: false

        selectedCategory = tariffsInteractor.findCity(categoryCode)
        // With the option off, an empty list is passed rather than null.
        presenterView.showCategories(if (showTariffCategories) tariffsInteractor.getTariffs(-1).filterNotNull() else ArrayList())
        publishTariffs(presenterView, selectedCategory, selectedTariffIds, calculateResponses)
        // Tariffs are published first without fresh prices, so the panel fills before any server
        // result arrives.
        calculatePrices()
    }

    override fun toggleTariff(tariffId: Int?) {
        if (tariffId == null) return
        // In categories without multi-tariff support the list is emptied first, so the tapped id
        // is always added and tapping the chosen tariff keeps it.
        if (selectedCategory?.multiTariffsEnabled != true) {
            selectedTariffIds.clear()
        }
        if (selectedTariffIds.contains(tariffId)) {
            // Removal needs more than one selected id in the current category, so one always
            // stays: with 3 and 5 selected, toggling 5 leaves 3, then toggling 3 does nothing.
            if (selectedTariffIds.count { selectedCategory?.hasTariffWithId(it) == true } > 1) {
                selectedTariffIds.remove(tariffId)
            }
        } else {
            selectedTariffIds.add(tariffId)
        }
        launchWithView(this) { v ->
            publishTariffs(v, selectedCategory, selectedTariffIds, calculateResponses)
        }
    }

    override fun onCategoryClick(profile: TariffCategory?) {
        launchWithView(this) { v ->
            publishTariffs(v, profile, selectedTariffIds, calculateResponses)
            // The view is drawn with the new category before this field changes, and ids from the
            // old category stay selected.
            selectedCategory = profile
            calculatePrices()
        }
    }

    override val selectedTariffs: List<Tariff>
        get() = tariffsInteractor.getTariffsByIds(selectedTariffIds.filter {
            selectedCategory?.hasTariffWithId(it) == true
        }).filterNotNull()

    fun calculatePrices() {
        launch(Dispatchers.Main) {
            // Without the canCalculate flag or order attributes, no request is made and the view
            // is not refreshed.
            if (!canCalculate) return@launch
            order?.attributes?.let { attributes ->
                val platform = PriravikApplication.context.getString(R.string.platform)
                serverApi.calculateTariffs(
                    ApiAction.TARIFFS_CALCULATE.format(platform), attributes
                )
            }
                ?.let {
                    it.forEach { resp ->
                        calculateResponses[resp.title.nullToEmpty()] = resp
                    }
                    runWithView { v ->
                        publishTariffs(v, selectedCategory, selectedTariffIds, calculateResponses)
                    }
                }

        }
    }

}
