/*
 * Declares one suspending step that processes an order's attributes.
 */
package app.interactor

import app.model.OrderAttributes

interface PointInteractor {

    suspend fun process(data: OrderAttributes)
}
