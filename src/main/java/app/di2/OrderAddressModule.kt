/*
 * Builds the order-address presenter, an AuthPresenterImpl exposed as AuthView, for a
 * BaseViewFragment. The fragment serves twice: as the CityView returned by getBaseFragment and as
 * the source of the Context the presenter receives.
 */
package app.di2

import app.address.AddressInteractor
import app.debug.DebugPreferencesProvider
import app.interactor.AuthRepository
import app.interactor.NavigateInteractor
import app.interactor.OrderInteractor
import app.interactor.RouteSession
import app.interactor.SettingsInteractor
import app.order.design.FlagSource
import auth.AuthPresenterImpl
import auth.AuthView
import auth.CityView
import feature.core.BaseViewFragment

class OrderAddressModule(private val baseFragment: BaseViewFragment) {

    fun getBaseFragment():  CityView{
        return baseFragment
    }

    fun createOrderAddressPresenter(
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
        // The context is read from the fragment at the moment this method runs. Settings are
        // passed before auth, unlike the parameter order above.
        return AuthPresenterImpl(baseFragment.context, settingsInteractor, authInteractor,
            suggestAddressInteractor, orderInteractor, navigateInteractor, addressInteractor,
            debugManagerWrapper, newOrderController, view)
    }

}
