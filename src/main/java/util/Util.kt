package util

import android.content.Context
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import app.wear.ViewUtils
import app.wear.WeakValueHolder
import app.wear.observe as observeDistinct
import app.wear.openWebLink as contextOpenWebLink

// The view, value and link helpers of app.wear under the package these callers import.

fun View?.show() = ViewUtils.show(this)
fun View?.hide() = ViewUtils.hide(this)
fun View?.makeInvisible() = ViewUtils.invisible(this)
fun View?.setVisibility(visible: Boolean) = ViewUtils.setVisible(this, visible)
fun View?.setTopMargin(px: Int) = ViewUtils.setTopMargin(this, px)
fun View.setPaddingStart(px: Int) = setPaddingRelative(px, paddingTop, paddingEnd, paddingBottom)

fun Boolean?.unbox(): Boolean = this ?: false
fun Boolean?.unboxBoolean(): Boolean = this ?: false
fun <T : Any> wrap(value: T): WeakValueHolder<T> = WeakValueHolder(value)
/** The presenter holds its view weakly. */
fun <T : Any> viewScope(view: T): WeakValueHolder<T> = WeakValueHolder(view)

/** Only a value unlike the one before reaches the action. */
fun <T> LiveData<T>.observeChanges(owner: LifecycleOwner, action: (T) -> Unit) = observeDistinct(owner) { action(it) }

fun Context.openWebLink(url: String, useWebView: Boolean = true): Boolean = contextOpenWebLink(url, useWebView)
