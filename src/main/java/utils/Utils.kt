/*
 * Top-level helpers that each forward to app.wear or app.ui2: view visibility and margins, boolean
 * defaults, dp and sp conversion, typed arrays, LiveData observing, deep links and digit
 * conversion. Most come in pairs, an extension and a plain function that takes the receiver as a
 * parameter. The plain one carries an @JvmName ending in "Of" because Java sees both as static
 * methods with the same signature, and they would otherwise clash.
 */
package utils

import android.content.Context
import android.content.res.TypedArray
import android.view.View
import androidx.annotation.AttrRes
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import app.ui2.toLatinDigits
import app.ui2.toPersianDigits
import app.wear.ViewUtils
import app.wear.WeakValueHolder
import app.ui2.dpToPx as contextDpToPx
import app.ui2.resolveThemeAttribute as contextResolveThemeAttribute
import app.ui2.spToPx as contextSpToPx
import app.ui2.useTypedArray as recycleAfter
import app.wear.observe as observeDistinct
import app.wear.openDeepLink as contextOpenDeepLink

// The view, value and context helpers of app.wear and app.ui2 under the package these callers import.

fun View?.show() = ViewUtils.show(this)
fun View?.hide() = ViewUtils.hide(this)
@JvmName("showOf") fun show(view: View?) = ViewUtils.show(view)
@JvmName("hideOf") fun hide(view: View?) = ViewUtils.hide(view)
fun View?.isVisible(): Boolean = ViewUtils.isVisible(this)
fun View?.setVisible(visible: Boolean) = ViewUtils.setVisible(this, visible)
@JvmName("setVisibleOf") fun setVisible(view: View?, visible: Boolean) = ViewUtils.setVisible(view, visible)
fun View?.setTopMargin(px: Int) = ViewUtils.setTopMargin(this, px)
@JvmName("setTopMarginOf") fun setTopMargin(view: View?, px: Int) = ViewUtils.setTopMargin(view, px)

/**
 * isTrue and unboxBoolean give the same result for all three inputs: true for true, and false for
 * false or null.
 */
fun Boolean?.isTrue(): Boolean = this == true
@JvmName("isTrueOf") fun isTrue(value: Boolean?): Boolean = value == true
fun Boolean?.unboxBoolean(): Boolean = this ?: false
@JvmName("unboxBooleanOf") fun unboxBoolean(value: Boolean?): Boolean = value ?: false
/**
 * Any non-null value can be wrapped; the holder is built straight from the receiver.
 */
fun <T : Any> T.wrap(): WeakValueHolder<T> = WeakValueHolder(this)

fun Context.dpToPx(dp: Int): Int = contextDpToPx(dp)
/**
 * Same conversion as the extension above, with the context passed as an argument for callers that
 * hold no receiver.
 */
@JvmName("dpToPxOf") fun dpToPx(context: Context, dp: Int): Int = context.contextDpToPx(dp)
fun spToPx(context: Context, sp: Int): Int = context.contextSpToPx(sp)
fun Context.resolveThemeAttribute(@AttrRes attrRes: Int): Int = contextResolveThemeAttribute(attrRes)

inline fun TypedArray.parse(block: TypedArray.() -> Unit) = recycleAfter(block)
inline fun useTypedArray(array: TypedArray, block: TypedArray.() -> Unit) = array.recycleAfter(block)

/**
 * The inner observe call with a lambda resolves to LiveData's own member observe, because a member
 * wins over an extension of the same shape, so this does not call itself. Unlike observeChanges,
 * the action receives every value set, repeats included.
 */
fun <T> LiveData<T>.observe(owner: LifecycleOwner, action: (T) -> Unit) = observe(owner) { action(it) }
@JvmName("observeOf")
fun <T> observe(data: LiveData<T>, owner: LifecycleOwner, action: (T) -> Unit) = data.observe(owner) { action(it) }
/** Only a value unlike the one before reaches the action. */
fun <T> LiveData<T>.observeChanges(owner: LifecycleOwner, action: (T) -> Unit) = observeDistinct(owner) { action(it) }

/**
 * parameters defaults to null, so a caller can open an action without any query values.
 */
fun openDeepLink(context: Context, action: String, parameters: Map<String, String>? = null) =
    context.contextOpenDeepLink(action, parameters)

/**
 * A null from toLatinDigits becomes an empty string through orEmpty, so this never returns null.
 */
fun String.converToEnglish(): String = toLatinDigits(this).orEmpty()
fun String.converToPersian(): String = toPersianDigits(this).toString()
