package app.order

import app.model.OrderPlacement

internal class LoadCountryCoroutine(private val countryCode: String, private val presenter: OrderPresenter2):
    suspend (TaxiOrderView) -> Unit {

    override suspend fun invoke(view: TaxiOrderView) {
        // The order state is opened before the payment of this type starts in the current country.
        view.setOrderState(OrderPlacement.Opened)
        view.startPayment(countryCode, presenter.getCurrentCountry())
    }

}
