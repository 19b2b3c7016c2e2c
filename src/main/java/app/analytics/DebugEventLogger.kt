/*
 * Records analytics events in memory for debugging, but only when the debug preference allows it.
 * Every tracking call ends in trackEventWithParams, which appends to events and rebuilds the full
 * extended listing into CacheHolder.cachedLabel. It then redraws a notification from the same list
 * and writes a log line. The notification opens AnalyticsActivity, and its inbox style shows the
 * last six events with their absolute indexes.
 */
package app.analytics

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import app.debug.DebugPreferencesProvider
import app.logging.Logger
import app.ui2.NotificationHelper
import app.ui2.PendingIntentFlags
import com.priravik.base.R
import com.priravik.priravik.feature.analytics.ui.AnalyticsActivity
import feature.core.CacheHolder
import java.nio.CharBuffer
import java.util.Vector

internal class DebugEventLogger(
    private val context: Context,
    private val debugManagerWrapper: DebugPreferencesProvider,
) : AnalyticsTracker {

    /**
     * This class only appends to the list, so an entry's position is the index that both the
     * notification and formatEvents print.
     */
    val events: MutableList<Pair<String, Map<String, String>?>> = Vector()

    /**
     * Builds a short label for one event: ("open", {a, b}) gives "open [2]", a null or empty map
     * drops the count, and a null pair gives "-".
     */
    private object EventLabelFormatter: (Pair<String, Map<String, String>?>?) -> String {
        override fun invoke(pair: Pair<String, Map<String, String>?>?): String {
            pair?.let {
                val paramCount = it.second?.size ?: 0
                val countLabel = if (paramCount > 0) "[$paramCount]" else ""
                return "${it.first} $countLabel"
            }

            return "-"
        }
    }

    /**
     * Numbers each entry from offset. In extended mode, an event with parameters is followed by
     * one indented key: value line per parameter; otherwise a non-empty map shows only as its size
     * in brackets.
     */
    private fun formatEvents(offset: Int, list: List<Pair<String, Map<String, String>?>>, extended: Boolean): String {
        val sb = StringBuilder()
        list.forEachIndexed { i, p ->
            sb.append(offset + i)
            sb.append(": ")
            sb.append(p.first)

            val params = p.second
            if (extended && params?.isNotEmpty() == true) {
                sb.append("\n")
                params.forEach {
                    // Indent parameter lines past the "<index>: " prefix
                    val prefix = CharBuffer.allocate(((i+offset).toString().length + 2) * 2).toString()
                    sb.append(prefix.replace('\u0000', ' '))
                    sb.append(it.key)
                    sb.append(": ")
                    sb.append(it.value)
                    sb.append("\n")
                }
            } else {
                if (params?.isNotEmpty() == true) {
                    sb.append(" [")
                    sb.append(params.size)
                    sb.append("]")
                }
                sb.append("\n")
            }
        }

        return sb.toString()
    }

    private fun showNotification() {
        val builder = NotificationCompat
            .Builder(context, "0")

        val bigTextStyle = NotificationCompat.InboxStyle()
            .also { style ->
                events
                    .takeLast(6)
                    .forEachIndexed { i, it ->
                        val offset = (events.size - minOf(events.size, 6)) + i
                        style.addLine("$offset: ${EventLabelFormatter(it)}")
                    }
                style.setBigContentTitle("События аналитики")
            }

        builder.apply {
            setContentTitle("События аналитики")
            // Shows the last event's index; events.last() relies on this method being called only
            // right after an add.
            setContentText("${events.size - 1}: ${EventLabelFormatter(events.last())}")

            setContentIntent(
                PendingIntent.getActivity(
                    context,
                    0,
                    Intent(context, AnalyticsActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_NEW_TASK),
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntentFlags.immutableFlag
                )
            )

            setSmallIcon(R.drawable.icon_white)
            setStyle(bigTextStyle)
            setColor(ContextCompat.getColor(context, R.color.Accent))
            setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            setPriority(NotificationCompat.PRIORITY_MAX)
            setAutoCancel(false)
        }
        NotificationHelper.showNotification(context, 10611071, builder.build())
    }

    override fun trackScreen(name: String) {
        trackEventWithParams(name, null)
    }

    override fun trackEvent(
        name: String,
        paramName: String,
        value: String?,
    ) {
        trackEventWithParams(name, mapOf(paramName to (value ?: "")))
    }

    override fun trackEventWithParams(name: String, eventParams: Map<String, String>?) {
        // A missing preferences object counts as disabled, so nothing is stored, shown or logged.
        if (debugManagerWrapper.debugPreferences?.isLoggingAnalyticsEnabled != true)
            return

        events.add(Pair.create(name, eventParams))
        CacheHolder.cachedLabel = formatEvents(0, events, true)

        showNotification()

        if (name.isNotEmpty()) {
            // Only entries with a non-empty key and value are logged; when none are left, text is
            // null, so {a=1, b=} logs "name [a:1]" and a null map logs "name [null]".
            val text = eventParams?.filter { k -> k.key.isNotEmpty() && k.value.isNotEmpty() }
                ?.takeIf { it.isNotEmpty() }
                ?.entries
                ?.joinToString(" | ") { "${it.key}:${it.value}" }
            Logger.tag("AnalyticsEvents").i("$name [$text]")
        }
    }
}
