/*
 * Copies the delivery options dialog's note and options onto the route point and the order
 * presenter, then redraws the options and notifies the presenter.
 */
package com.priravik.priravik.feature.main.order

import com.priravik.priravik.struct.Option
import com.priravik.priravik.struct.route_meta.RoutePoint
import deliveryoptions.DeliveryOptionsDialog.DeliveryOptionsCallback

class AddressSelectionCallback(private val point: RoutePoint?, private val fragment: OrderFragment) : DeliveryOptionsCallback {
    override fun onDeliveryOptionsFinished(note: String?, options: List<Option>?) {
        // Runs only when the dialog returned something; a null note with options still clears the
        // point's value and sets an empty presenter note.
        if (note != null || options != null) {
            point?.meta?.value = note
            fragment.orderPresenter.setNote(note.orEmpty())
            options?.forEach { fragment.orderPresenter.toggleOption(it) }
            fragment.showOptions(fragment.orderPresenter.options)
            fragment.orderPresenter.onOrderChanged()
        }
    }
}
