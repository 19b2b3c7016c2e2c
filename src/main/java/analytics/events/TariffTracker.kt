/*
 * Contract for logging the tariff list, a tariff selection with its options, and the tariffs
 * screen opening and closing.
 */
package analytics.events

import com.priravik.priravik.struct.Tariff

interface TariffTracker {
    fun logTariffs(destList: List<Tariff>)
    fun logTariffSelected(index: Int, unparallel: Boolean, optEnabled: List<Int>)
    fun onTariffsOpened()
    fun onTariffsClosed()
}
