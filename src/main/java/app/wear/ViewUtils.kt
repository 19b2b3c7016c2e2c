package app.wear

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * Visibility, padding and margin helpers for views. Every call takes a nullable view and does
 * nothing with null: "show" makes a view VISIBLE, "hide" and "gone" make it GONE (it leaves the
 * layout), "invisible" keeps its space. u, j, l and e are the short names that some callers use
 * for show, hide, isVisible and setVisible.
 */
object ViewUtils {
    @JvmStatic fun show(view: View?) { view?.visibility = View.VISIBLE }
    @JvmStatic fun hide(view: View?) { view?.visibility = View.GONE }
    @JvmStatic fun gone(view: View?) = hide(view)
    @JvmStatic fun visible(view: View?) = show(view)
    @JvmStatic fun invisible(view: View?) { view?.visibility = View.INVISIBLE }
    @JvmStatic fun makeVisible(view: View?) = show(view)
    @JvmStatic fun makeInvisible(view: View?) = invisible(view)
    @JvmStatic fun hideView(view: View?) = hide(view)
    @JvmStatic fun collapse(view: View?) = hide(view)
    @JvmStatic fun conceal(view: View?) = invisible(view)
    /** The view shows an empty text: it leaves the layout. */
    @JvmStatic fun hideEmpty(view: TextView?) = hide(view)
    @JvmStatic fun prepareButtonsContainer(view: View?) = show(view)
    @JvmStatic fun u(view: View?) = show(view)
    @JvmStatic fun j(view: View?) = hide(view)

    /** Only a VISIBLE view counts; null, INVISIBLE and GONE give false. */
    @JvmStatic fun isVisible(view: View?): Boolean = view?.visibility == View.VISIBLE
    @JvmStatic fun l(view: View?): Boolean = isVisible(view)

    /** True shows the view, false takes it out of the layout (GONE). */
    @JvmStatic fun setVisible(view: View?, visible: Boolean) = if (visible) show(view) else hide(view)
    @JvmStatic fun e(view: View?, visible: Boolean) = setVisible(view, visible)
    @JvmStatic fun showIf(view: View?, condition: Boolean) = setVisible(view, condition)
    /** The subtitle of a tariff category shows only when the flag is set. */
    @JvmStatic fun setTextWithFlag(view: TextView?, flag: Boolean) = setVisible(view, flag)
    @JvmStatic fun setVisibility(view: View?, visibility: Int) { view?.visibility = visibility }

    @JvmStatic fun setBottomPadding(view: View?, px: Int) {
        view?.apply { setPadding(paddingLeft, paddingTop, paddingRight, px) }
    }
    @JvmStatic fun setTopPadding(view: View?, px: Int) {
        view?.apply { setPadding(paddingLeft, px, paddingRight, paddingBottom) }
    }
    @JvmStatic fun setPaddingBottom(view: View?, px: Int) = setBottomPadding(view, px)
    @JvmStatic fun setPaddingTop(view: View?, px: Int) = setTopPadding(view, px)
    @JvmStatic fun setPaddingLeft(view: View?, px: Int) {
        view?.apply { setPadding(px, paddingTop, paddingRight, paddingBottom) }
    }
    @JvmStatic fun setPaddingRight(view: View?, px: Int) {
        view?.apply { setPadding(paddingLeft, paddingTop, px, paddingBottom) }
    }

    /** Changes one margin when the view has margin layout params, and asks for a new layout. */
    private inline fun updateMargins(view: View?, change: ViewGroup.MarginLayoutParams.() -> Unit) {
        val params = view?.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        params.change()
        view.layoutParams = params
    }
    @JvmStatic fun setTopMargin(view: View?, px: Int) = updateMargins(view) { topMargin = px }
    @JvmStatic fun setMarginTop(view: View?, px: Int) = setTopMargin(view, px)
    @JvmStatic fun setBottomMargin(view: View?, px: Int) = updateMargins(view) { bottomMargin = px }

    @JvmStatic fun clearImage(view: ImageView?) { view?.setImageDrawable(null) }

    /** A list has items once its adapter holds at least one. */
    @JvmStatic fun hasItems(view: RecyclerView?): Boolean = (view?.adapter?.itemCount ?: 0) > 0

    /** A view can be blurred behind a loader once it is shown and laid out. */
    @JvmStatic fun captureBlur(view: View?): Boolean =
        view != null && isVisible(view) && view.width > 0 && view.height > 0

    /** The presenter holds its view weakly. */
    @JvmStatic fun <T : Any> scopeOf(view: T): WeakValueHolder<T> = WeakValueHolder(view)

    /** Reports the status bar's height each time the window insets reach the view. */
    @JvmStatic fun doOnStatusBarInsets(view: View, action: (Int) -> Unit) {
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
            action(insets.systemWindowInsetTop)
            insets
        }
        ViewCompat.requestApplyInsets(view)
    }
}

fun View?.show() = ViewUtils.show(this)
fun View?.hide() = ViewUtils.hide(this)
fun View?.gone() = ViewUtils.hide(this)
fun View?.visible() = ViewUtils.show(this)
fun View?.invisible() = ViewUtils.invisible(this)
fun View?.showView() = ViewUtils.show(this)
fun View?.hideView() = ViewUtils.hide(this)
fun View?.concealView() = ViewUtils.invisible(this)
fun View?.setGone() = ViewUtils.hide(this)
fun View?.setInvisible() = ViewUtils.invisible(this)
fun View?.isVisible(): Boolean = ViewUtils.isVisible(this)
@get:JvmName("isVisibleProperty")
val View.isVisible: Boolean get() = ViewUtils.isVisible(this)
fun View?.isDisplayed(): Boolean = ViewUtils.isVisible(this)
fun isViewVisible(view: View?): Boolean = ViewUtils.isVisible(view)
fun View?.setVisible(visible: Boolean = true) = ViewUtils.setVisible(this, visible)
fun View?.setVisibility(visible: Boolean) = ViewUtils.setVisible(this, visible)
/** A false condition gives hiddenVisibility: GONE unless the caller keeps the space. */
fun View?.showIf(condition: Boolean, hiddenVisibility: Int = View.GONE) {
    this?.visibility = if (condition) View.VISIBLE else hiddenVisibility
}
