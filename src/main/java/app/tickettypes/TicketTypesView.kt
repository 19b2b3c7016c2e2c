/*
 * Callbacks a presenter uses to drive the ticket-type list: progress and results.
 */
package app.tickettypes

import com.priravik.priravik.struct.KeyValue
import feature.core.ServiceHost

interface TicketTypesView : ServiceHost {

    fun showLoading()

    fun showTicketTypes(types: List<KeyValue>)

    fun hideLoading()

}
