package helpers

import android.content.Context
import androidx.annotation.AttrRes
import app.ui2.dpToPx as contextDpToPx
import app.ui2.resolveThemeAttribute as contextResolveThemeAttribute

// The context helpers of app.ui2 under the package these callers import.

fun Context.dpToPx(dp: Int): Int = contextDpToPx(dp)
fun Context.resolveThemeAttribute(@AttrRes attrRes: Int): Int = contextResolveThemeAttribute(attrRes)
