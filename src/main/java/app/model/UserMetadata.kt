/*
 * Collects one snapshot of app, device, screen, CPU, OS, locale, OpenGL and notification details
 * into a record that Gson writes out under the SerializedName keys, not the Kotlin property names.
 * The Factory's create reads the hardware, screen, CPU and system helpers, the shared AppConfig
 * and the notification manager, and passes every value to the constructor. Each property defaults
 * to an empty string or zero, and create turns nullable helper values into those same empty
 * values.
 */
package app.model

import android.content.Context
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import app.config2.AppConfig
import app.wear.booleanToInt
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.priravik.tools.DeviceInfo
import com.priravik.tools.OpenGL
import com.priravik.tools.device.CpuInfo
import com.priravik.tools.device.HardwareInfo
import com.priravik.tools.device.ScreenInfo
import com.priravik.tools.device.SystemInfo
import java.util.Locale

data class UserMetadata(
    @SerializedName("AppVersion")
    private val appVersion: String = "",
    @SerializedName("AppVersionCode")
    private val appVersionCode: Int = 0,
    @SerializedName("Pack")
    private val packageName: String = "",
    @SerializedName("AndroidID")
    private val androidId: String = "",
    @SerializedName("SerialNo")
    private val serial: String = "",
    @SerializedName("HWManufacturer")
    private val deviceManufacturer: String = "",
    @SerializedName("HWBrand")
    private val deviceBrand: String = "",
    @SerializedName("HWModel")
    private val deviceModel: String = "",
    @SerializedName("HWBoard")
    private val deviceBoard: String = "",
    @SerializedName("Type")
    private val screenType: String = "",
    @SerializedName("ScreenSize")
    val screenSize: String = "",
    @SerializedName("ScreenResolution")
    val screenResolution: Int = 0,
    @SerializedName("RAM")
    val totalMemory: Long = 0L,
    @SerializedName("CPUHardware")
    val cpuHardware: String = "",
    @SerializedName("CPUModel")
    val cpuModel: String = "",
    @SerializedName("ABI")
    val cpuAbi: String = "",
    @SerializedName("OSVersion")
    val systemVersion: String = "",
    @SerializedName("OSVersionName")
    private val systemVersionName: String = "",
    @SerializedName("ApiLevel")
    private val systemApiLevel: Int = 0,
    @SerializedName("BuildID")
    private val systemBuildId: String = "",
    @SerializedName("OSLocale")
    val systemLocale: String = "",
    @SerializedName("OpenGL")
    val openGlVersion: String = "",
    @SerializedName("Notifications")
    val notifications: String = ""
) {
    companion object Factory {
        /**
         * Builds a new snapshot on each call; nothing is cached between calls.
         */
        fun create(context: Context): UserMetadata {
            // Each info helper is created once, and its values are copied into the constructor
            // arguments below.
            val info = HardwareInfo.create()
            val screen = ScreenInfo.create(context)
            val cpu = CpuInfo.create()
            val system = SystemInfo.create()

            // Overall notification state plus per-channel importance, as JSON
            val notificationsJson = runCatching {
                // Any exception thrown in this block is caught by runCatching, and the field
                // becomes an empty string instead.
                val notificationManager = NotificationManagerCompat.from(context)
                // The map starts with the app-wide enabled flag, converted to an Int by
                // booleanToInt, under the key notificationsAll.
                val mapList = mutableMapOf<String, Int>(
                    "notificationsAll" to notificationManager.areNotificationsEnabled().booleanToInt()
                )
                // Notification channels exist only from API 26, so older systems report just the
                // overall flag.
                if (Build.VERSION.SDK_INT >= 26) {
                    notificationManager.notificationChannels.forEach {
                        // A channel's display name becomes its key, so two channels with the same
                        // name collide and the later one's importance overwrites the earlier one,
                        // e.g. {"notificationsAll": flag, "Alerts": 4}.
                        mapList[it.name.toString()] = it.importance
                    }
                }
                // Gson writes the map as one JSON object string.
                Gson().toJson(mapList)
            }.getOrDefault("")

            // The shared config instance supplies the first three constructor values.
            val config = AppConfig.getInstance()

            // Null screen type or size becomes an empty string, missing memory info becomes 0, and
            // a null locale falls back to English, giving "en".
            return UserMetadata(
                appVersion = config.startAddress,
                appVersionCode = config.maxRoutePoints,
                packageName = config.apiKey,
                androidId = DeviceInfo.getAndroidId(context),
                serial = DeviceInfo.getSerial(context),
                deviceManufacturer = info.manufacturer,
                deviceBrand = info.brand,
                deviceModel = info.model,
                deviceBoard = info.board,
                screenType = screen.type?.toString().orEmpty(),
                screenSize = screen.size?.toString().orEmpty(),
                screenResolution = screen.resolution,
                totalMemory = DeviceInfo.getMemoryInfo(context)?.totalMem ?: 0L,
                cpuHardware = cpu.hardware.orEmpty(),
                cpuModel = cpu.model.orEmpty(),
                cpuAbi = cpu.abi,
                systemVersion = system.version,
                systemVersionName = system.name,
                systemApiLevel = system.apiLevel,
                systemBuildId = system.buildId,
                systemLocale = (system.locale ?: Locale.ENGLISH).language,
                openGlVersion = OpenGL.getOpenGlVersion(context),
                notifications = notificationsJson
            )
        }
    }
}
