/*
 * Exposes the tariffs panel fragment as a TariffsPanelView and creates a TariffsPanelPresenter2
 * from the tariff interactor, debug tag store and API service.
 */
package app.di2

import com.priravik.priravik.api.ApiService
import app.debug2.DebugTagStore
import app.interactor.TariffInteractor
import tariff.TariffsPanelFragment
import tariff.TariffsPanelPresenter
import tariff.TariffsPanelPresenter2
import tariff.TariffsPanelView

class TariffsModule2(private val tariffsView: TariffsPanelFragment) {

    val view: TariffsPanelView
        get() = tariffsView

    /**
     * The tariffsView parameter shadows the constructor property of the same name, so the
     * presenter gets the argument.
     */
    fun createTariffsPresenter(
            tariffsInteractor: TariffInteractor,
            memoryCache: DebugTagStore,
            api: ApiService,
            tariffsView: TariffsPanelView
    ): TariffsPanelPresenter {
        return TariffsPanelPresenter2(tariffsInteractor, memoryCache, api, tariffsView)
    }
}
