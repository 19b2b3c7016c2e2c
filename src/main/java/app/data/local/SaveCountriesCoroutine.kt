package app.data.local

import app.dao.CountryWrapper
import com.priravik.priravik.struct.Country
import kotlin.jvm.internal.Ref

internal class SaveCountriesCoroutine(
    private val dataSource: LocalDataSourceImpl,
    private val countries: List<Country>?,
    private val holder: Ref.BooleanRef
) {

    suspend operator fun invoke(): Unit? {
        runCatching {
            dataSource.database.routeDao.getCountryEntityCount()
        }.getOrElse {
            it.printStackTrace()
        }

        // A null list returns null before the insert, so holder keeps its previous value.
        countries ?: return null
        runCatching {
            dataSource.database.routeDao
                .insertCountryEntities(CountryWrapper.fromCountries(countries))
        }.getOrElse {
            it.printStackTrace()
        }
        // This is set even when the insert threw, because that failure is only printed.
        holder.element = true
        return Unit
    }
}
