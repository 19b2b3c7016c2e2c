package com.priravik.tools.location.other

import android.content.Context
import app.ui2.AppUtils

/** AppUtils' Play services check under the name its caller uses. */
object LocationUtils {
    @JvmStatic
    fun isGooglePlayServicesAvailable(context: Context?): Boolean = AppUtils.isGooglePlayAvailable(context)
}
