package com.priravik.tools

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.media.AudioManager
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import java.util.UUID

/**
 * Device facts the app reports with its requests. What the system does not give (no permission,
 * no SIM, no Wi-Fi) comes back as null, or empty where callers expect text.
 */
object DeviceInfo {
    private const val PREFS = "device_info"
    private const val KEY_DEVICE_ID = "device_id"

    /** Settings.Secure.ANDROID_ID, or "" when the system has none. */
    @JvmStatic
    @SuppressLint("HardwareIds")
    fun getAndroidId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()

    /**
     * The id this install sends as its udid: the ANDROID_ID, or where the system has none a random
     * id made once and kept in the app's preferences.
     */
    @JvmStatic
    fun getDeviceId(context: Context): String {
        getAndroidId(context).takeIf { it.isNotEmpty() }?.let { return it }
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        return prefs.getString(KEY_DEVICE_ID, null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString(KEY_DEVICE_ID, it).apply()
        }
    }

    /** Apps may no longer read the hardware serial, so this is Build.UNKNOWN unless the system gives it. */
    @JvmStatic
    @SuppressLint("HardwareIds", "MissingPermission")
    fun getSerial(context: Context): String =
        runCatching { Build.getSerial() }.getOrNull() ?: Build.UNKNOWN

    @JvmStatic
    fun getMemoryInfo(context: Context): ActivityManager.MemoryInfo? = runCatching {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        ActivityManager.MemoryInfo().also { manager.getMemoryInfo(it) }
    }.getOrNull()

    private fun networkOperator(context: Context): String? = runCatching {
        (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).networkOperator
    }.getOrNull()?.takeIf { it.length >= 5 }

    /** The mobile country code: the first three digits of the network operator, null without one. */
    @JvmStatic
    fun getMCC(context: Context): String? = networkOperator(context)?.substring(0, 3)

    /** The mobile network code, the digits after the MCC, 0 without a network. */
    @JvmStatic
    fun getMNC(context: Context): Int = networkOperator(context)?.substring(3)?.toIntOrNull() ?: 0

    /** Needs a privileged permission since Android 10, so it is null where the system refuses. */
    @JvmStatic
    @SuppressLint("HardwareIds", "MissingPermission")
    fun getImei(context: Context): String? = runCatching {
        (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).imei
    }.getOrNull()

    @Suppress("DEPRECATION")
    private fun wifiInfo(context: Context) = runCatching {
        (context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager).connectionInfo
    }.getOrNull()

    /** The connected Wi-Fi's name without quotes, null when unknown. */
    @JvmStatic
    fun getWifiSSID(context: Context): String? =
        wifiInfo(context)?.ssid?.removeSurrounding("\"")?.takeIf { it.isNotEmpty() && it != WifiManager.UNKNOWN_SSID.removeSurrounding("\"") }

    @JvmStatic
    fun getWifiBSSID(context: Context): String? = wifiInfo(context)?.bssid

    /** Battery charge in percent (0..100). */
    @JvmStatic
    fun getBatteryLevel(context: Context): Int {
        val manager = context.getSystemService(Context.BATTERY_SERVICE) as? BatteryManager ?: return 100
        return manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY).coerceIn(0, 100)
    }

    /** The ring volume in percent of its maximum (0..100). */
    @JvmStatic
    fun getVolumeLevel(context: Context): Int {
        val audio = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager ?: return 100
        val max = audio.getStreamMaxVolume(AudioManager.STREAM_RING)
        return if (max <= 0) 0 else audio.getStreamVolume(AudioManager.STREAM_RING) * 100 / max
    }

    /** A system property (android.os.SystemProperties), "" when it is unset or unreadable. */
    @JvmStatic
    fun getSystemProperty(name: String): String = runCatching {
        Class.forName("android.os.SystemProperties").getMethod("get", String::class.java).invoke(null, name) as String?
    }.getOrNull().orEmpty()
}
