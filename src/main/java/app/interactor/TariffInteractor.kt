package app.interactor

import app.model.TariffCategory
import com.priravik.priravik.struct.Carrier
import com.priravik.priravik.struct.Tariff

/**
 * Interactor для работы с тарифами
 */
interface TariffInteractor {

    /**
     * @return список доступных тарифов
     */
    fun getTariffs(cityId: Int = -1): List<TariffCategory>

    /**
     * @return список доступных тарифов
     */
    fun getTariffsByIds(ids: Collection<Int?>?): List<Tariff>

    /**
     * @return список доступных городов с тарифами
     */
    suspend fun loadTariffs() : List<TariffCategory>

    /**
     * Фильтрует тарифы по их ID и категориям
     * @return возвращает отфильтрованный список доступных тарифов
     */
    fun filterTariffs(categories: Collection<TariffCategory>?, ids: Collection<Int?>?): List<Tariff>

    /**
     * Пытается найти город по ID
     * @return возвращает TariffCategory
     */
    fun getCityById(id: Int?): TariffCategory?

    /**
     * Проверяет доступен ли город
     * @return возвращает true только если город доступен
     */
    fun isCityAvailable(id: Int?): Boolean

    /**
     * Пытается найти название города по ID
     * @return возвращает название города
     */
    fun getCityName(id: Int?): String?

    fun findCity(name: String?): TariffCategory?

    fun setLoading(isLoading: Boolean)

    val isLoaded: Boolean

    val isEnabled: Boolean

    val isBusy: Boolean

    /**
     * Adds a callback for when tariffs have been updated
     * @param callback - the callback to call
     */
    fun addUpdateCallback(callback: (() -> Unit)?)

    //Получает данные по перевозчику указанного тарифа
    /**
     * @param tariff - тариф для которого надо получить данные перевозчика
     * @return данные перевозчика для указанного тарифа или null если не нашлись
     */
    fun getCarrierForTariff(tariff: Tariff?): Carrier?
}
