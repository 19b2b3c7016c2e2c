package utils

import android.content.Context
import app.ui2.ContextUtils

/** app.ui2.ContextUtils' dp conversion under the name its caller imports. */
object DisplayUtils {
    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Int = ContextUtils.dpToPx(context, dp)
}
