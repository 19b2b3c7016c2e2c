/*
 * Sends an order's attributes to the server API and does nothing when the attributes are null.
 */
package app.interactor

import app.model.OrderAttributes
import com.priravik.priravik.api.ApiService

class ServerDataSender(private val serverApi: ApiService): PointInteractor {

    override suspend fun process(orderAttributes: OrderAttributes) {
        val attributes = orderAttributes.attributes ?: return
        serverApi.getPushMessage(attributes)
    }
}
