/*
 * Reports the tariffs screen opening and closing as screen hits, and logs the tariff list and
 * tariff choices as events. It keeps no state, so each call stands alone.
 */
package analytics.events

import app.analytics.AnalyticsTracker
import app.analytics.AnalyticsEvents as AnalyticsUtils
import com.google.gson.Gson
import com.priravik.priravik.struct.Tariff

class TariffAnalytics(private val analytics: AnalyticsTracker) : TariffTracker {

    override fun onTariffsOpened() {
        analytics.trackScreen("bTariffInfo")
    }

    override fun logTariffs(tariffList: List<Tariff>) {
        // An empty list sends nothing. Otherwise every tariff's classId goes out together as a
        // single Gson JSON array string.
        if (tariffList.isNotEmpty()) {
            val tariffIds = tariffList.map {
                it.classId
            }
            val ids = Gson().toJson(tariffIds)
            analytics.trackEvent(
                "bTariffOk", "id_tariff",
                ids
            )
        }
    }

    override fun onTariffsClosed() {
        analytics.trackScreen("tTariffsOpen")
    }

    override fun logTariffSelected(index: Int, multi: Boolean, idList: List<Int>) {
        when {
            // Single mode reports only when exactly one id is given. Multi mode reports whether
            // index is in idList, so index 2 with [2, 5] gives st "1". Any other case sends
            // nothing.
            !multi && idList.size == 1 -> {
                analytics.trackEvent(
                    "cTariff",
                    "tp",
                    index.toString()
                )
            }
            idList.isNotEmpty() && multi -> {
                analytics.trackEventWithParams(
                    "cTariffMulti", AnalyticsUtils.fillParams(
                        LinkedHashMap(),
                        "tp" to index.toString(),
                        "st" to if (idList.contains(index)) "1" else "0"
                    )
                )
            }
        }
    }
}
