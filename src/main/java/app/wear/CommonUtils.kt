/*
 * Top-level helpers for building route point lists from an order or a status, checking zip files,
 * guarded navigation, and turning nullable primitives into defaults, followed by an object that
 * re-exposes a subset of them as static methods. The two route builders share the same rule: each
 * point looks up its tariff meta by position, "delivery" points get their text filled in from
 * delivery info and options, and points without meta fall back to a plain conversion. The null
 * helpers all map null to false, 0 or an empty string.
 */
package app.wear

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import androidx.navigation.NavController
import app.model.BaseTypedItem
import app.order2.deliveryScreenOptions
import app.route.toRoutePoint
import com.priravik.priravik.struct.Order
import com.priravik.priravik.struct.Tariff
import com.priravik.priravik.struct.route_meta.RoutePoint
import com.priravik.priravik.struct.status.Status
import java.io.File
import java.util.zip.ZipFile
import androidx.appcompat.content.res.AppCompatResources

/**
 * Yields null when the array is null or the slot holds no resource id, since -1 is used as the
 * "missing" marker for getResourceId.
 */
fun getDrawableFromArray(array: TypedArray?, context: Context, index: Int): Drawable? {
    return array?.getResourceId(index, -1)?.takeIf { it != -1 }?.let { AppCompatResources.getDrawable(context, it) }
}

/**
 * Nulls are dropped before indexing, so index is the position among non-null points and pairs with
 * the tariff meta at that same position. Only the first tariff is consulted.
 */
fun buildRoutePoints(order: Order, currency: String?): List<RoutePoint> {
    val routePoints = order.routePoints.filterNotNull()
    val tariff = order.tariffs?.firstOrNull()
    val result: MutableList<RoutePoint> = mutableListOf()
    // also returns its receiver, so the elvis fallbacks run only when the tariff or its meta for
    // this index is null, not because of what the inner block did.
    routePoints.forEachIndexed { index, routePoint ->
        tariff?.also { t ->
            t.getPointMeta(index)?.also { meta ->
                if (meta.type == "delivery") {
                    // A delivery point is built from the meta alone, and the meta object is
                    // changed in place, so the tariff keeps the filled value and subtitle
                    // afterwards.
                    meta.value = order.deliveryInfo?.info
                    // Each option with a non-blank value becomes one "name value currency" line,
                    // and lines are joined with CRLF. Example: name "Fee", value "5",
                    // isShowCurrency true, currency "USD" gives "Fee 5 USD"; with a null currency
                    // it gives "Fee 5 " with a trailing space.
                    meta.subtitle = order.options?.deliveryScreenOptions()?.filter { o ->
                        !o.value.isNullOrBlank()
                    }?.joinToString(separator = "\r\n") { ob ->
                        "${ob.name} ${ob.value} ${if (ob.isShowCurrency && currency != null) currency else ""}"
                    }
                    result.add(RoutePoint(meta))
                } else {
                    result.add(routePoint.toRoutePoint(meta))
                }
            } ?: result.add(routePoint.toRoutePoint())
        } ?: result.add(routePoint.toRoutePoint())
    }
    return result
}

/**
 * Same per-index rules as buildRoutePoints, but points come from routeEx without null filtering,
 * the tariff is passed in, and anything that is not a Status yields an empty list.
 */
fun buildRoutePointsFromStatus(status: BaseTypedItem?, currency: String?, tariff: Tariff?): List<RoutePoint> {
    return when (status) {
        is Status -> {
            val result: MutableList<RoutePoint> = mutableListOf()
            status.routeEx.forEachIndexed { index, routePoint ->
                tariff?.also { t ->
                    t.getPointMeta(index)?.also { meta ->
                        if (meta.type == "delivery") {
                            meta.value = status.deliveryInfo?.info
                            meta.subtitle = status.options
                                    ?.deliveryScreenOptions()?.filter { o ->
                                        !o.value.isNullOrBlank()
                                    }?.joinToString(separator = "\r\n") { ob ->
                                        "${ob.name} ${ob.value} ${if (ob.isShowCurrency) currency ?: "" else ""}"
                                    }
                            result.add(RoutePoint(meta))
                        } else {
                            result.add(routePoint.toRoutePoint(meta))
                        }
                    } ?: result.add(routePoint.toRoutePoint())
                } ?: result.add(routePoint.toRoutePoint())
            }
            result
        }
        else -> emptyList()
    }
}

/**
 * A null file, a failure to open, or a zip with zero entries all return false. use closes the
 * ZipFile before the result is returned.
 */
fun isValidZip(file: File?): Boolean {
    try {
        val zipFile = ZipFile(file)
        return zipFile.use { it.size() > 0 }
    } catch (e: Throwable) {
        e.printStackTrace()
    }
    return false
}

/**
 * Navigation happens only when the current graph has a node whose id equals the action's actionId.
 * A null controller or no match does nothing.
 */
fun NavController?.navigateIfPossible(action : androidx.navigation.NavDirections) {
    val graph = this?.graph
    val destination = graph?.findNode(action.actionId)
    destination?.let {
        this?.navigate(action)
    }
}

/**
 * Every helper down to orZero maps null to false, 0, 0L, 0.0, 0f or "" and passes non-null values
 * through unchanged.
 */
fun Boolean?.unboxBoolean(): Boolean = this ?: false
fun Int?.unboxInt(): Int = this ?: 0
fun Long?.unboxLong(): Long = this ?: 0L
fun Double?.unboxDouble(): Double = this ?: 0.toDouble()
fun String?.nullToEmpty(): String = this ?: ""
fun Boolean?.unbox(): Boolean = this ?: false
fun Int?.unbox(): Int = this ?: 0
fun Long?.unbox(): Long = this ?: 0L
fun Double?.unbox(): Double = this ?: 0.0
fun Float?.unbox(): Float = this ?: 0f
fun Boolean?.orFalse(): Boolean = this ?: false
fun Int?.orZero(): Int = this ?: 0
fun Boolean?.isTrue(): Boolean = this == true
/**
 * The getter of a Boolean? property named isTrue would have the same JVM signature as the isTrue()
 * extension, so it is renamed.
 */
@get:JvmName("isTrueProperty")
val Boolean?.isTrue: Boolean get() = this == true
/**
 * Renamed for the same reason: a top-level isTrue(Boolean?) would also clash with the extension on
 * the JVM.
 */
@JvmName("isTrueOf")
fun isTrue(value: Boolean?): Boolean = value == true
fun booleanToInt(value: Boolean?): Int = value.toInt()
/**
 * The extension and the top-level booleanToInt(Boolean?) compile to the same JVM signature, so
 * this one gets its own name.
 */
@JvmName("booleanToIntOf")
fun Boolean?.booleanToInt(): Int = toInt()
/** Null becomes an empty list, and null items are dropped. */
fun List<*>?.nonNullList(): List<Any> = this?.filterNotNull() ?: emptyList()

/** The helpers above for callers that name the object. */
object CommonUtils {
    @JvmStatic fun unboxBoolean(value: Boolean?): Boolean = value.unboxBoolean()
    @JvmStatic fun unboxInt(value: Int?): Int = value.unboxInt()
    @JvmStatic fun unboxLong(value: Long?): Long = value.unboxLong()
    @JvmStatic fun unboxDouble(value: Double?): Double = value.unboxDouble()
    @JvmStatic fun nullToEmpty(value: String?): String = value.nullToEmpty()
    @JvmStatic fun isTrue(value: Boolean?): Boolean = value == true
    @JvmStatic fun orFalse(value: Boolean?): Boolean = value.orFalse()
    @JvmStatic fun orZero(value: Int?): Int = value.orZero()
    // Fully qualified so that it reaches the top-level function rather than calling this member
    // recursively. The same applies to both route builders below.
    @JvmStatic fun isValidZip(file: File?): Boolean = app.wear.isValidZip(file)
    @JvmStatic fun buildRoutePoints(order: Order, currency: String?): List<RoutePoint> =
        app.wear.buildRoutePoints(order, currency)
    @JvmStatic fun buildRoutePointsFromStatus(status: BaseTypedItem?, currency: String?, tariff: Tariff?): List<RoutePoint> =
        app.wear.buildRoutePointsFromStatus(status, currency, tariff)
}

/**
 * Alias that behaves exactly like navigateIfPossible.
 */
fun NavController?.safeNavigate(action: androidx.navigation.NavDirections) = navigateIfPossible(action)
