package viewutils

import android.view.View
import app.wear.ViewUtils

// The view helpers of app.wear under the package these callers import.

fun View?.show() = ViewUtils.show(this)
fun View?.setBottomPadding(px: Int) = ViewUtils.setBottomPadding(this, px)
