/*
 * Turns intents, device state and order, template and status objects into short codes and
 * parameter maps for analytics events. Most helpers reduce an object to -1 when it is missing, 0
 * when a field is empty and 1 when it is set. buildParams puts these codes together for a status.
 * The option helpers merge a tariff's base options with the object's own options through
 * AppUtils.mergeOptions, then keep only options whose value is not blank.
 */
package app.analytics

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.telephony.TelephonyManager
import app.ui2.AppUtils
import com.priravik.priravik.struct.Carrier
import com.priravik.priravik.struct.Option
import com.priravik.priravik.struct.Order
import com.priravik.priravik.struct.Tariff
import com.priravik.priravik.struct.Template
import com.priravik.priravik.struct.status.Status

object AnalyticsUtils {
    // Option id reported as "up" when present among the carrier options
    var threshold = 274
        private set

    /**
     * Keeps the text after the last dot, so "a.b.c" gives "c". A value with no dot comes back
     * whole, because lastIndexOf gives -1 and the substring starts at 0; null stays null.
     */
    fun substringAfterDot(value: String?) = value?.runCatching {
        substring(lastIndexOf(".") + 1) 
    }?.getOrDefault(value)

    /**
     * The first non-null of four lookups wins: extras "refOrgId", extras "client_id", then the
     * same two as URI query parameters. Anything thrown along the way gives null.
     */
    fun getRefOrgId(intent: Intent?): String? = try {
        intent?.extras?.getString("refOrgId")
            ?: intent?.extras?.getString("client_id")
            ?: intent?.data?.getQueryParameter("refOrgId")
            ?: intent?.data?.getQueryParameter("client_id")
    } catch (e: Throwable) {
        null
    }

    /**
     * Returns null when the context or the connectivity service is missing, or on any exception,
     * including the hard cast of the phone service.
     */
    fun getNetworkType(context: Context?): String? = try {
        (context?.getSystemService("connectivity") as? ConnectivityManager)?.let { manager ->
            val info = manager.activeNetworkInfo
            // The result is WIFI only when the active network is connected and of the Wi-Fi type;
            // otherwise the device's radio phone type is reported, even with mobile data off or no
            // connection.
            val isWifi = info?.takeIf(NetworkInfo::isConnected)?.takeIf { it.type == ConnectivityManager.TYPE_WIFI } != null
            if (isWifi) {
                "WIFI"
            } else {
                (context?.getSystemService("phone") as TelephonyManager?)?.let { telephony ->
                    when (telephony.phoneType) {
                        TelephonyManager.PHONE_TYPE_CDMA -> "CDMA"
                        TelephonyManager.PHONE_TYPE_GSM -> "GSM"
                        TelephonyManager.PHONE_TYPE_SIP -> "SIP"
                        TelephonyManager.PHONE_TYPE_NONE -> "NONE"
                        else -> "NONE"
                    }
                }
            }
        }
    } catch (e: Throwable) {
        null
    }

    /**
     * Each helper's -1 means the input is missing, and that key is then left out. For example, an
     * open status with three routeEx items, no comment or remString and a null tariff gives st=1,
     * m=3, com=0 and no op.
     */
    fun buildParams(status: Status?, tariff: Tariff?): Map<String, String> {
        val params = HashMap<String, String>()
        
        statusFlag(status).takeIf { it != -1 }?.let { ParamsUtils.putParam(params, "st", it.toString()) }
        
        countStatusItems(status).takeIf { it != -1 }?.let { ParamsUtils.putParam(params, "m", it.toString()) }
        
        statusNoteState(status).takeIf { it != -1 }?.let { ParamsUtils.putParam(params, "com", it.toString()) }
        
        statusOptionsState(status, tariff).takeIf { it != -1 }?.let { ParamsUtils.putParam(params, "op", it.toString()) }
        
        val carrierOptions = collectCarrierOptionIds(status, tariff)
        if (carrierOptions.contains(threshold)) {
            ParamsUtils.putParam(params, "up", "1")
        }
        return params
    }

    // Carrier with the given id, else the one flagged as default, else the first one
    private fun findCarrier(tariff: Tariff?, carrierId: Int): Carrier? {
        val carriers = tariff?.carriers
        // A carrierId of -1 skips the id lookup and falls through to the default and first-carrier
        // choices.
        if (carrierId != -1 && carriers != null) {
            carriers.find { it.carrierId == carrierId }?.let { return it.copy() }
        }
        carriers?.find { it.isDefault == 1 }?.let { return it.copy() }
        return carriers?.firstOrNull()?.copy()
    }
    /**
     * Gives -1 both for a null tariff and for a null classId.
     */
    private fun getTariffId(tariff: Tariff?): Int = tariff?.classId ?: -1
    /**
     * Null entries in the tariff list become -1 instead of being dropped, so positions match the
     * order's list.
     */
    fun collectTariffIds(order: Order?): List<Int> = order?.tariffs?.mapTo(mutableListOf(), ::getTariffId) ?: emptyList()
    /**
     * An option counts only when its value is non-null and isBlank() is false for it.
     */
    fun collectOptionIds(order: Order?): List<Int> = order?.options
        ?.filter { option -> option.value.let { it != null && !it.isBlank() } }
        ?.map(Option::optionId)
        .orEmpty()
    /**
     * The base options come from the tariff's services when carriers are disabled. Otherwise they
     * come from the chosen carrier, by the status's carrierId. A null tariff gives no base. The
     * status's options are merged over the base, and the ids of non-blank options are returned.
     * The result is empty when the status is null or the merge gives null.
     */
    fun collectCarrierOptionIds(status: Status?, tariff: Tariff?): List<Int> = status?.let {
        val baseOptions = if (tariff == null) {
            null
        } else if (!AppUtils.isCarriersEnabled()) {
            tariff.services
        } else {
            findCarrier(tariff, status.carrierId)?.options
        }
        AppUtils.mergeOptions(baseOptions, status.options, true)
            ?.let { AppUtils.mergeOptions(it, status.options, true)!! }
            ?.filter { option -> option.value.let { it != null && !it.isBlank() } }
            ?.map(Option::optionId)
    }.orEmpty()
    /**
     * Is -1 without a template; otherwise it is the tariff's classId, which can itself be -1.
     */
    fun templateTariffId(template: Template?, tariff: Tariff?) = if (template != null) getTariffId(tariff) else -1
    fun templateNoteState(template: Template?) = if (template == null) -1 else if (template.comment.isNullOrEmpty()) 0 else 1
    fun orderNoteState(order: Order?) = if (order == null) -1 else if (order.comment.isNullOrEmpty()) 0 else 1
    fun statusNoteState(status: Status?) = when {
        status == null -> -1
        // Text in either the comment or remString counts as a note.
        status.comment.isNullOrEmpty() && status.remString.isNullOrEmpty() -> 0
        else -> 1
    }
    /**
     * The template's options are merged over the tariff's services before checking, so a non-blank
     * value from either side gives 1.
     */
    fun templateOptionsState(template: Template?, tariff: Tariff?): Int {
        if (template == null || tariff == null) {
            return -1
        }
        return checkOptions(
            AppUtils.mergeOptions(
                tariff.services,
                template.options,
                true
            )
        )
    }
    fun optionsState(order: Order?) = if (order == null) -1 else checkOptions(order.options)
    fun statusOptionsState(status: Status?, tariff: Tariff?): Int {
        if (status == null || tariff == null) {
            return -1
        }
        return checkOptions(
            AppUtils.mergeOptions(
                tariff.services,
                status.options,
                true
            )
        )
    }
    /**
     * An empty list gives 0, the same as a list whose values are all null or blank.
     */
    private fun checkOptions(options: List<Option>?) = if (options == null) -1 else if (options.any { option -> option.value.let { it != null && !it.isBlank() } }) 1 else 0
    /**
     * Is 0 for a closed status and 1 for an open one.
     */
    fun statusFlag(status: Status?) = if (status == null) -1 else if (status.closed) 0 else 1
    /**
     * Counts route entries, -1 without a template or route.
     */
    fun countTemplateOptions(template: Template?) = template?.route?.size ?: -1
    fun countStatusItems(status: Status?) = status?.routeEx?.size ?: -1
    // Buckets the number of matching items into "1".."5", null when none match
    fun <T> classifyCount(list: List<T>?, predicate: (T) -> Boolean = { true }) = list?.filter(predicate)
        ?.takeIf { it.isNotEmpty() }
        ?.size
        ?.let { count ->
            when (count) {
                in 1..2 -> "1"
                in 3..9 -> "2"
                in 10..29 -> "3"
                in 30..99 -> "4"
                else -> "5"
            }
        }
}
