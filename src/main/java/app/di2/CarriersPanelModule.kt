/*
 * Holds a CarriersPanelView and builds a CarriersPanelPresenterImpl from the tariff interactor,
 * debug tag store, API service and a view, returned through the CarriersPanelPresenter interface.
 */
package app.di2

import com.priravik.priravik.api.ApiService
import app.carriers.CarriersPanelPresenter
import app.carriers.CarriersPanelPresenterImpl
import app.carriers.CarriersPanelView
import app.debug2.DebugTagStore
import app.interactor.TariffInteractor

class CarriersPanelModule(val carriersPanelView: CarriersPanelView) {

    /**
     * Each call creates a new presenter bound to the view argument.
     */
    fun createCarriersPanelPresenter(
            tariffsInteractor: TariffInteractor,
            memoryCache: DebugTagStore,
            api: ApiService,
            view: CarriersPanelView
    ): CarriersPanelPresenter {
        return CarriersPanelPresenterImpl(tariffsInteractor, memoryCache, api, view)
    }

}
