package app.order

import com.priravik.priravik.struct.Order
import com.priravik.priravik.struct.status.Status
import kotlin.jvm.internal.Ref
import app.model.OrderPlacement

/**
 * Shows the order together with the status currently held in [status]
 */
internal class OrderResultCoroutine(private val order: Order, private val status: Ref.ObjectRef<Status>):
    suspend (TaxiOrderView) -> Unit {

    override suspend fun invoke(v: TaxiOrderView) {
        // status.element is read when the coroutine runs, not when it is built, so a later status
        // change is what gets shown.
        v.setOrderState(OrderPlacement.OrderSelection(order, status.element))
    }

}
