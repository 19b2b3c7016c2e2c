package com.priravik.tools.device

import android.os.Build
import java.util.Locale

/** The Android release, its code name, API level, build id and the default locale. */
class SystemInfo(val version: String, val name: String, val apiLevel: Int, val buildId: String, val locale: Locale?) {
    companion object {
        @JvmStatic
        fun create() = SystemInfo(
            Build.VERSION.RELEASE.orEmpty(),
            Build.VERSION.CODENAME.orEmpty(),
            Build.VERSION.SDK_INT,
            Build.ID.orEmpty(),
            Locale.getDefault()
        )
    }
}
