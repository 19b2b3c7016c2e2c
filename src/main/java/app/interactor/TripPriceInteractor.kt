/*
 * Contract for trip pricing: one call fetches a price breakdown, the other requests a price
 * calculation, both from an id and optional order attributes.
 */
package app.interactor

import app.model.OrderAttributes
import com.priravik.priravik.struct.CalculateResponse
import com.priravik.priravik.struct.PriceDetails

interface TripPriceInteractor {
    suspend fun getPriceDetails(id: Long?, attributes: OrderAttributes?): PriceDetails?
    suspend fun calculatePrice(id: Long?, attributes: OrderAttributes?): CalculateResponse?
}
