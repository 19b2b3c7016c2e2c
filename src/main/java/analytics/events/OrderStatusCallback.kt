/*
 * Declares callbacks that pass order status changes, repeat orders and clearing to a listener,
 * with the selected payment method and tariff where relevant.
 */
package analytics.events

import com.priravik.priravik.struct.PaymentMethod
import com.priravik.priravik.struct.Tariff
import com.priravik.priravik.struct.status.Status

interface OrderStatusCallback {

    fun onStatusChanged(status: Status?)

    fun onCallbackCleared()

    fun onOrderStatusUpdated(currentStatus: Status?, isRateRequired: Boolean, selectedMethod: PaymentMethod?, tariffOnOrder: Tariff?)

    fun onRepeatOrder(currentStatus: Status?, selectedMethod: PaymentMethod?, tariffOnOrder: Tariff?)

}
