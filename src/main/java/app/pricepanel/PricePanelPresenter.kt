/*
 * Presenter that reads PriceDetails from the dialog arguments and tells the view to show them, or
 * to hide the panel when they are absent.
 */
package app.pricepanel

import android.os.Bundle
import app.wear.wrap
import com.priravik.priravik.api.ApiService
import com.priravik.priravik.struct.PriceDetails
import feature.core.Presenter

class PricePanelPresenter(
    private val serverApi: ApiService,
    view: PricePanelView
): Presenter<PricePanelView>(view.wrap(), view), PricePanelPresenterContract {

    private var priceDetails: PriceDetails? = null

    override fun bindView(arguments: Bundle?, view: PricePanelView) {
        // Null arguments and a missing key both leave priceDetails null, so the else branch runs
        // view.hidePanel().
        priceDetails = arguments?.getParcelable(PriceBottomSheetDialog.PRICE_DETAILS)
        priceDetails?.let {
            view.showPriceDetails(it)
        } ?: view.hidePanel()
    }
}
