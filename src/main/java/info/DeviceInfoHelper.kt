/*
 * Reads device facts for crash reports from Build, the file system, the sticky battery broadcast,
 * the window manager and Google Play services. Every property except identity is a getter, so each
 * read queries afresh and nothing is cached.
 */
package info

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Point
import android.os.BatteryManager
import android.os.Build
import android.view.WindowManager
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import java.io.File

/**
 * What the crash reports tell of the device.
 */
internal class DeviceInfoHelper(val context: Context) {

    class BatteryStatus(val level: Int?, val chargeCounter: Int?, val isCharging: Boolean?)

    class Identity(private val context: Context) {
        /** The advertising id, null where Google Play services can't give it. */
        val adId: String?
            get() = runCatching { AdvertisingIdClient.getAdvertisingIdInfo(context).id }.getOrNull()
    }

    val identity = Identity(context)

    /**
     * True when the build tags carry test-keys or an su binary exists at any of three fixed paths;
     * a null tag list falls through to the file checks.
     */
    val isRooted: Boolean
        get() = Build.TAGS?.contains("test-keys") == true ||
            listOf("/system/bin/su", "/system/xbin/su", "/sbin/su").any { File(it).exists() }

    val isEmulator: Boolean
        get() = Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("robolectric") ||
            Build.MODEL.contains("Emulator") || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu")

    val cpuArchitecture: String?
        get() = Build.SUPPORTED_ABIS.firstOrNull()

    val deviceName: String?
        get() = Build.DEVICE

    /**
     * Registering a null receiver only returns the last sticky battery broadcast, without
     * listening, so the result is null when there is none. The level is null where the extra is
     * missing (read as -1), and a full battery counts as charging.
     */
    val batteryStatus: BatteryStatus?
        get() = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))?.let { intent ->
            val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
            val manager = context.getSystemService(Context.BATTERY_SERVICE) as? BatteryManager
            BatteryStatus(
                level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1).takeIf { it >= 0 },
                chargeCounter = manager?.getIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER),
                isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL,
            )
        }

    /**
     * getRealSize gives the whole display size in pixels, system bars included.
     */
    @Suppress("DEPRECATION")
    val screenSize: Point
        get() = Point().also { (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getRealSize(it) }
}
