/*
 * Forwards a price picked in the price bottom sheet to the trip presenter.
 */
package com.priravik.priravik.feature.trip

import app.pricepanel.PriceBottomSheetDialog

class PriceSelectionListener constructor(private val activity: TripActivity) : PriceBottomSheetDialog.PriceCallback {

    override fun onValuePicked(price: String) {
        activity.tripPresenter.changeTripPrice(price)
    }
}
