/*
 * Provides the additional-options screen: the AdditionalOptionsView held since construction is
 * handed out. An AdditionalOptionsPresenterImpl is built from the API service, auth, tariff,
 * phone, debug-tag and point sources plus a view.
 */
package app.di2

import app.debug2.DebugTagStore
import app.interactor.AuthRepository
import app.interactor.PhonesProvider
import app.interactor.PointInteractor
import app.interactor.TariffInteractor
import app.options.additional.AdditionalOptionsPresenter
import app.options.additional.AdditionalOptionsPresenterImpl
import app.options.additional.AdditionalOptionsView
import com.priravik.priravik.api.ApiService

class TripDetailsModule(private val view: AdditionalOptionsView) {

    fun createTripDetailsPresenter(
        serverApi: ApiService,
        authInteractor: AuthRepository,
        tariffsInteractor: TariffInteractor,
        phoneInteractor: PhonesProvider,
        memoryCache: DebugTagStore,
        tripDetailsInteractor: PointInteractor,
        view: AdditionalOptionsView
    ): AdditionalOptionsPresenter {
        // The arguments are forwarded in declaration order; the presenter gets the view parameter,
        // while providesView returns the stored one.
        return AdditionalOptionsPresenterImpl(serverApi,
            authInteractor,
            tariffsInteractor,
            phoneInteractor,
            memoryCache,
            tripDetailsInteractor,
            view)
    }

    fun providesView(): AdditionalOptionsView{
        return view
    }

}
