/*
 * Null-safe permission helpers that return false for a null receiver or any thrown exception.
 */
package app.ui2

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * True when no rationale should be shown, which also holds before the first request.
 */
fun Activity?.isPermissionPermanentlyDenied(permission: String): Boolean {
    return runCatching {
        this != null && !ActivityCompat.shouldShowRequestPermissionRationale(
            this,
            permission
        )
    }.getOrDefault(false)
}

fun Context?.hasPermission(permission: String): Boolean {
    return kotlin.runCatching {
        this != null && ContextCompat.checkSelfPermission(
            this,
            permission
        ) == PackageManager.PERMISSION_GRANTED
    }.getOrDefault(false)
}
