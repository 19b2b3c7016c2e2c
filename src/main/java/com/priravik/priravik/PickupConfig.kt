package com.priravik.priravik

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Build
import app.config2.AppConfig

/**
 * The build's configuration, read from the installed package: its id, version, install time and
 * debug flag. The Priravik flavour opens its own "priravik" links, ships no preset hosts (the host
 * setting or the debug dev server names them) and no attribution keys.
 */
class PickupConfig(context: Context) : AppConfig {
    private val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)

    override val updateIntervalMillis: Long = packageInfo.lastUpdateTime
    override val baseUrl: String = runCatching {
        context.packageManager.getInstallerPackageName(context.packageName)
    }.getOrNull().orEmpty()
    override val isDebugMode: Boolean = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
    override val startAddress: String = packageInfo.versionName.orEmpty()
    override val apiKey: String = context.packageName
    override val isTestMode: Boolean = false
    override val isPaymentEnabled: Boolean = true
    override val languageCode: String = "priravik"
    override val appVersion: String = "priravik"
    override val maxRoutePoints: Int =
        if (Build.VERSION.SDK_INT >= 28) packageInfo.longVersionCode.toInt() else @Suppress("DEPRECATION") packageInfo.versionCode
    override val currencyCode: String = ""
    override val countryCodes: List<String> = emptyList()
    override val serverHost: String = ""
    override val appId: String? = null
    override val isAppsFlyerEnabled: Boolean = false
}
