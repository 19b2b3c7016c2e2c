package com.priravik.priravik.feature.order

class ActivityResultAction(private val fragment: OrderPanelFragment) {
    suspend fun execute() {
        // Payment launches only while the details button is enabled and a launcher exists.
        if (fragment.binding.detailsButton.isEnabled) {
            fragment.paymentLauncher?.launch(fragment.viewModel.buildPaymentRequest(fragment))
        }
    }
}
