/*
 * Closed set of order placement states; only Toggle and OrderSelection carry data, and the other
 * three are singletons.
 */
package app.model

import com.priravik.priravik.struct.Order

sealed class OrderPlacement {
    /**
     * Enabled unless the caller passes false.
     */
    class Toggle(val isEnabled: Boolean = true) : OrderPlacement()
    object Opened : OrderPlacement()
    object Pending : OrderPlacement()
    object Closed : OrderPlacement()
    /**
     * Both the order and the route may be absent.
     */
    class OrderSelection(
        val order: Order? = null,
        val route: BaseTypedItem? = null
    ) : OrderPlacement()
}
