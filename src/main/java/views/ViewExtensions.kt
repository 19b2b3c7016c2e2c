package views

import android.view.View

/** Hidden, taking no room. */
fun View.gone() {
    visibility = View.GONE
}

/** Shown. */
fun View.visible() {
    visibility = View.VISIBLE
}

/** Shown but fully transparent, so that an alpha animation can bring it in from 0. */
fun View.prepareForFadeIn() {
    alpha = 0f
    visibility = View.VISIBLE
}

/** Opaque again after a fade to 0, so that it shows at once the next time it is made visible. */
fun View.resetAfterFadeOut() {
    alpha = 1f
}
