/*
 * Serializes CountryInfo objects into JSON strings kept in Room rows with an integer id, and
 * parses them back. Batch conversion takes ids from list positions and reuses one Gson for all
 * items. Every method catches failures and returns null or an empty list rather than throwing.
 */
package app.dao

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.priravik.priravik.struct.CountryInfo

@Entity
data class CountryInfoWrapper(
    @PrimaryKey var id: Int = 0,
    val countryInfoJson: String? = null
) {
    companion object {
        /**
         * Private TypeToken subclass that gives Gson the CountryInfo type when parsing.
         */
        private class CountryInfoTypeToken : TypeToken<CountryInfo>()

        fun fromCountryInfos(countryInfos: List<CountryInfo>?): List<CountryInfoWrapper> {
            return runCatching {
                val gson = Gson()
                val countries = mutableListOf<CountryInfoWrapper>()
                // The id is the item's index, which is counted even for null items, so [a, null,
                // b] stores a with id 0 and b with id 2.
                countryInfos?.forEachIndexed { index: Int, countryInfo: CountryInfo? ->
                    this.fromCountryInfo(index, countryInfo, gson)?.let { countries.add(it) }
                }
                countries
            }.getOrElse { ArrayList() }
        }

        /**
         * Returns null when countryInfo is null or Gson throws; a new Gson is created for each
         * call that passes none.
         */
        fun fromCountryInfo(
            id: Int,
            countryInfo: CountryInfo?,
            gson: Gson? = null
        ): CountryInfoWrapper? {
            return runCatching {
                countryInfo?.let { CountryInfoWrapper(id, (gson ?: Gson()).toJson(it)) }
            }.getOrNull()
        }

        fun toCountryInfo(wrapper: CountryInfoWrapper?, gson: Gson? = null): CountryInfo? {
            return wrapper?.countryInfoJson?.takeIf { it.isNotEmpty() }?.let { str ->
                runCatching {
                    (gson ?: Gson()).fromJson<CountryInfo>(
                        str,
                        CountryInfoTypeToken().type
                    )
                }.getOrNull()
            }
        }

        /**
         * toCountryInfo catches its own parse errors, so a single unreadable row is dropped while
         * the other rows are still returned.
         */
        fun toCountryInfos(
            wrappers: List<CountryInfoWrapper>?,
            gson: Gson? = null
        ): List<CountryInfo> {
            return wrappers?.takeIf { it.isNotEmpty() }?.let {
                runCatching {
                    val countryInfos = mutableListOf<CountryInfo>()
                    it.forEach { wrapper ->
                        toCountryInfo(
                            wrapper,
                            gson
                        )?.let { it1 -> countryInfos.add(it1) }
                    }
                    countryInfos
                }.getOrElse { ArrayList() }
            } ?: ArrayList()
        }
    }
}
