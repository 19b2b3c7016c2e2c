/*
 * Battery and volume thresholds parsed by Gson, with companion helpers that turn device state and
 * a Status into user-facing text. Both alert helpers act only while the status is open, not
 * closed-cancelled and not doing, and they compare DeviceInfo levels with the thresholds using <=.
 * The wait-time helpers round milliseconds to minutes the same way.
 */
package app.model

import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import com.google.gson.annotations.SerializedName
import com.priravik.base.R
import com.priravik.priravik.struct.status.Status
import com.priravik.tools.DeviceInfo
import kotlin.math.abs
import util.Pair2

data class AlertLevels(
    @SerializedName("LowBatteryLevel") val lowBatteryLevel: Int = 0,
    @SerializedName("LowVolumeLevel") val lowVolumeLevel: Int = 0
) {

    companion object AlertMessages {

        /**
         * Returns the settings title and the system volume panel intent only on Android 10 or
         * later, when volume is at or below the threshold and some activity resolves the intent;
         * otherwise it returns null.
         */
        fun volumeSettingsIntent(context: Context, status: Status?, levels: AlertLevels): Pair2<String, Intent>? {
            if (status?.closed == false && !status.isClosedCancel() && !status.isDoing) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && DeviceInfo.getVolumeLevel(context) <= levels.lowVolumeLevel) {
                    val intent = Intent(Settings.Panel.ACTION_VOLUME)
                    if (intent.resolveActivity(context.packageManager) != null) {
                        val title = context.getString(R.string.settings)
                        return Pair2(title, intent)
                    }
                }
            }
            return null
        }

        fun alertMessage(context: Context, status: Status?, levels: AlertLevels): String {
            if (status?.closed == false && !status.isClosedCancel() && !status.isDoing) {
                // Checked first so that both low conditions give the combined message instead of a
                // single one.
                if (DeviceInfo.getBatteryLevel(context) <= levels.lowBatteryLevel && DeviceInfo.getVolumeLevel(context) <= levels.lowVolumeLevel) {
                    return context.getString(R.string.alert_low_battery_and_volume)
                }

                if (DeviceInfo.getBatteryLevel(context) <= levels.lowBatteryLevel) {
                    return context.getString(R.string.alert_low_battery)
                }

                if (DeviceInfo.getVolumeLevel(context) <= levels.lowVolumeLevel) {
                    return context.getString(R.string.alert_low_volume)
                }
            }
            return ""
        }

        fun pickWaitMessage(status: String, waitMillis: Long, limit: Int): String {
            // Without the separator the status comes back unchanged; with it, part 0 is used above
            // the limit with the minutes filled in, and part 1 is used otherwise.
            val split = status.split("|||").toTypedArray()
            if (split.size > 1) {
                val totalSeconds = waitMillis / 1000
                val inMinutes = totalSeconds / 60
                val seconds = totalSeconds % 60
                // Rounds up past 30 seconds, and any wait under a minute counts as 1: 90000 ms
                // gives 1, 91000 ms gives 2, and 20000 ms gives 1.
                val minutes = inMinutes + if (seconds > 30 || (inMinutes == 0L && seconds > 0)) 1 else 0
                return if (minutes > limit) {
                    split[0].replace("#minutes_to_driver_in_place#", minutes.toString())
                } else {
                    split[1]
                }
            }
            return status
        }

        fun formatWaitTime(context: Context, waitMillis: Long): String {
            val totalSeconds = waitMillis / 1000
            val inMinutes = totalSeconds / 60
            val seconds = totalSeconds % 60
            // Negative input keeps its sign through Long division and remainder: -90000 ms gives
            // -1 minute and -30 seconds, so -1.
            var minutes = inMinutes + if (seconds > 30 || (inMinutes == 0L && seconds > 0)) 1 else 0
            return when {
                minutes > 0 -> {
                    "${context.getString(R.string.wait_time_free)} ${context.getString(R.string.wait_time, abs(minutes).toString())}"
                }

                // Reached for any waitMillis from -59999 to 999, since negative seconds never
                // round.
                minutes == 0L -> {
                    context.getString(R.string.wait_time_pay_start)
                }

                else -> {
                    "${context.getString(R.string.wait_time_pay)} ${context.getString(R.string.wait_time, abs(minutes).toString())}"
                }
            }
        }
    }
}
