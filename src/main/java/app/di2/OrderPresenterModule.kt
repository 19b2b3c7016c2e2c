/*
 * Creates the presenter behind the city and auth flow, using the BaseActivity held since
 * construction. The class is open, so subclasses can extend it.
 */
package app.di2

import app.address.AddressInteractor
import app.debug.DebugPreferencesProvider
import app.interactor.AuthRepository
import app.interactor.NavigateInteractor
import app.interactor.RouteSession
import app.interactor.SettingsInteractor
import app.interactor.OrderInteractor
import app.order.design.FlagSource
import auth.AuthPresenterImpl
import auth.AuthView
import auth.CityView
import feature.core.BaseActivity

open class OrderPresenterModule(private val baseView: BaseActivity) {

    /**
     * The activity's applicationContext is read at call time and passed first. settingsInteractor
     * and authInteractor swap places relative to the parameter list. The result is an
     * AuthPresenterImpl typed as AuthView.
     */
    fun providesNewOrderPresenter(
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
        return AuthPresenterImpl(baseView.applicationContext, settingsInteractor, authInteractor, suggestAddressInteractor, orderInteractor, navigateInteractor, addressInteractor, debugManagerWrapper, newOrderController, view)
    }

    /**
     * Returns the stored activity, viewed as CityView.
     */
    fun baseView(): CityView{
        return baseView
    }
}
