/*
 * Wraps one BaseService and builds the auth presenter from it. The service serves as the CityView
 * and supplies the application context, while every interactor arrives as a method argument.
 */
package app.di2

import app.debug.DebugPreferencesProvider
import app.interactor.NavigateInteractor
import app.interactor.OrderInteractor
import app.interactor.RouteSession
import app.interactor.SettingsInteractor
import app.interactor.AuthRepository
import app.address.AddressInteractor
import app.order.design.FlagSource
import auth.AuthPresenterImpl
import auth.AuthView
import auth.CityView
import feature.core.BaseService

class BaseServiceFactory(
    private val baseService: BaseService
) {
    /**
     * Returns the wrapped service itself, so BaseService must be a CityView, and no separate view
     * object is created.
     */
    val baseView: CityView
        get() = baseService

    fun createAddressPresenter(
        authInteractor: AuthRepository,
        settingsInteractor: SettingsInteractor,
        suggestAddressInteractor: RouteSession,
        orderInteractor: OrderInteractor,
        navigateInteractor: NavigateInteractor,
        addressInteractor: AddressInteractor,
        debugManagerWrapper: DebugPreferencesProvider,
        newOrderController: FlagSource,
        view: CityView
    ): AuthView {
        // Arguments follow the constructor's order rather than the method's: settingsInteractor
        // comes before authInteractor, and the view argument is passed instead of baseView.
        return AuthPresenterImpl(
            baseService.applicationContext,
            settingsInteractor,
            authInteractor,
            suggestAddressInteractor,
            orderInteractor,
            navigateInteractor,
            addressInteractor,
            debugManagerWrapper,
            newOrderController,
            view
        )
    }
}
