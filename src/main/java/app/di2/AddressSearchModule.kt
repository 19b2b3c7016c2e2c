/*
 * Builds the address-search presenter. The module holds an Android Context and a
 * DriverPositionsListener. Its factory method combines that context with the interactors, remote
 * config, debug preferences and flag source passed in by the caller. The result is returned as an
 * AddressPickerView, so callers see only that interface of AddressSearchPresenterImpl.
 */
package app.di2

import android.content.Context
import app.addresses.AddressPickerView
import app.addresses.DriverPositionsListener
import app.debug.DebugPreferencesProvider
import app.interactor.AddressesInteractor
import app.interactor.AuthRepository
import app.interactor.CountryInteractor
import app.interactor.DriverInteractor
import app.interactor.OrderInteractor
import app.interactor.SettingsInteractor
import app.interactor.TariffInteractor
import app.order.design.FlagSource
import com.priravik.priravik.feature.address_search.AddressSearchPresenterImpl
import com.priravik.tools.remoteconfig.RemoteConfigManager

/**
 * The context is private and reused by every presenter this module creates, while view is a public
 * property readable by whoever holds the module.
 */
class AddressSearchModule(private val context: Context,
                          val view: DriverPositionsListener) {

    fun createAddressSearchPresenter(
        authInteractor: AuthRepository,
        orderInteractor: OrderInteractor,
        tariffsInteractor: TariffInteractor,
        addressesInteractor: AddressesInteractor,
        driverInteractor: DriverInteractor,
        settingsInteractor: SettingsInteractor,
        countryInteractor: CountryInteractor,
        remoteConfigManager: RemoteConfigManager,
        debugManagerWrapper: DebugPreferencesProvider,
        newOrderController: FlagSource,
        view: DriverPositionsListener
    ): AddressPickerView {
        // Each call constructs a new presenter that receives this call's view argument rather than
        // the module's view property. All arguments are forwarded in the order they are declared.
        return AddressSearchPresenterImpl(context, authInteractor, orderInteractor, tariffsInteractor, addressesInteractor,
                driverInteractor, settingsInteractor, countryInteractor, remoteConfigManager, debugManagerWrapper,
                newOrderController, view)
    }
}
