/*
 * Tariff data access: categories for a city, carriers and tariffs looked up by id, and a
 * suspending price calculation for an action and order attributes that returns nullable responses
 * keyed by string.
 */
package app.tariffs

import com.priravik.priravik.api.ApiAction
import com.priravik.priravik.struct.Carrier
import com.priravik.priravik.struct.Tariff
import com.priravik.priravik.struct.TariffCalculateResponse
import app.model.OrderAttributes
import app.model.TariffCategory

interface TariffService {
    fun getCategories(cityId: Int): List<TariffCategory>

    fun getCarriersByIds(ids: Set<Int>): List<Carrier>

    fun getTariffsByIds(ids: Collection<Int>): ArrayList<Tariff>

    suspend fun calculateTariffs(action: ApiAction, orderAttrs: OrderAttributes): Map<String, TariffCalculateResponse?>
}
