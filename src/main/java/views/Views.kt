package views

import android.view.View
import app.wear.ViewUtils

// The visibility helpers of app.wear, and the two steps around a fade, under the package their caller imports.

fun View?.gone() = ViewUtils.hide(this)
fun View?.visible() = ViewUtils.show(this)

/** Shows the view fully transparent, ready to fade in from alpha 0. */
fun View.prepareForFadeIn() {
    alpha = 0f
    visibility = View.VISIBLE
}

/** Makes a view that faded out to alpha 0 opaque again, so it shows when next made visible. */
fun View.resetAfterFadeOut() {
    alpha = 1f
}
