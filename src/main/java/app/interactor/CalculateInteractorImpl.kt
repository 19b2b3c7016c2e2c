/*
 * Implements TripPriceInteractor by sending order attributes to ApiService on the IO dispatcher; a
 * null attributes argument skips the request and yields null. calculatePrice also stores each
 * result in SettingsStore with its order id, while getPriceDetails only returns its result.
 */
package app.interactor

import app.data.local.SettingsStore
import app.model.CalculateItem
import app.model.OrderAttributes
import com.priravik.priravik.api.ApiService
import com.priravik.priravik.struct.CalculateResponse
import com.priravik.priravik.struct.PriceDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CalculateInteractorImpl(private val serverApi: ApiService, private val calculateRepository: SettingsStore) : TripPriceInteractor {
    override suspend fun calculatePrice(id: Long?, attributes: OrderAttributes?): CalculateResponse? {
        val calculate =  withContext(Dispatchers.IO) {
            attributes?.let { serverApi.calculateOrder(id, it) }
        }
        // This runs back on the caller's dispatcher, and it saves a CalculateItem even when the
        // result is null.
        calculateRepository.save(CalculateItem(id, calculate))
        return calculate
    }

    override suspend fun getPriceDetails(id: Long?, attributes: OrderAttributes?): PriceDetails? {
        return withContext(Dispatchers.IO) {
            attributes?.let { serverApi.getPriceDetails(id, it) }
        }
    }
}
