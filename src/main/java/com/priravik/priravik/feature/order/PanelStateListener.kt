/*
 * Handles price details sheet callbacks for the order panel; sheet destruction needs no work.
 */
package com.priravik.priravik.feature.order

import app.pricedetails.PriceDetailsBottomSheet

class PanelStateListener(
    private val fragment: OrderPanelFragment
) : PriceDetailsBottomSheet.OrderCallbacks {

    override fun onSheetDestroyed() {
    }

    override fun onOrderConfirmed() {
        // Confirming in the sheet acts as a click on section 1 of the order button.
        binding.orderButton.clickSection(1)
    }

    private val binding get() = fragment.binding
}
