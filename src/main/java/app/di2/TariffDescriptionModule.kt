/*
 * Builds the tariff description presenter from a tariff interactor and the API service.
 */
package app.di2

import app.interactor.TariffInteractor
import app.tariffs.TariffDescriptionPresenterImpl
import app.tariffs.TariffDescriptionView
import app.tariffs.TariffSelectionListener
import com.priravik.priravik.api.ApiService

class TariffDescriptionModule(private val tariffDescriptionView: TariffDescriptionView) {

    /**
     * The view comes from the constructor field rather than a parameter, and the result is typed
     * TariffSelectionListener.
     */
    fun createTariffDescriptionPresenter(
        tariffsInteractor: TariffInteractor,
        serverApi: ApiService
    ): TariffSelectionListener {
        return TariffDescriptionPresenterImpl(tariffsInteractor, serverApi, tariffDescriptionView)
    }
}
