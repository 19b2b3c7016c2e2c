/*
 * Callback contract for the order-edit flow: opening, price, address, comment and mark changes,
 * and the ok, error and reset outcomes.
 */
package analytics.events

import com.priravik.priravik.struct.RoutePointResponse

interface OrderEditListener {
    fun onEditOrderOpened()
    fun onPriceChanged(orderId: Long?, price: String)
    fun onAddressAdded(points: List<RoutePointResponse>, index: Int, screen: String)
    fun onCommentChanged(comment: String, screen: String)
    fun onEditOk()
    fun onMarkDeleted(screen: String)
    fun onEditError()
    fun onMarksShifted(screen: String)
    fun onEditReset()
}
