/*
 * Creates a TariffsPresenterImpl, exposed as TariffService, from the API service and the auth,
 * tariff and payment repositories.
 */
package app.di2

import app.interactor.AuthRepository
import app.interactor.PaymentRepository
import app.interactor.TariffInteractor
import app.tariffs.TariffService
import app.tariffs.TariffsPresenterImpl
import app.tariffs.TariffsView
import com.priravik.priravik.api.ApiService

class TariffsModule(private val tariffsView: TariffsView) {

    /**
     * The view is not a parameter; the TariffsView captured at construction is always passed as
     * the last argument.
     */
    fun createTariffsPresenter(
        api: ApiService,
        authInteractor: AuthRepository,
        tariffsInteractor: TariffInteractor,
        paymentsInteractor: PaymentRepository
    ): TariffService{
        return TariffsPresenterImpl(api, authInteractor, tariffsInteractor, paymentsInteractor, tariffsView)
    }

}
