/*
 * Call center sheet callback that opens the phone dialer for the selected number using the
 * fragment's context; the number may be null.
 */
package com.priravik.priravik.feature.order_service

import app.order.design.CallCenterBottomSheet
import app.wear.ExternalLinks

class ToastErrorListener(private val fragment: OrderServiceFragment) : CallCenterBottomSheet.Callback {
    override fun onNumberSelected(number: String?) {
        ExternalLinks.dialPhone(fragment.requireContext(), number)
    }
}
