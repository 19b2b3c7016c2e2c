package com.priravik.priravik.feature.order

class ActivityResultAction(private val fragment: OrderPanelFragment) {
    suspend fun execute() {
        // The payment methods open only while the details button is enabled.
        if (fragment.binding.detailsButton.isEnabled) {
            fragment.openPaymentMethods()
        }
    }
}
