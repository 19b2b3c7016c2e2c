/*
 * Maps CountryInfo records with CountryInfoWrapper and inserts them through the route DAO, setting
 * the caller's BooleanRef to true once the insert completes.
 */
package app.data.local

import app.dao.CountryInfoWrapper
import com.priravik.priravik.struct.CountryInfo
import kotlin.jvm.internal.Ref

internal class SaveCountriesInfoCoroutine(
    private val dataSource: LocalDataSourceImpl,
    private val countries: List<CountryInfo>?,
    private val holder: Ref.BooleanRef
) {
    /**
     * Returns null for a null list and Unit otherwise, even after a failed insert, when
     * holder.element is left untouched.
     */
    suspend operator fun invoke(): Unit? {
        // Count query errors are printed; saving continues.
        runCatching {
            dataSource.database.routeDao.getCountryCount()
        }.getOrElse {
            it.printStackTrace()
        }

        countries ?: return null
        runCatching {
            dataSource.database.routeDao
                .insertCountries(CountryInfoWrapper.fromCountryInfos(countries))
        }.getOrElse {
            it.printStackTrace()
            return Unit
        }
        // This is set only when the insert succeeded; a failure is printed and returns early.
        holder.element = true
        return Unit
    }
}
