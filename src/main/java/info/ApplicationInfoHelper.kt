package info

import android.content.Context
import android.os.Build

/**
 * What the crash reports tell of the app: its version and target SDK, from the package manager.
 */
internal class ApplicationInfoHelper(val context: Context) {
    private val packageInfo
        get() = runCatching { context.packageManager.getPackageInfo(context.packageName, 0) }.getOrNull()

    fun longVersionCode(): Long? = packageInfo?.let { if (Build.VERSION.SDK_INT >= 28) it.longVersionCode else it.versionCode.toLong() }

    @Suppress("DEPRECATION")
    fun versionCode(): Int? = packageInfo?.versionCode

    fun targetSdk(): Int? = context.applicationInfo?.targetSdkVersion
}
