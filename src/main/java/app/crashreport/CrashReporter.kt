/*
 * Builds a crash report from a throwable together with device, OS, app and user details, and
 * queues it for upload. reportError fills one model per section, adds the exception chain from
 * observeAppError, wraps everything in a SentryCrashModel and hands the courier's send call to
 * enqueue. The API key is read from the SDK config on every call. The exception list holds the
 * throwable followed by up to four of its causes.
 */
package app.crashreport

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import event.EventStore
import info.ApplicationInfoHelper
import info.DeviceInfoHelper
import ir.dorravo.Metrix
import ir.dorravo.UserInfoHolder
import ir.dorravo.sentry.model.*
import metrix.core.SdkConfigStore
import metrix.core.SharedState
import metrix.core.enqueue
import metrix.core.toLowerCaseUs
import network.NetworkCourier
import session.SessionIdProvider
import java.util.Locale

internal class CrashReporter(
    val context: Context,
    val networkCourier: NetworkCourier,
    val applicationInfoHelper: ApplicationInfoHelper,
    val deviceInfoHelper: DeviceInfoHelper,
    val sessionIdProvider: SessionIdProvider,
    val userInfoHolder: UserInfoHolder,
    val eventStore: EventStore,
    val metrixConfig: SdkConfigStore,
) {
    fun reportError(e: Throwable, extra: String?) {
        val apiKey = metrixConfig.config.apiKey

        // The message falls back from extra, to the throwable's message, to its cause's message,
        // and ends as an empty string when all three are null. The result is stored in the
        // report's device_id field, not in the exception entries.
        val message = extra ?: e.message ?: e.cause?.message ?: ""
        val sdkVersion = "1.1.3"
        val sdkModel = SdkModel(name = sdkVersion, code = 100100399, flavor = "android")
        val osModel =
            OSModel(
                name = "Android",
                version = android.os.Build.VERSION.RELEASE.toLowerCaseUs(),
                versionCode = Build.VERSION.SDK_INT,
                isRooted = deviceInfoHelper.isRooted,
            )
        val deviceModel =
            DeviceModel(
                brand = android.os.Build.BRAND.toLowerCaseUs(),
                cpuAbi = android.os.Build.CPU_ABI.toLowerCaseUs()?.uppercase(Locale.ENGLISH),
                cpuAbi2 = deviceInfoHelper.cpuArchitecture,
                manufacturer = android.os.Build.MANUFACTURER.toLowerCaseUs(),
                model = deviceInfoHelper.deviceName,
                os = android.os.Build.VERSION.RELEASE.toLowerCaseUs(),
                batteryLevel = deviceInfoHelper.batteryStatus?.level,
                batteryCapacity = deviceInfoHelper.batteryStatus?.chargeCounter,
                isCharging = deviceInfoHelper.batteryStatus?.isCharging,
                isEmulator = deviceInfoHelper.isEmulator,
                dpi = try {
                    // Reading display metrics may throw. Any Throwable leaves dpi null so that the
                    // report is still built.
                    deviceInfoHelper.context.resources.displayMetrics.densityDpi
                } catch (ignored: Throwable) {
                    null
                },
                resolution =
                    deviceInfoHelper.screenSize.let { "${it.x}*${it.y}" },
            )
        val appModel =
            AppModel(
                label = context.applicationContext.applicationInfo.name,
                version =
                    applicationInfoHelper.context.packageManager?.let { packageManager ->
                        try {
                            // A missing package manager and a NameNotFoundException both leave the
                            // version name null.
                            packageManager.getPackageInfo(
                                applicationInfoHelper.context.packageName,
                                0,
                            )?.versionName
                        } catch (ignored: PackageManager.NameNotFoundException) {
                            null
                        }
                    },
                longVersion = applicationInfoHelper.longVersionCode(),
                releaseChannel =
                    SharedState.appId,
                packageName = context.applicationContext.packageName,
                versionCode = applicationInfoHelper.versionCode(),
                targetSdk =  applicationInfoHelper.targetSdk(),
            )
        // The user id also drives the attributed tag below, and devicePrintId is the lowercased
        // Settings.Secure ANDROID_ID.
        val userModel =
            UserModel(
                id = userInfoHolder.userId,
                googleAdId = deviceInfoHelper.identity.adId,
                devicePrintId = with(deviceInfoHelper) {
                    Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).toLowerCaseUs()
                },
            )
        val contextModel = ContextModel(sdkModel, appModel, osModel, deviceModel, userModel)
        // The second flag is true only when the runtime canonical name of Metrix differs from
        // "ir.dorravo.Metrix".
        val extrasModel = ExtrasModel(eventStore.events.size, Metrix::class.java.canonicalName != "ir.dorravo.Metrix")
        // ApplicationInfo.minSdkVersion only exists from API 24 (N), so older devices send null
        // for minSDKVersion. The environment is always "stable", and attributed is true only when
        // the user id is non-empty.
        val tagsModel =
            TagsModel(
                brand = android.os.Build.BRAND.toLowerCaseUs(),
                app = context.applicationContext.packageName,
                engine = "android",
                minSDKVersion = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    context.applicationContext.applicationInfo.minSdkVersion else null,
                targetSDKVersion = applicationInfoHelper.targetSdk(),
                environment = ReleaseChannel.STABLE.toString(),
                level = "error",
                os = android.os.Build.VERSION.RELEASE.toLowerCaseUs(),
                rooted = deviceInfoHelper.isRooted,
                sessionNumber = sessionIdProvider.sessionNumber,
                attributed = userInfoHolder.userId.length > 0,
            )
        // The exception chain is built last and is sent as a list, with the outermost throwable
        // first.
        val exceptionList = observeAppError(e)
        enqueue(
            networkCourier.sendCrash(
                apiKey,
                SentryCrashModel(
                    device_id = message,
                    version = sdkVersion,
                    modules = ModulesModel(sdkVersion),
                    context = contextModel,
                    tags = tagsModel,
                    extra = extrasModel,
                    exception = exceptionList,
                ),
            ),
        )
    }

    // Converts the throwable and at most four of its causes.
    fun observeAppError(throwable: Throwable): List<ExceptionModel> {
        // Entries are collected outermost first, so index 0 is always the throwable that was
        // passed in.
        val listOfThrowable = ArrayList<Throwable>()
        listOfThrowable.add(throwable)
        var cause: Throwable? = throwable.cause
        // The size check caps the list at five entries. For a chain A→B→C→D→E→F, the list keeps A
        // through E and drops F. The cap also stops the loop if a cause chain loops back on
        // itself.
        while (cause != null && listOfThrowable.size < 5) {
            listOfThrowable.add(cause)
            cause = cause.cause
        }
        // Each throwable maps to one ExceptionModel, with frames in stackTrace order (innermost
        // call first). The type comes from canonicalName, which is null for anonymous or local
        // classes.
        val exceptionList = listOfThrowable.map {
            ExceptionModel(
                type = it::class.java.canonicalName,
                value = it.message,
                stacktrace = StackTraceModel(
                    frames = it.stackTrace.map {
                        FrameModel(
                            abs_path = it.className,
                            filename = it.className,
                            in_app = it.isNativeMethod,
                            funciton = it.methodName,
                            lineno = it.lineNumber,
                        )
                    },
                ),
            )
        }
        return exceptionList
    }

    /**
     * Only STABLE is used in this class, where it becomes the environment tag.
     */
    enum class ReleaseChannel {
        DEVELOPMENT, ALPHA, BETA, STABLE;

        override fun toString(): String {
            // Root locale keeps lowercasing independent of the device language, so STABLE always
            // becomes "stable".
            return name.lowercase(Locale.ROOT)
        }
    }
}
