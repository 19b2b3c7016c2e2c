/*
 * Forwards view, value, navigation, link and LiveData calls to app.wear, app.ui2 and the platform,
 * often under two names for one call. showIf, the topMargin getter, doOnApplyInsets, the unbox
 * defaults and toRoutePoints carry logic of their own, and the rest add nothing. @JvmName gives
 * Java distinct names where an extension and a plain function would compile to the same static
 * signature.
 */
package extensions

import android.content.Context
import android.content.Intent
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.navigation.NavController
import app.ui2.useTypedArray
import app.wear.ViewUtils
import app.wear.WeakValueHolder
import app.wear.dialPhone
import app.wear.openDeepLink
import app.wear.openWebLink
import app.wear.navigateIfPossible as wearNavigateIfPossible
import com.priravik.priravik.struct.Order
import com.priravik.priravik.struct.route_meta.RoutePoint

// The view, value and navigation helpers of app.wear and app.ui2 under the package these callers import.

fun View?.show() = ViewUtils.show(this)
fun View?.hide() = ViewUtils.hide(this)
fun View?.gone() = ViewUtils.hide(this)
fun View?.showView() = ViewUtils.show(this)
fun View?.hideView() = ViewUtils.hide(this)
fun View?.isVisible(): Boolean = ViewUtils.isVisible(this)
fun View?.isDisplayed(): Boolean = ViewUtils.isVisible(this)
fun View?.setVisible(visible: Boolean) = ViewUtils.setVisible(this, visible)
fun View?.setVisibility(visible: Boolean) = ViewUtils.setVisible(this, visible)
/**
 * Any visibility may be given for the false case: showIf(false, View.INVISIBLE) keeps the view's
 * space, while the default GONE frees it; a null view is skipped.
 */
fun View?.showIf(condition: Boolean, hiddenVisibility: Int = View.GONE) {
    this?.visibility = if (condition) View.VISIBLE else hiddenVisibility
}
fun View?.enableView() { this?.isEnabled = true }
fun View?.disableView() { this?.isEnabled = false }
/**
 * Without the JvmName this would compile to setTopMargin(View, int), the same signature as the
 * topMargin setter below.
 */
@JvmName("setViewTopMargin")
fun View?.setTopMargin(px: Int) = ViewUtils.setTopMargin(this, px)
/**
 * Reads 0 when the layout params are null or carry no margins.
 */
var View.topMargin: Int
    get() = (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
    set(value) = ViewUtils.setTopMargin(this, value)
fun TextView.setTextStyle(styleRes: Int) = TextViewCompat.setTextAppearance(this, styleRes)
/** Calls block with the view and each window insets that reach it. */
fun View.doOnApplyInsets(block: (View, WindowInsets) -> Unit) {
    // The insets are returned unconsumed, as received; requestApplyInsets then asks for a new
    // pass, so block runs even when insets were dispatched before the listener was set.
    setOnApplyWindowInsetsListener { view, insets -> block(view, insets); insets }
    requestApplyInsets()
}

fun Boolean?.isTrue(): Boolean = this == true
fun Boolean?.unboxBoolean(): Boolean = this ?: false
fun Boolean?.unbox(): Boolean = this ?: false
/**
 * Null reads as the zero of its type, and a null Boolean as false, so a real zero and a null can't
 * be told apart afterwards.
 */
fun Int?.unbox(): Int = this ?: 0
fun Long?.unbox(): Long = this ?: 0L
fun Double?.unbox(): Double = this ?: 0.0
fun Float?.unbox(): Float = this ?: 0f

fun <T : Any> T.wrap(): WeakValueHolder<T> = WeakValueHolder(this)
/**
 * Named wrapOf for Java because T.wrap() and wrap(T) would both compile to wrap(Object).
 */
@JvmName("wrapOf")
fun <T : Any> wrap(value: T): WeakValueHolder<T> = WeakValueHolder(value)

inline fun TypedArray.parse(block: TypedArray.() -> Unit) = useTypedArray(block)
fun TypedArray?.getDrawableFromArray(context: Context, index: Int): Drawable? =
    app.wear.getDrawableFromArray(this, context, index)
/**
 * drawableFromArray for Java, as the extension above compiles to the same (TypedArray, Context,
 * int) signature.
 */
@JvmName("drawableFromArray")
fun getDrawableFromArray(array: TypedArray?, context: Context, index: Int): Drawable? =
    app.wear.getDrawableFromArray(array, context, index)

fun NavController?.navigateIfPossible(action: androidx.navigation.NavDirections) = wearNavigateIfPossible(action)
/**
 * Likewise navigateIfPossibleOf, as the extension above compiles to
 * navigateIfPossible(NavController, NavDirections).
 */
@JvmName("navigateIfPossibleOf")
fun navigateIfPossible(controller: NavController?, action: androidx.navigation.NavDirections) = controller.wearNavigateIfPossible(action)

fun <T> LiveData<T>.observe(owner: LifecycleOwner, action: (T) -> Unit) = observe(owner) { action(it) }
fun <T> LiveData<T>.observeValue(owner: LifecycleOwner, action: (T) -> Unit) = observe(owner) { action(it) }
// A Java observer: the value (null where a single event is cleared) is handed on unchecked, as LiveData hands it.
fun <T> LiveData<T>.observeEvent(owner: LifecycleOwner, action: androidx.lifecycle.Observer<T>) = observe(owner, action)

fun Context.openLink(url: String): Boolean = openWebLink(url)
fun Context.openUrl(url: String, useWebView: Boolean = true): Boolean = openWebLink(url, useWebView)
fun createIntent(ctx: Context, clazz: Class<*>, vararg params: Pair<String, Any?>): Intent =
    app.wear.createIntent(ctx, clazz, params)

/**
 * One point per route slot, unset ones included with their meta, as the order service form lists and indexes them;
 * the set ones as buildRoutePoints gives them.
 */
fun Order.toRoutePoints(currency: String?): List<RoutePoint> {
    val set = app.wear.buildRoutePoints(this, currency).iterator()
    // Each set slot takes the next built point, and each null slot takes a RoutePoint with the
    // first tariff's meta for its index, or a null meta when there are no tariffs. With slots [A,
    // null, B] the result is [built 0, RoutePoint(meta of 1), built 1]. buildRoutePoints must
    // yield at least as many points as there are set slots, or next() throws.
    return routePoints.mapIndexed { index, point -> if (point != null) set.next() else RoutePoint(tariffs?.firstOrNull()?.getPointMeta(index)) }
}

object BooleanUtils {
    @JvmStatic fun isTrue(value: Boolean?): Boolean = value == true
}

object LiveDataUtils {
    fun <T> observe(data: LiveData<T>, owner: LifecycleOwner, action: (T) -> Unit) = data.observe(owner) { action(it) }
}

/** Opens the app's own screens by deep link, and the phone's dialer. */
object Navigation {
    @JvmStatic fun openScreen(context: Context, action: String) = context.openDeepLink(action)
    @JvmStatic fun callPhone(context: Context, phone: String?) = context.dialPhone(phone)
}
