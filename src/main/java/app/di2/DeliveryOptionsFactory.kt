/*
 * Builds a DeliveryOptionsPresenterImpl for a view taken as an argument, rather than from the
 * deliveryOptionsView property.
 */
package app.di2

import deliveryoptions.DeliveryOptionsPresenter
import deliveryoptions.DeliveryOptionsPresenterImpl
import deliveryoptions.DeliveryOptionsView

class DeliveryOptionsFactory(
    val deliveryOptionsView: DeliveryOptionsView
) {
    fun createDeliveryOptionsPresenter(
        view: DeliveryOptionsView
    ): DeliveryOptionsPresenter {
        return DeliveryOptionsPresenterImpl(view)
    }
}
