/*
 * Passes a number picked in the call center sheet to ExternalLinks.dialPhone with the fragment's
 * context.
 */
package com.priravik.priravik.feature.order

import app.order.design.CallCenterBottomSheet
import app.wear.ExternalLinks

class ToastMessageListener(private val fragment: OrderPanelFragment) : CallCenterBottomSheet.Callback {
    override fun onNumberSelected(number: String?) {
        ExternalLinks.dialPhone(fragment.requireContext(), number)
    }
}
