package ir.dorravo.sentry.model

import com.squareup.moshi.Json

/**
 * A crash report in the Sentry store format the SDK's crash endpoint takes.
 */
data class SentryCrashModel(
    val device_id: String?,
    val version: String?,
    val modules: ModulesModel?,
    val context: ContextModel?,
    val tags: TagsModel?,
    val extra: ExtrasModel?,
    val exception: List<ExceptionModel>?,
)

data class ModulesModel(@Json(name = "sdk") val version: String?)

data class SdkModel(val name: String?, val code: Int?, val flavor: String?)

data class OSModel(val name: String?, val version: String?, val versionCode: Int?, @Json(name = "rooted") val isRooted: Boolean?)

data class DeviceModel(
    val brand: String?,
    val cpuAbi: String?,
    val cpuAbi2: String?,
    val manufacturer: String?,
    val model: String?,
    val os: String?,
    val batteryLevel: Int?,
    val batteryCapacity: Int?,
    @Json(name = "charging") val isCharging: Boolean?,
    @Json(name = "emulator") val isEmulator: Boolean?,
    val dpi: Int?,
    val resolution: String?,
)

data class AppModel(
    val label: String?,
    val version: String?,
    val longVersion: Long?,
    val releaseChannel: String?,
    val packageName: String?,
    val versionCode: Int?,
    val targetSdk: Int?,
)

data class UserModel(val id: String?, val googleAdId: String?, val devicePrintId: String?)

data class ContextModel(val sdk: SdkModel?, val app: AppModel?, val os: OSModel?, val device: DeviceModel?, val user: UserModel?)

data class ExtrasModel(val eventsCount: Int?, val renamedPackage: Boolean?)

data class TagsModel(
    val brand: String? = null,
    val app: String? = null,
    val engine: String? = null,
    val targetSDKVersion: Int? = null,
    val minSDKVersion: Int? = null,
    val environment: String? = null,
    val level: String? = null,
    val os: String? = null,
    @Json(name = "os.rooted") val rooted: Boolean? = null,
    val sessionNumber: Int? = null,
    val attributed: Boolean? = null,
)

data class ExceptionModel(val type: String?, val value: String?, val stacktrace: StackTraceModel?)

data class StackTraceModel(val frames: List<FrameModel>?)

data class FrameModel(
    val abs_path: String?,
    val filename: String?,
    val in_app: Boolean?,
    @Json(name = "function") val funciton: String?,
    val lineno: Int?,
)
