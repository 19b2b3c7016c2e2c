package contextutils

import android.content.Context
import app.ui2.dpToPx as contextDpToPx

// The dp helper of app.ui2 under the package its caller imports.

fun Context.dpToPx(dp: Int): Int = contextDpToPx(dp)
