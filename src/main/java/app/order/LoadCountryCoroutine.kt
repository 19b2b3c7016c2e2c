package app.order

import app.model.OrderPlacement

internal class LoadCountryCoroutine(private val countryCode: String, private val presenter: OrderPresenter2):
    suspend (TaxiOrderView) -> Unit {

    override suspend fun invoke(view: TaxiOrderView) {
        // The options sheet is opened before the country is shown next to the current one.
        view.setOrderState(OrderPlacement.Opened)
        view.startPayment(countryCode, presenter.getCurrentCountry())
    }

}
