/*
 * Maps TariffCategory objects to Room rows keyed by tariff code, with the whole object stored as
 * JSON, and maps them back. The batch methods share one Gson across items and drop items that
 * fail. A failure outside the per-item calls yields an empty list, and the single-item methods
 * return null instead of throwing.
 */
package app.dao

import androidx.room.Entity
import androidx.room.PrimaryKey
import app.model.TariffCategory
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

@Entity
data class TariffWrapper(
    @PrimaryKey var code: String = "",
    val tariffJson: String? = null
) {
    companion object {
        private class TariffTypeToken : TypeToken<TariffCategory>()

        fun toTariffWrappers(tariffs: List<TariffCategory>?): List<TariffWrapper> {
            return runCatching {
                val gson = Gson()
                val list = mutableListOf<TariffWrapper>()
                tariffs?.forEach { tariff ->
                    toTariffWrapper(tariff, gson)?.let { list.add(it) }
                }
                list
            }.getOrElse { ArrayList() }
        }

        /**
         * A tariff with a null or empty code gives null, so toTariffWrappers leaves it out; for
         * example, tariffs with codes "A", "" and null yield one row.
         */
        fun toTariffWrapper(tariff: TariffCategory?, gson: Gson? = null): TariffWrapper? {
            return runCatching {
                tariff?.code?.takeIf { it.isNotEmpty() }?.let { code ->
                    TariffWrapper(code, (gson ?: Gson()).toJson(tariff))
                }
            }.getOrNull()
        }

        /**
         * toTariff catches its own parse errors, so one bad row is skipped while the others are
         * still returned.
         */
        fun toTariffs(wrappers: List<TariffWrapper>?, gson: Gson? = null): List<TariffCategory> {
            return if (wrappers.isNullOrEmpty()) {
                ArrayList()
            } else {
                runCatching {
                    val list = mutableListOf<TariffCategory>()
                    wrappers.forEach { wrapper ->
                        toTariff(wrapper, gson)?.let { list.add(it) }
                    }
                    list
                }.getOrElse { ArrayList() }
            }

        }

        /**
         * A null wrapper, null or empty JSON, or JSON that Gson cannot parse gives null;
         * TariffTypeToken supplies the TariffCategory type to Gson.
         */
        fun toTariff(wrapper: TariffWrapper?, gson: Gson? = null): TariffCategory? {
            return wrapper?.tariffJson?.takeIf { it.isNotEmpty() }?.let { str ->
                runCatching {
                    val g = gson ?: Gson()
                    g.fromJson<TariffCategory>(
                        str,
                        TariffTypeToken().type
                    )
                }.getOrNull()
            }
        }
    }
}
