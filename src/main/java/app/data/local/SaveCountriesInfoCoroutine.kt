package app.data.local

import app.dao.CountryInfoWrapper
import com.priravik.priravik.struct.CountryInfo
import kotlin.jvm.internal.Ref

internal class SaveCountriesInfoCoroutine(
    private val dataSource: LocalDataSourceImpl,
    private val countries: List<CountryInfo>?,
    private val holder: Ref.BooleanRef
) {
    suspend operator fun invoke(): Unit? {
        runCatching {
            dataSource.database.routeDao.getCountryCount()
        }.getOrElse {
            it.printStackTrace()
        }

        // A null list returns null before the insert, so holder keeps its previous value.
        countries ?: return null
        runCatching {
            dataSource.database.routeDao
                .insertCountries(CountryInfoWrapper.fromCountryInfos(countries))
        }.getOrElse {
            it.printStackTrace()
        }
        // This is set even when the insert threw, because that failure is only printed.
        holder.element = true
        return Unit
    }
}
