/*
 * Keeps one mutable Order in memory and publishes copies of it through orderFlow. Every setter
 * makes its change inside updateOrder. Nested updates there do not emit; when the outermost one
 * finishes, updateOrder clones the order and emits the clone from a one-at-a-time coroutine scope.
 * Setters that touch routes or tariffs then call recalcRoutePoints, which trims, pads or adds
 * empty route slots by the first tariff's route limits. Getters read the live order directly, so
 * they can show changes that have not been emitted yet, and orderFlow starts from a separate empty
 * Order until the first update.
 */
package app.data.local

import com.priravik.priravik.struct.Carrier
import com.priravik.priravik.struct.DeliveryInfo
import com.priravik.priravik.struct.Option
import com.priravik.priravik.struct.Order
import com.priravik.priravik.struct.PaymentMethod
import com.priravik.priravik.struct.RoutePointResponse
import com.priravik.priravik.struct.Tariff

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class OrderRepositoryImpl : OrderStateStore {
    /**
     * The single live order that every setter changes; getOrder returns this same instance, so a
     * caller can change it without any emission.
     */
    private val order = Order()
    /**
     * Starts with its own empty Order, not the live one, and after that receives only the clones
     * taken at the end of each outermost update.
     */
    override val orderFlow = MutableStateFlow(Order())
    /**
     * False while an update block runs, which tells nested updateOrder calls not to emit.
     */
    private var updateAllowed = true
    /**
     * SupervisorJob keeps one failed emission from cancelling later ones; one at a time, so the
     * snapshots are emitted in the order they were taken.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default.limitedParallelism(1))

    override fun getOrder(): Order {
        return order
    }

    // Nested updates run inline; only the outermost call emits a snapshot of the order.
    private fun updateOrder(action: () -> Unit) {
        val prevUpdateAllowed = updateAllowed
        updateAllowed = false
        // The finally block resets the flag even if the action throws; the exception then
        // propagates and no snapshot is emitted.
        try {
            action.invoke()
        } finally {
            updateAllowed = prevUpdateAllowed
        }
        if (prevUpdateAllowed) {
            // The clone is taken before launching, so the emitted value holds this update even if
            // the order changes again before the coroutine runs.
            val snapshot = order.clone()
            scope.launch {
                orderFlow.emit(snapshot)
            }
            updateAllowed = true
        }
    }

    /**
     * Called only from resetOrder inside its update block, so it emits nothing on its own there.
     */
    private fun initRoutePoints() {
        updateOrder {
            with(order) {
                routePoints.add(null)
                routePoints.add(null)
            }
        }
    }

    private fun recalcRoutePoints(order: Order, recheckHavingList: Boolean) {
        // With no tariffs the route list is left as it is.
        val tariff = order.tariffs?.firstOrNull() ?: return
        updateOrder {
            val maxPoints = tariff.routeMeta?.maxPoints ?: Int.MAX_VALUE
            val points = tariff.routeMeta?.points
            // min is the tariff's fixed point count, or 2 when the tariff gives no points; it is
            // the number of leading slots kept when trimming.
            var min = 2
            if (points != null) {
                min = points.size
            }
            if (recheckHavingList) {
                if (order.routePoints.size > maxPoints) {
                    // Keeps the first min entries, then as many of the later non-null ones as fit
                    // before the last of them, then that last one; e.g. min 2, maxPoints 3,
                    // [A,B,null,C,D] and [A,B,C,D,null] become [A,B,D].
                    val subPoints = order.routePoints.subList(0, min)
                    val result = subPoints.toMutableList()
                    if (maxPoints > min) {
                        val rest = order.routePoints.subList(min, order.routePoints.size).filterNotNull()
                        result.addAll(rest.dropLast(1).take(maxPoints - min - 1) + rest.takeLast(1))
                    }
                    order.routePoints = result as ArrayList<RoutePointResponse?>
                }
            }
            if (points != null) {
                // Pads with empty slots up to the tariff's point count, e.g. [A] with 3 points
                // becomes [A,null,null].
                if (order.routePoints.size < points.size) {
                    for (i in order.routePoints.size until points.size) {
                        order.routePoints.add(null)
                    }
                }
                if (points.size < maxPoints && order.routePoints.size < maxPoints) {
                    // Adds one empty slot to fill unless the list already has at least two entries
                    // and a null among them, e.g. [A,B] becomes [A,B,null] but [A,null] stays as
                    // it is.
                    if (!(order.routePoints.size >= 2 && order.routePoints.contains(null))) {
                        order.routePoints.add(null)
                    }
                }
            } else {
                // Without tariff points the same rule applies, limited only by maxPoints.
                if (order.routePoints.size < maxPoints) {
                    if (!(order.routePoints.size >= 2 && order.routePoints.contains(null))) {
                        order.routePoints.add(null)
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the route from empty slots only, two of them or one per tariff point, and does not
     * call recalcRoutePoints.
     */
    override fun resetOrder() {
        updateOrder {
            with(order) {
                routePoints.clear()
                val points = tariffs?.firstOrNull()?.routeMeta?.points
                if (points == null) {
                    initRoutePoints()
                } else {
                    repeat(points.size) {
                        routePoints.add(null)
                    }
                }
            }
        }
    }

    override fun setAutoConfirm(autoConfirm: Boolean?) {
        updateOrder {
            order.confirmed = autoConfirm
        }
    }

    override fun setRoutePointName(index: Int, name: String?) {
        updateOrder {
            // Does nothing for an index out of range or an empty slot, unlike setRoutePoint.
            order.routePoints.getOrNull(index)?.comment = name
        }
    }

    override fun setAddressPair(recipientName: String?, recipientPhone: String?) {
        updateOrder {
            // Created on demand, so delivery fields set earlier by the other setters are kept.
            if (order.deliveryInfo == null) {
                order.deliveryInfo = DeliveryInfo()
            }
            order.deliveryInfo?.recipientName = recipientName
            order.deliveryInfo?.recipientPhone = recipientPhone
        }
    }

    override fun setCouponCode(couponCode: String?) {
        updateOrder {
            if (order.deliveryInfo == null) {
                order.deliveryInfo = DeliveryInfo()
            }
            order.deliveryInfo?.info = couponCode
        }
    }

    override fun setCustomField(senderName: String?, senderPhone: String?) {
        updateOrder {
            if (order.deliveryInfo == null) {
                order.deliveryInfo = DeliveryInfo()
            }
            order.deliveryInfo?.senderName = senderName
            order.deliveryInfo?.senderPhone = senderPhone
        }
    }

    override fun clearOrder() {
        updateOrder {
            // Removes all delivery fields at once, including those set by setAddressPair,
            // setCouponCode and setCustomField; route, options and tariffs stay.
            order.deliveryInfo = null
        }
    }

    override fun setRoutePoint(index: Int, point: RoutePointResponse?) {
        updateOrder {
            // The index must already exist in routePoints or this throws; after that
            // recalcRoutePoints may add an empty slot, e.g. [A,null] with B at 1 gives [A,B,null]
            // while under maxPoints.
            order.routePoints[index] = point
            recalcRoutePoints(order, false)
        }
    }

    override fun setOrderNote(note: String?) {
        updateOrder {
            order.date = note
        }
    }

    override fun setRoutePoints(route: List<RoutePointResponse?>) {
        updateOrder {
            val data = ArrayList<RoutePointResponse?>()
            // Copied into a new list, so later changes made by recalcRoutePoints leave the
            // caller's list alone.
            data.addAll(route)
            order.routePoints = data
            recalcRoutePoints(order, false)
        }
    }

    override fun setOptionsWithFlag(options: List<Option>?, ignoreNoRepeat: Boolean) {
        updateOrder {
            // When no options are stored, a copy of the incoming list is used; it holds the same
            // Option objects, so the loop below matches them against themselves.
            if (order.options == null) {
                order.options = options?.toMutableList()
            }
            // If several incoming options share an id, the last one that passes the useNoRepeat
            // check sets the value; stored options with no match keep their value.
            order.options?.forEach { suggestOption ->
                options?.forEach { o ->
                    // Copy the value onto the stored option with the same id
                    if (suggestOption.optionId == o.optionId &&
                        (ignoreNoRepeat || o.useNoRepeat < 1)
                    ) {
                        suggestOption.value = o.value
                    }
                }
            }
        }
    }

    override fun setSelectedOptions(options: List<Option>?) {
        updateOrder {
            order.options = options?.toMutableList()
        }
    }

    override fun setTariffs(tariffs: List<Tariff>?) {
        updateOrder {
            order.tariffs = tariffs
            // Passing true lets the new tariff trim a route that is too long; null or empty
            // tariffs leave the route as it is.
            recalcRoutePoints(order, true)
        }
    }

    override fun setComment(comment: String?) {
        updateOrder {
            order.anotherPhone = comment
        }
    }

    override fun setDeliveryInfo(info: DeliveryInfo?) {
        updateOrder {
            order.deliveryInfo = info
        }
    }

    override fun setTariffId(tariffId: Int) {
        updateOrder {
            // Zero empties the first slot and keeps the list size; any other value removes that
            // entry and moves the later ones down, e.g. [A,B,C] with 1 becomes [A,C], then
            // [A,C,null] after recalcRoutePoints while under maxPoints.
            if (tariffId == 0) {
                order.routePoints[0] = null
            } else {
                order.routePoints.removeAt(tariffId)
            }
            recalcRoutePoints(order, false)
        }
    }

    /**
     * Reads the live order, not the last emitted snapshot.
     */
    override fun isAutoConfirm(): Boolean? {
        return order.confirmed
    }

    override fun isScheduled(): Boolean? {
        return order.reserved
    }

    override fun setPromoCode(promoCode: String?) {
        updateOrder {
            order.comment = promoCode
        }
    }

    override fun setRouteData(refOrgId: String?, refOrderId: String?) {
        updateOrder {
            with(order) {
                this.refOrgId = refOrgId
                this.refOrderId = refOrderId
            }
        }
    }

    override fun setCarrier(carrier: Carrier?) {
        updateOrder {
            order.carrier = carrier
        }
    }

    override fun setScheduled(scheduled: Boolean?) {
        updateOrder {
            order.reserved = scheduled
        }
    }

    override fun setPhone(phone: String?) {
        updateOrder {
            order.paymentToken = phone
        }
    }

    override fun setPaymentMethod(method: PaymentMethod?) {
        updateOrder {
            order.paymentMethod = method
        }
    }

    override fun setPrice(price: Double) {
        updateOrder {
            order.price = price
        }
    }

    override fun getOptions(): List<Option> {
        // Each of these three getters returns a new list, empty when no options are stored; this
        // one keeps the options whose isValueValid() is false.
        val options = mutableListOf<Option>()
        order.options?.forEach { option ->
            if (!option.isValueValid()) {
                options.add(option)
            }
        }
        return options
    }

    override fun getSelectedOptions(): List<Option> {
        // Keeps visible options flagged suggestBeforeCreate whose value is null or blank.
        val options = mutableListOf<Option>()
        order.options?.forEach { option ->
            if (option.suggestBeforeCreate && option.value.isNullOrBlank() && option.visible
            ) {
                options.add(option)
            }
        }
        return options
    }

    override fun getAvailableOptions(): List<Option> {
        val options = mutableListOf<Option>()
        // Keeps the options whose isMissingRequired() is true.
        order.options?.forEach { option ->
            if (option.isMissingRequired()) {
                options.add(option)
            }
        }
        return options
    }
}
