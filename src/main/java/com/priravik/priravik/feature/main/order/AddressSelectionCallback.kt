package com.priravik.priravik.feature.main.order

import com.priravik.priravik.struct.Option
import com.priravik.priravik.struct.route_meta.RoutePoint
import deliveryoptions.DeliveryOptionsDialog.DeliveryOptionsCallback

class AddressSelectionCallback(private val point: RoutePoint?, private val fragment: OrderFragment) : DeliveryOptionsCallback {
    override fun onDeliveryOptionsFinished(note: String?, options: List<Option>?) {
        // When both are null nothing changes; a null note is stored on the point but sent to the
        // presenter as empty.
        if (note != null || options != null) {
            point?.meta?.value = note
            fragment.presenter.updateNote(note.orEmpty())
            options?.forEach { fragment.presenter.applyOption(it) }
            fragment.showOptions(fragment.presenter.currentOptions())
            fragment.presenter.refresh()
        }
    }
}
