/*
 * Stores each Country as a row in the countries table whose body is the Gson JSON of the object,
 * and converts whole lists both ways. fromCountries shares one Gson across its fromCountry calls,
 * which turn each entry into a row keyed by its list index. toCountries passes each row through
 * toCountry to parse it back. Every converter catches exceptions and answers with null or an empty
 * list, so callers never see a serialization or parse error.
 */
package app.dao

import androidx.annotation.CheckResult
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.priravik.priravik.struct.Country

@Entity(tableName = "countries")
data class CountryWrapper(
        @PrimaryKey
        @ColumnInfo(name = "country_id", index = true)
        var id: Int = 0,
        @ColumnInfo(name = "country_json")
        val countryJson: String? = null

) {
        companion object Converter {

                /**
                 * Because mapIndexedNotNull passes the original index, skipped entries leave gaps:
                 * countries with ids 5, null and 7 become rows 0 and 2. A null list gives an empty
                 * list.
                 */
                fun fromCountries(values: List<Country>?): List<CountryWrapper> {
                        val gson = Gson()
                        return runCatching {
                                values?.mapIndexedNotNull { index, value ->
                                        fromCountry(index, value, gson)
                                } ?: ArrayList()
                        }.getOrElse { ArrayList() }
                }

                // Countries without an id are skipped; the list position is stored as the row id.
                @JvmStatic
                @CheckResult
                fun fromCountry(index: Int, value: Country?, gson: Gson?): CountryWrapper? {
                        // Any exception from toJson becomes null, so a country that fails to
                        // serialize is dropped just like one without an id.
                        return runCatching {
                                val gsafe = gson ?: Gson()
                                if (value == null || value.id == null) {
                                        null
                                } else CountryWrapper(index, gsafe.toJson(value))
                        }.getOrNull()
                }

                @JvmStatic
                @CheckResult
                fun toCountry(fs: CountryWrapper?, gson: Gson? = null): Country? {
                        val json = fs?.countryJson
                        // A null wrapper, null JSON and "" all return null before Gson is used.
                        if (json.isNullOrEmpty()) {
                                return null
                        }
                        return runCatching {
                                val jsonSafe = gson ?: Gson()
                                jsonSafe.fromJson<Country>(json, object : TypeToken<Country>() {}.type)
                        }.getOrNull()
                }

                fun toCountries(values: List<CountryWrapper>?, gson: Gson? = null): List<Country> {
                        if (values != null && values.isNotEmpty()) {
                                return runCatching {
                                        ArrayList<Country>().apply {
                                                values.forEach {
                                                        // When gson is null, a new Gson is made for each
                                                        // row. Rows that fail to parse are left out instead
                                                        // of failing the whole list.
                                                        toCountry(it, gson ?: Gson())?.let {
                                                                add(it)
                                                        }
                                                }
                                        }
                                }.getOrElse { ArrayList() }
                        }
                        return ArrayList()
                }

        }


}
