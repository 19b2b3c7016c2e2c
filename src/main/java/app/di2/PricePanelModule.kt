/*
 * Exposes the PriceBottomSheetDialog given at construction as PricePanelView and builds a
 * PricePanelPresenter from the API service and a view.
 */
package app.di2

import app.pricepanel.PriceBottomSheetDialog
import app.pricepanel.PricePanelPresenter
import app.pricepanel.PricePanelPresenterContract
import app.pricepanel.PricePanelView
import com.priravik.priravik.api.ApiService

class PricePanelModule(private val pricePanelView: PriceBottomSheetDialog) {

    fun createPricePanelPresenter(
        api: ApiService,
        pricePanelView: PricePanelView
    ): PricePanelPresenterContract {
        // Creates a new presenter on each call.
        return PricePanelPresenter(api, pricePanelView)
    }

    fun pricePanelView(): PricePanelView {
        return pricePanelView
    }

}
