/*
 * Builds the main order screen's presenter and exposes the order fragment as its TaxiOrderView.
 * The module holds a Context and the OrderFragment from construction. createOrderPresenter
 * combines that context with sixteen services passed per call, plus a view, and feeds them all to
 * OrderPresenter2. Those services cover auth, pricing, addresses, city, country, trips, payments,
 * analytics, location and tariffs.
 */
package app.di2

import android.content.Context
import app.debug2.DebugTagStore
import app.interactor.AddressesInteractor
import app.interactor.AuthRepository
import app.interactor.ChangeCityInteractor
import app.interactor.CityRepository
import app.interactor.CountryInteractor
import app.interactor.DorteNexInteractor
import app.interactor.OrderInteractor
import app.interactor.PaymentRepository
import app.interactor.PhonesProvider
import app.interactor.RouteSession
import app.interactor.TariffInteractor
import app.interactor.TripPriceInteractor
import app.interactor.TripsInteractor
import app.location.LocationReceiver
import app.order.OrderPresenter
import app.order.OrderPresenter2
import app.order.TaxiOrderView
import analytics.events.OrderScreenListener
import com.priravik.priravik.feature.main.order.OrderFragment

/**
 * The context stored here, not one passed per call, is the one the presenter receives.
 */
class OrderModule(private val context: Context, private val orderFragment: OrderFragment) {

    fun createOrderPresenter(
        authInteractor: AuthRepository,
        calculateInteractor: TripPriceInteractor,
        phoneInteractor: PhonesProvider,
        orderInteractor: OrderInteractor,
        addressesInteractor: AddressesInteractor,
        suggestAddressInteractor: RouteSession,
        cityInteractor: CityRepository,
        countryInteractor: CountryInteractor,
        tripsInteractor: TripsInteractor,
        dorteNexInteractor: DorteNexInteractor,
        paymentsInteractor: PaymentRepository,
        orderFragmentAnalytics: OrderScreenListener,
        memoryCache: DebugTagStore,
        firstLocationReceiver: LocationReceiver,
        tariffsInteractor: TariffInteractor,
        changeCityInteractor: ChangeCityInteractor,
        view: TaxiOrderView
    ): OrderPresenter {
        // OrderPresenter2 expects addressesInteractor and suggestAddressInteractor before
        // orderInteractor. It also expects tripsInteractor and dorteNexInteractor before
        // cityInteractor and countryInteractor. Because of this the arguments are reordered from
        // the parameter list, so keep positions in step with the constructor when adding a
        // dependency.
        return OrderPresenter2(context,
            authInteractor,
            calculateInteractor,
            phoneInteractor,
            addressesInteractor,
            suggestAddressInteractor,
            orderInteractor,
            tripsInteractor,
            dorteNexInteractor,
            cityInteractor,
            countryInteractor,
            paymentsInteractor,
            orderFragmentAnalytics,
            memoryCache,
            firstLocationReceiver,
            tariffsInteractor,
            changeCityInteractor,
            view)
    }

    /**
     * Returns the same OrderFragment instance on every call, so every consumer shares one view.
     */
    fun providesOrderFragment(): TaxiOrderView{
        return orderFragment
    }
}
