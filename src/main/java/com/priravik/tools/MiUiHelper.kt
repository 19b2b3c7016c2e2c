package com.priravik.tools

import android.app.AppOpsManager
import android.content.Context
import android.os.Binder

/** Tells Xiaomi's MIUI and Huawei's EMUI apart, whose own permissions the app must check. */
object MiUiHelper {
    @JvmStatic
    fun isMiUi(): Boolean = DeviceInfo.getSystemProperty("ro.miui.ui.version.name").isNotEmpty()

    @JvmStatic
    fun isEmUi(): Boolean = DeviceInfo.getSystemProperty("ro.build.version.emui").isNotEmpty()

    /**
     * Whether MIUI allows one of its own app-ops (such as 10021, starting activities from the
     * background) for this app. Where the system cannot answer, nothing forbids it: true.
     */
    @JvmStatic
    fun isCustomPermissionGranted(op: Int, context: Context): Boolean = runCatching {
        val manager = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        val check = AppOpsManager::class.java.getMethod(
            "checkOpNoThrow", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java
        )
        check.invoke(manager, op, Binder.getCallingUid(), context.packageName) as Int == AppOpsManager.MODE_ALLOWED
    }.getOrDefault(true)
}
