/*
 * Maps a country list with CountryWrapper, inserts it through the route DAO, and reports success
 * through the caller's shared BooleanRef.
 */
package app.data.local

import app.dao.CountryWrapper
import com.priravik.priravik.struct.Country
import kotlin.jvm.internal.Ref

internal class SaveCountriesCoroutine(
    private val dataSource: LocalDataSourceImpl,
    private val countries: List<Country>?,
    private val holder: Ref.BooleanRef
) {

    /**
     * Null only for a null list; otherwise Unit whether or not the insert worked, so callers read
     * holder for the outcome.
     */
    suspend operator fun invoke(): Unit? {
        // A failing count query is only printed.
        runCatching {
            dataSource.database.routeDao.getCountryEntityCount()
        }.getOrElse {
            it.printStackTrace()
        }

        countries ?: return null
        runCatching {
            dataSource.database.routeDao
                .insertCountryEntities(CountryWrapper.fromCountries(countries))
        }.getOrElse {
            it.printStackTrace()
            return Unit
        }
        // This is set only when the insert succeeded; a failure is printed and returns early.
        holder.element = true
        return Unit
    }
}
