/*
 * Declares the single callback for a click on an order action item, together with the order's
 * current status.
 */
package analytics.events

import com.priravik.priravik.struct.KeyValue
import com.priravik.priravik.struct.status.Status

interface OrderItemEvents {
    fun trackOrderItemClick(item: KeyValue, status: Status?)
}
