/*
 * Shows a tariff's description when a tariff is selected. It uses the tariff's local extraText
 * when that exists, and otherwise asks the server by class id and code.
 */
package app.tariffs

import app.interactor.TariffInteractor
import app.wear.wrap
import com.priravik.priravik.api.ApiService
import feature.core.Presenter

class TariffDescriptionPresenterImpl(
    private val tariffsInteractor: TariffInteractor,
    val serverApi: ApiService,
    tariffDescriptionView: TariffDescriptionView
) : Presenter<TariffDescriptionView>(tariffDescriptionView.wrap(), tariffDescriptionView), TariffSelectionListener {
    /**
     * If no tariff matches classId, or its extraText is null, the ?: branch sends the server
     * request instead.
     */
    override fun onTariffSelected(classId: Int, code: Int) {
        // Use the tariff's own extra text if present, otherwise load the description from the server
        tariffsInteractor.getTariffsByIds(listOf(classId)).firstOrNull()?.extraText?.let { text ->
            launchWithView(scope) { it.showTariffDescription(text) }
        } ?: launchWithView(scope) { view ->
            serverApi.getStringByCode(classId, code).let {
                view.showTariffDescription(it)
            }
        }
    }
}
