package app.interactor

import app.model.TariffCategory
import com.priravik.priravik.struct.Carrier
import com.priravik.priravik.struct.Tariff

/**
 * The tariffs of the city, as TariffsInteractorImpl keeps them. getTariffs(-1) gives the groups as
 * loaded.
 */
interface TariffsInteractor {
    suspend fun getCachedTariffs(): List<TariffCategory>
    fun loadTariffs(finished: () -> Unit)
    fun isEnabled(): Boolean
    fun getTariffs(cityId: Int = -1): List<TariffCategory>?
    fun findCity(code: String?): TariffCategory?
    fun getCityById(cityId: Int?): TariffCategory?
    fun getTariffsByIds(tariffIds: Collection<Int?>?): List<Tariff>
    fun filterTariffs(categories: Collection<TariffCategory>?, tariffIds: Collection<Int?>?): List<Tariff>
    fun setLoading(loading: Boolean)
    fun isBusy(): Boolean
    fun getCityName(cityId: Int?): String?
    fun isCityAvailable(cityId: Int?): Boolean
    fun isLoaded(): Boolean
    fun getCarrierForTariff(tariff: Tariff): Carrier
}
