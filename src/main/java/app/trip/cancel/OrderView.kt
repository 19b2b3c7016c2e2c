package app.trip.cancel

import com.priravik.priravik.struct.KeyValue
import feature.core.ServiceHost

/**
 * Screen callbacks for the order view, on top of ServiceHost.
 */
interface OrderView : ServiceHost {
    fun showLoading()
    fun hideLoading()
    /**
     * actionId may be null and is passed along with the given action.
     */
    fun showRouteStep(title: String, subtitle: String, extra: String, largeText: String, action: OrderAction, actionId: Any?)
    fun showRouteError()
    fun showOptions(options: List<KeyValue>)
}
