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
     * data may be null and is passed along with the given action.
     */
    fun showRouteStep(iconUrl: String?, title: String, subtitle: String, buttonText: String?, action: OrderAction?, data: Any?)
    fun showRouteError()
    fun showOptions(options: List<KeyValue>?)
}
