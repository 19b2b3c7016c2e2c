/*
 * Gathers stateless helpers in one companion object: wearable checks that turn Play services Task
 * callbacks into suspend results, window inset and system bar size readers, build checks that
 * search AppConfig's appVersion for markers, date, route and span formatters, contact readers and
 * a JobScheduler hook for delayed pushes. The companion holds no fields, so calls can come in any
 * order. Most members wrap platform calls in runCatching or try, so a failure yields a default
 * such as false, 0, -1, "" or null instead of an exception. The alias functions at the end forward
 * to the members above.
 */
package app.ui2

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.wearable.CapabilityClient
import com.google.android.gms.wearable.CapabilityInfo
import com.google.android.gms.wearable.Node
import com.google.android.gms.wearable.Wearable
import com.priravik.base.R
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.app.KeyguardManager
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.PersistableBundle
import android.os.SystemClock
import android.provider.ContactsContract
import android.telephony.TelephonyManager
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.format.DateFormat
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.transition.Fade
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import com.appsflyer.AppsFlyerLib
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.gson.Gson
import com.priravik.priravik.PriravikApplication
import com.priravik.priravik.feature.services.ScheduledNotificationService
import com.priravik.priravik.feature.voip.VoIpCallService
import com.priravik.priravik.struct.Option
import com.priravik.priravik.struct.PushMessage
import com.priravik.priravik.struct.RoutePointResponse
import com.priravik.priravik.struct.status.Plate
import com.priravik.priravik.ui.widgets.LogoImageVIew
import com.priravik.tools.ContextWrapperExtension
import com.priravik.tools.PersianDateTime
import com.priravik.tools.StringExtension
import app.config.StartupResponse
import app.config2.AppConfig
import app.debug.DebugPreferencesProvider
import app.map.ImageRenderer
import app.ui3.FontManager
import app.wear.CommonUtils
import app.wear.ViewUtils
import map.MapUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Has no instance state; every member lives in the companion and is called as AppUtils.name.
 */
class AppUtils {
	companion object {
		/**
		 * Returns whether a wearable device is connected, or null if the Wearable API call failed.
		 */
		suspend fun hasWearable(context: Context): Boolean? {
			// suspendCoroutine parks the caller until NodesCompleteCallback resumes it with the
			// Task's outcome; the catch resumes with null when the node client can't be created,
			// so the caller is not left suspended.
			return suspendCoroutine { continuation ->
				try {
					Wearable.getNodeClient(context).connectedNodes.addOnCompleteListener(NodesCompleteCallback(continuation))
				} catch (e: Throwable) {
					continuation.resume(null)
				}
			}
		}

		/**
		 * Returns whether a reachable wearable advertises the companion app capability,
		 * or null if the Wearable API call failed.
		 */
		suspend fun hasWearableApp(context: Context): Boolean? {
			return suspendCoroutine { continuation ->
				try {
					// Asks only for nodes that are reachable now and advertise the capability
					// named by the wear_capability_name resource, so a paired but disconnected
					// watch gives false.
					Wearable.getCapabilityClient(context)
						.getCapability(context.getString(R.string.wear_capability_name), CapabilityClient.FILTER_REACHABLE)
						.addOnCompleteListener(CapabilityCompleteCallback(continuation))
				} catch (e: Throwable) {
					continuation.resume(null)
				}
			}
		}

		/**
		 * Completion listener for the connected-nodes Task. A successful result counts as true
		 * only with at least one node. The result is cast, so TResult is expected to be a list of
		 * Node.
		 */
		private class NodesCompleteCallback<TResult> constructor(private val continuation: Continuation<Boolean?>) : OnCompleteListener<TResult> {
			override fun onComplete(task: Task<TResult>) {
				if (task.isSuccessful) {
					val nodes: List<Node>? = task.result as List<Node>?
					continuation.resume(nodes != null && nodes.isNotEmpty())
				} else {
					// don't know
					continuation.resume(false)
				}
			}
		}

		/**
		 * Completion listener for the capability Task. A successful result is true only when the
		 * CapabilityInfo lists at least one node.
		 */
		private class CapabilityCompleteCallback<TResult> constructor(private val continuation: Continuation<Boolean?>) : OnCompleteListener<TResult> {
			override fun onComplete(task: Task<TResult>) {
				if (task.isSuccessful) {
					val result = task.result as CapabilityInfo?
					continuation.resume(result != null && !result.nodes.isNullOrEmpty())
				} else {
					// don't know
					continuation.resume(false)
				}
			}
		}

		/**
		 * Installs a window-insets listener that hands the system-bar top inset to onSystemBarsTop
		 * and returns the insets unchanged, so children still receive them. systemBarsTop is
		 * captured per call, so each view keeps its own once-only state; while the top stays 0,
		 * every dispatch reports again.
		 */
		fun View.applyEdgeToEdge(onSystemBarsTop: (Int) -> Unit) {
			var systemBarsTop = 0

			val callback: (View, WindowInsetsCompat, Rect) -> WindowInsetsCompat = { _, insets, _ ->
				val systemBars = insets.systemWindowInsets

				// reported until a non-zero top inset has been received
				if (systemBarsTop == 0) {
					systemBarsTop = systemBars.top
					try {
						onSystemBarsTop(systemBarsTop)
					} catch (e: Throwable) {
						// failures of the callback are ignored
					}
				}

				insets
			}

			val initialPadding = Rect(paddingLeft, paddingTop, paddingRight, paddingBottom)
			ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
				callback(view, insets, initialPadding)
			}
		}

        /**
         * Looks up the framework's status_bar_height dimension by name; getIdentifier gives 0 when
         * the platform has no such resource, so a null context or a missing resource both give 0.
         */
        fun getStatusBarHeight(context: Context?): Int {
            val resourceId = context?.resources?.getIdentifier("status_bar_height", "dimen", "android") ?: 0
            return if (resourceId > 0) (context?.resources?.getDimensionPixelSize(resourceId) ?: 0) else 0
        }

        /**
         * Same lookup as getStatusBarHeight, for navigation_bar_height.
         */
        fun getNavigationBarHeight(context: Context?): Int {
            val resourceId = context?.resources?.getIdentifier("navigation_bar_height", "dimen", "android") ?: 0
            return if (resourceId > 0) (context?.resources?.getDimensionPixelSize(resourceId) ?: 0) else 0
        }

        /**
         * Reports the status bar height to result once. With a view, the height comes from its
         * status-bar insets through ViewUtils. Without one, it comes right away from the resource
         * dimension, and any exception thrown by result is swallowed.
         */
        fun runWhenLaidOut(
            context: Context?,
            view: View?,
            result: (Int) -> Unit
        ) {
            // Guards against ViewUtils delivering insets more than once; only the first delivery
            // reaches result.
            var wasCalled = false
            if (view != null) {
                ViewUtils.doOnStatusBarInsets(view) { statusBarHeight ->
                    // report the height only once
                    if (!wasCalled) {
                        wasCalled = true
                        result(statusBarHeight)
                    }
                }
            } else {
                runCatching {
                    result(getStatusBarHeight(context))
                }
            }
        }

        /**
         * Gives 0 when timeoutSeconds is not positive or startTimeMs is later than now. Now
         * defaults to SystemClock.elapsedRealtime, so startTimeMs must come from the same clock.
         */
        fun getRemainingMillis(startTimeMs: Long, timeoutSeconds: Long, nowElapsedMs: Long? = null): Long {
            val nowMs = nowElapsedMs ?: SystemClock.elapsedRealtime()
            return if (timeoutSeconds > 0L && startTimeMs <= nowMs) (timeoutSeconds * 1000L + nowMs - startTimeMs) else 0L
        }

        /** VoIP away from a trip only once the microphone may be used. */
        fun isVoIpAllowed(context: Context): Boolean =
            ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED

        /**
         * True while the phone reports any call state but idle (ringing or off-hook) or while a
         * VoIpCallService instance exists. Each check that throws, for example with a
         * SecurityException, counts as no call.
         */
        fun isInCall(context: Context?): Boolean {
            val callActive = runCatching {
                val tm = context?.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
                tm != null && tm.callState != TelephonyManager.CALL_STATE_IDLE
            }.getOrDefault(false)
            if (callActive) return true

            val voipActive = runCatching { VoIpCallService.getService() != null }.getOrDefault(false)
            return voipActive
        }

        /**
         * Runs isInCall on Dispatchers.IO so the system-service queries stay off the caller's
         * thread.
         */
        suspend fun checkCallStateAsync(context: Context?): Boolean {
            return withContext(Dispatchers.IO) {
                isInCall(context)
            }
        }

        /**
         * A null context reads as background; otherwise isAppInForeground runs on the IO
         * dispatcher.
         */
        suspend fun checkAppStateAsync(context: Context?): Boolean {
            return withContext(Dispatchers.IO) {
                context != null && isAppInForeground(context)
            }
        }

        fun getTopActivityName(context: Context?): String {
            return getTopActivityClassName(context)
        }

        /**
         * Asks ActivityManager for the single most recent task and takes its top activity. On
         * recent Android versions getRunningTasks reports only this app's own tasks. With fullName
         * false, "com.a.b.MainActivity" gives "MainActivity". The result is "" when nothing is
         * found or a call throws.
         */
        fun getTopActivityClassName(context: Context?, fullName: Boolean = false): String {
            val className = kotlin.runCatching {
                val manager = context?.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
                manager
                    ?.getRunningTasks(1)?.takeIf { it.size >= 1 }?.let { it[0].topActivity }
                    ?.let {
                        if (fullName) {
                            it.className
                        } else {
                            // simple name: the part after the last dot
                            val parts = it.className.split("[.]".toRegex()).toTypedArray()
                            parts.getOrNull(parts.size - 1)
                        }
                    }
            }.onFailure {
                it.printStackTrace()
            }.getOrDefault("")
            return className.orEmpty()
        }

        /**
         * Union of two option lists: every option of list2, plus those of list1 whose optionId
         * appears nowhere in list2. Results pass through a HashSet, so order is not kept and equal
         * entries collapse. When either list is null or empty, the other is returned as it is, not
         * copied.
         */
        fun mergeUniqueOptions(list1: List<Option>?, list2: List<Option>?): List<Option>? {
            if (list1.isNullOrEmpty()) return list2
            if (list2.isNullOrEmpty()) return list1

            val result = HashSet<Option>(list2)

            for (item in list1) {
                var found = false
                for (other in list2) {
                    if (item.optionId == other.optionId) {
                        found = true
                    }
                }
                if (!found) {
                    result.add(item)
                }
            }
            return ArrayList(result)
        }

        /**
         * The JVM's http.agent property with every non-ASCII character removed; "" when the
         * property is unset or reading it throws.
         */
        fun getUserAgent(): String {
            return kotlin.runCatching {
                System.getProperty("http.agent")
                    ?.replace("[^\\p{ASCII}]".toRegex(), "")
                    .orEmpty()
            }.getOrDefault("")
        }

        /**
         * Compares the full class name of the most recent task's top activity with
         * activityClass.name. There is no task, no manager or a throw in each of the false cases.
         */
        fun isActivityOnTop(context: Context?, activityClass: Class<*>): Boolean {
            val result = kotlin.runCatching {
                val manager = context?.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
                manager?.getRunningTasks(1)?.takeIf { it.size >= 1 }?.let {
                    it[0].topActivity?.className == activityClass.name
                }
            }.onFailure {
                it.printStackTrace()
            }.getOrNull()
            return result == true
        }

        /**
         * The application context answers from PriravikApplication's own foreground state. Any other
         * context needs a foreground process whose package list includes this package.
         */
        fun isAppInForeground(context: Context): Boolean {
            if (context is PriravikApplication) return PriravikApplication.inForeground
            val manager = ContextCompat.getSystemService(context, ActivityManager::class.java) ?: return false
            // Only processes at IMPORTANCE_FOREGROUND are checked for this package; a null process
            // list gives false.
            manager.runningAppProcesses?.forEach { processInfo ->
                if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    processInfo.pkgList.forEach { packageName ->
                        if (packageName == context.packageName) {
                            return true
                        }
                    }
                }
            }
            return false
        }

        /**
         * Builds an ACTION_VIEW intent for an http URL in the BROWSABLE category and checks
         * whether any activity handles it. It first looks for an exported activity via
         * resolveActivityInfo, then for any match via resolveActivity. A null context or a thrown
         * exception gives false.
         */
        fun hasBrowser(context: Context?): Boolean {
            val hasBrowser = runCatching {
                var result = false
                context?.let {
                    val browserIntent = Intent()
                    browserIntent.addCategory(Intent.CATEGORY_BROWSABLE)
                    browserIntent.setAction(Intent.ACTION_VIEW)
                    browserIntent.setData(Uri.parse("http://www.site.com"))
                    val componentInfo: ActivityInfo? = browserIntent.resolveActivityInfo(it.packageManager, browserIntent.flags)
                    if (componentInfo != null && componentInfo.exported) {
                        result = true
                    }
                    if (!result && browserIntent.resolveActivity(it.packageManager) != null) {
                        result = true
                    }
                }
                result
            }
            return hasBrowser.getOrDefault(false)
        }

        /**
         * Matches "brocar" anywhere in appVersion, ignoring case; a null or empty version is
         * false. The carrier, price and tariff flags below all follow this check.
         */
        fun isBrocarBuild(): Boolean {
            val appVersion = AppConfig.getInstance().appVersion
            if (appVersion.isNullOrEmpty()) return false

            return appVersion.lowercase(Locale.getDefault()).contains("brocar")
        }

        /** Screens are named in analytics by their class, as "OrderFragment". */
        fun screenName(context: Context?): String? = context?.javaClass?.simpleName

        /** Tariffs are served by several carriers to choose from only in the bargaining (brocar) build. */
        fun isCarriersEnabled(): Boolean = isBrocarBuild()

        /** Orders carry the price the user offers only in the bargaining (brocar) build. */
        fun shouldSendPrice(): Boolean = isBrocarBuild()

        /** The user types the price offered (the bargaining build) instead of only taking the calculated one. */
        fun isPriceInputEnabled(): Boolean = shouldSendPrice()

        /** With carriers, the order screen lists the first category's tariffs and opens their carriers on a tap. */
        fun isNewTariffsUi(): Boolean = isCarriersEnabled()

        /** The comment as an order sends it: trimmed, null when blank. */
        fun prepareComment(comment: String?): String? = comment?.trim()?.ifEmpty { null }

        /**
         * Cancels the JobScheduler job with this id, such as one set by schedulePushNotification.
         * Unknown ids and a null context do nothing.
         */
        fun cancelJob(context: Context?, jobId: Int) {
            if (context != null) {
                val scheduler = ContextCompat.getSystemService(context, JobScheduler::class.java)
                scheduler?.cancel(jobId)
            }
        }

        /**
         * Walks by code point, so a character outside the Basic Multilingual Plane advances i by
         * two chars and is never split.
         */
        fun containsArabic(s: String): Boolean {
            var i = 0
            while (i < s.length) {
                val cp = s.codePointAt(i)
                if (cp in 1536 until 1761) return true // Arabic letters, marks and digits
                i += Character.charCount(cp)
            }
            return false
        }

        fun setViewVisibility(view: View?, newVisibility: Int) {
            view?.let { ViewUtils.setVisibility(view, newVisibility) }
        }

        /**
         * Compares Build.BRAND without case, so "tcl" and "Tcl" also make this false.
         */
        fun isNotTclDevice(): Boolean {
            return !Build.BRAND.equals("TCL", ignoreCase = true)
        }

        /**
         * Passes the debug preferences' isNewOrderViewEnabled to CommonUtils.isTrue; without a
         * provider or preferences the value passed is null.
         */
        fun isTrueFlag(debugPreferencesProvider: DebugPreferencesProvider?): Boolean {
            return CommonUtils.isTrue(debugPreferencesProvider?.getDebugPreferences()?.isNewOrderViewEnabled)
        }

        fun parseVersionParts(version: String?): IntArray? {
            return runCatching {
                val numList = version?.split("\\.".toRegex())?.toTypedArray() ?: arrayOf()
                val major = numList[0].toInt()
                val minor = numList[1].toInt()
                val patch = numList[2].toInt()
                intArrayOf(major, minor, patch)
            }.getOrNull()
        }

        /**
         * Null equals only null. Otherwise the sizes must match and items are compared pairwise
         * with ==, so [1, null] equals [1, null] but not [null, 1].
         */
        fun <T> listsEqual(a: List<T>?, b: List<T>?): Boolean {
            if (a == null && b != null) return false
            if (a != null && b == null) return false
            if (a == null && b == null) return true
            if (a?.size != b?.size) return false
            for (i in (a?.indices ?: emptyList())) {
                val itemA = a?.getOrNull(i)
                val itemB = b?.getOrNull(i)
                if (itemA == null) {
                    if (itemB != null) return false
                } else {
                    if (itemA != itemB) return false
                }
            }
            return true
        }

        /**
         * Each part is padded to two digits: 3, 7, 12 gives "03.07.12". Values of 100 or more are
         * written in full.
         */
        fun formatVersion(maj: Int, min: Int, build: Int): String {
            return "${padTwoDigits(maj)}.${padTwoDigits(min)}.${padTwoDigits(build)}"
        }

        fun padTwoDigits(value: Int): String {
            return if (value < 10) "0$value" else value.toString()
        }

        /**
         * Looks for "maxim" anywhere in appVersion, ignoring case. Every marker that isIranBuild
         * and isMaximPartnerBuild search for begins with "maxim", so those builds count here too.
         */
        fun isMaximBuild(): Boolean {
            val appVersion = AppConfig.getInstance().appVersion
            if (appVersion.isNullOrEmpty()) return false

            return appVersion.lowercase(Locale.ROOT).contains("maxim".lowercase(Locale.ROOT))
        }

        /** A build for a partner: any build but the main one. */
        fun isPartnerBuild(): Boolean = !isMaximBuild()

        /**
         * Counts whole calendar days by stepping one day at a time until day-of-year and year both
         * match, so the time of day is ignored. 23:50 to 00:10 the next day gives 1, and the
         * reverse order gives -1. Both calendars are cloned, so the caller's are untouched, and
         * the loop runs once per day between them.
         */
        fun daysBetween(first: Calendar, second: Calendar): Int {
            val startDate = first.clone() as Calendar
            val endDate = second.clone() as Calendar
            var days = 0
            if (startDate.compareTo(endDate) <= 0) {
                while (startDate.get(Calendar.DAY_OF_YEAR) != endDate.get(Calendar.DAY_OF_YEAR) ||
                    startDate.get(Calendar.YEAR) != endDate.get(Calendar.YEAR)
                ) {
                    days++
                    startDate.add(Calendar.DAY_OF_MONTH, 1)
                }
            } else {
                while (startDate.get(Calendar.DAY_OF_YEAR) != endDate.get(Calendar.DAY_OF_YEAR) ||
                    startDate.get(Calendar.YEAR) != endDate.get(Calendar.YEAR)
                ) {
                    days--
                    startDate.add(Calendar.DAY_OF_MONTH, -1)
                }
            }
            return days
        }

        /**
         * Reads the framework's config_navBarInteractionMode integer. Before Android 10, with no
         * context, or without that resource, the answer is false.
         */
        fun isGestureNavigation(context: Context?): Boolean {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val resources = context?.resources
                val resourceId = resources?.getIdentifier("config_navBarInteractionMode", "integer", "android")
                if (resourceId != null) {
                    if (resourceId > 0) {
                        // 2 is the gesture navigation mode
                        return resources?.getInteger(resourceId) == 2
                    }
                }
            }
            return false
        }

        /**
         * A BitmapDrawable's own bitmap is returned, not a copy. Any other drawable is drawn at
         * its intrinsic size into a new ARGB_8888 bitmap. That needs a positive intrinsic width
         * and height, since createBitmap throws otherwise.
         */
        fun drawableToBitmap(drawable: Drawable?): Bitmap? {
            return when (drawable) {
                is BitmapDrawable -> drawable.bitmap
                null -> null
                else -> {
                    val bitmap = Bitmap.createBitmap(
                        drawable.intrinsicWidth,
                        drawable.intrinsicHeight,
                        Bitmap.Config.ARGB_8888
                    )
                    val canvas = Canvas(bitmap)
                    drawable.setBounds(0, 0, canvas.width, canvas.height)
                    drawable.draw(canvas)
                    bitmap
                }
            }
        }

        /**
         * code, when given, is passed as the minimum Play services version the check requires.
         * Anything but ConnectionResult.SUCCESS, a null context or an exception gives false.
         */
        fun isGooglePlayAvailable(c: Context?, code: Int? = null): Boolean {
            return runCatching {
                var result = false
                c?.let {
                    GoogleApiAvailability.getInstance()?.let {
                        val gpsAvailabilityCode = if (code != null) it.isGooglePlayServicesAvailable(c, code) else it.isGooglePlayServicesAvailable(c)
                        result = gpsAvailabilityCode == ConnectionResult.SUCCESS
                    }
                }
                result
            }.getOrDefault(false)
        }

        /**
         * Measures container without limits, then caps its width at parentWidth when it would be
         * wider, and uses WRAP_CONTENT otherwise. A parentWidth of 0 or less leaves its layout
         * params alone. Next it walks parentContainer's children in order, measuring each and
         * giving it an end margin equal to the container's width, and stops once their summed
         * heights reach the container's measured height. Example: with a container 120 high and
         * children 50 high, the first three get the margin (running totals 0, 50 and 100 are below
         * 120) and later ones don't.
         */
        fun fitContainerWidth(parentContainer: ViewGroup?, container: ViewGroup?, parentWidth: Int) {
            container?.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)

            val dstWidth: Int? = if (parentWidth > 0) parentWidth else null
            if (dstWidth != null) {
                if ((container?.measuredWidth ?: 0) > dstWidth) {
                    container?.layoutParams?.width = dstWidth
                } else {
                    container?.layoutParams?.width = ViewGroup.LayoutParams.WRAP_CONTENT
                }
                container?.requestLayout()
            }

            // The width used for the margins: the capped layout width when it is positive and
            // below the measured width, otherwise the measured width.
            val containerWidth = container?.let {
                if (((it.layoutParams?.width ?: 0) > 0) && ((it.layoutParams?.width ?: 0) < it.measuredWidth))
                    it.layoutParams?.width
                else
                    it.measuredWidth
            }
            val containerHeight = container?.measuredHeight

            val cnt = parentContainer?.childCount ?: 0
            var totalHeight = 0
            for (i in 0 until cnt) {
                val view = parentContainer?.getChildAt(i)
                if ((totalHeight < (containerHeight ?: 0))) {
                    view?.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)
                    totalHeight += view?.measuredHeight ?: 0

                    (view?.layoutParams as? ViewGroup.MarginLayoutParams)?.let { it ->
                        it.marginEnd = containerWidth ?: 0
                        view.layoutParams = it
                    }
                }
            }
        }

        /**
         * Only Priravik builds are tinted. SRC_IN keeps the logo's shape and fills it with the
         * color.
         */
        fun tintLogo(logoView: LogoImageVIew?) {
            runCatching {
                if (logoView != null && isPriravikBuild()) {
                    logoView.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                        ContextCompat.getColor(logoView.context, R.color.BlackColor),
                        BlendModeCompat.SRC_IN
                    )
                }
            }
        }

        /** True when both lists hold equal options in the same order (null equals only null). */
        fun isSameOptionList(first: List<com.priravik.priravik.struct.Option>?, second: List<com.priravik.priravik.struct.Option>?): Boolean =
            first == second

        /** True when the device has a WebView to show pages in (CookieManager throws without one). */
        fun isWebViewSupported(context: Context?): Boolean =
            context != null && runCatching { android.webkit.CookieManager.getInstance() }.isSuccess

        /**
         * With Google Play services both the GPS and the network provider must be on; without them
         * either one suffices. A null context or no LocationManager gives false.
         */
        fun isLocationEnabled(context: Context?): Boolean {
            var result = false
            context?.let { ctx ->
                val locationManager = ctx.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
                locationManager?.let {
                    val isGpsEnabled = it.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    val isNetworkEnabled = it.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                    result = if (isGooglePlayAvailable(context)) {
                        isGpsEnabled && isNetworkEnabled
                    } else {
                        isGpsEnabled || isNetworkEnabled
                    }
                }
            }
            return result
        }

        /**
         * One Fade serves both entering and leaving. Excluding the status and navigation bar
         * backgrounds keeps them from fading with the content.
         */
        fun setupFadeTransition(activity: Activity) {
            val fade = Fade().apply {
                excludeTarget(android.R.id.statusBarBackground, true)
                excludeTarget(android.R.id.navigationBarBackground, true)
            }

            activity.window.enterTransition = fade
            activity.window.exitTransition = fade
        }

        /**
         * Checks only ACCESS_FINE_LOCATION, so an app granted only coarse location reads as false.
         */
        fun hasLocationPermission(context: Context?): Boolean {
            return context != null && ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        }

        /**
         * The month index is 0-based, as in Calendar.MONTH. With short set and the months_short
         * array available, the array entry is used. Otherwise it takes the full *_in_date string,
         * with "Unknown" for an index outside 0..11.
         */
        private fun getMonthName(context: Context?, month: Int, short: Boolean): String? {
            val array = context?.resources?.getStringArray(R.array.months_short)
            return if (short && array != null && month <= array.size) array[month] else when (month) {
                0 -> context?.getString(R.string.january_in_date)
                1 -> context?.getString(R.string.february_in_date)
                2 -> context?.getString(R.string.march_in_date)
                3 -> context?.getString(R.string.april_in_date)
                4 -> context?.getString(R.string.may_in_date)
                5 -> context?.getString(R.string.june_in_date)
                6 -> context?.getString(R.string.july_in_date)
                7 -> context?.getString(R.string.august_in_date)
                8 -> context?.getString(R.string.september_in_date)
                9 -> context?.getString(R.string.october_in_date)
                10 -> context?.getString(R.string.november_in_date)
                11 -> context?.getString(R.string.december_in_date)
                else -> "Unknown"
            }
        }

        /**
         * Overlays options_2 on options_1 by optionId, keeping options_1's order. Options found
         * only in options_2 are dropped. Example: options_1 [A1, B1] and options_2 [A2 with
         * useNoRepeat 1, C2] give [A1, B1] when handleMultipleUse is false and [A2, B1] when it is
         * true.
         */
        fun mergeOptions(
            options_1: List<Option>?,
            options_2: List<Option>?,
            handleMultipleUse: Boolean
        ): List<Option>? {
            return when {
                // An empty first list yields a copy of the second (null stays null), and the
                // reverse.
                options_1.isNullOrEmpty() -> if (options_2 == null) null else options_2.toMutableList()
                options_2.isNullOrEmpty() -> if (options_1 == null) null else options_1.toMutableList()
                else -> {
                    val options: MutableList<Option> = arrayListOf()
                    for (it in options_1) {
                        var found = false
                        for (it2 in options_2) {
                            // Every options_2 entry with the same id is added in place of the
                            // options_1 one when handleMultipleUse is set or its useNoRepeat is
                            // below 1. Several such matches add several entries; with none, the
                            // options_1 entry stays.
                            if ((it.optionId == it2.optionId) && (handleMultipleUse || it2.useNoRepeat.toInt() < 1)) {
                                options.add(it2)
                                found = true
                            }
                        }

                        if (!found) options.add(it)
                    }
                    options
                }
            }
        }

        /**
         * Manufacturer, model and Android release joined by slashes.
         */
        fun getDeviceInfo(): String {
            return "${Build.MANUFACTURER}/${Build.MODEL}/${Build.VERSION.RELEASE}"
        }

        /**
         * Finds badge_frame_layout inside parent, or inflates layout_badge and adds it, so
         * repeated calls reuse one badge. layoutParamsTransform applies only to a newly inflated
         * badge. The text gets Persian digits when LanguageHandler says so, plus the background
         * and medium font. Cancelling the animation and resetting the scale undoes a hideBadge
         * still running, whose end action then never hides it.
         */
        fun showBadge(
            context: Context,
            bgRes: Int,
            parent: ViewGroup?,
            value: String,
            layoutParamsTransform: ((ViewGroup.LayoutParams?) -> ViewGroup.LayoutParams?)? = null
        ) {
            var v = parent?.findViewById<View>(R.id.badge_frame_layout)
            if (v == null) {
                v = LayoutInflater.from(context).inflate(R.layout.layout_badge, parent, false)
                layoutParamsTransform?.let { l ->
                    v?.let { v ->
                        v.layoutParams = l(v.layoutParams)
                    }
                }
                parent?.addView(v)
            }

            val badgeText = v?.findViewById<TextView>(R.id.badge_text_view)

            badgeText?.apply {
                text = if (LanguageHandler.usesPersianDigits()) value.toPersianDigits() else value
                background = ContextCompat.getDrawable(context, bgRes)
            }

            FontManager.applyMediumTo(badgeText)

            badgeText?.animate()?.cancel()
            badgeText?.scaleX = 1f
            badgeText?.scaleY = 1f

            v?.visibility = View.VISIBLE
        }

        /**
         * Shrinks the badge text to zero over 200 ms, then makes the badge INVISIBLE so it keeps
         * its place in the layout. A missing or already hidden badge is left alone.
         */
        fun hideBadge(parent: ViewGroup?) {
            val badge = parent?.findViewById<View>(R.id.badge_frame_layout)
            if (badge != null) {
                val textView: TextView = badge.findViewById(R.id.badge_text_view)
                if (badge.visibility == View.VISIBLE) {
                    textView.animate().cancel()
                    textView.animate().scaleX(0f).scaleY(0f).setDuration(200L).setListener(null)
                        .withEndAction { badge.visibility = View.INVISIBLE }
                        .start()
                }
            }
        }

        /** A date as the profile forms keep it, day first: 5, 3, 1990 gives "05.03.1990". */
        fun formatDate(day: Int, month: Int, year: Int): String =
            String.format(Locale.US, "%02d.%02d.%04d", day, month, year)

        /** The day, month and year of a date that formatDate wrote; null for any other text. */
        fun splitDate(date: String?): List<Int>? =
            date?.split('.')?.map { it.trim().toIntOrNull() ?: return null }?.takeIf { it.size == 3 }

        /**
         * The language of LanguageHandler's override locale picks the layout. Persian gives the
         * day in Persian digits with the Persian calendar's month. Chinese gives the month, then
         * the day, then 日. Mongolian, English and Arabic give the month, then the day. Any other
         * language, including no override, gives the day, then the month. A throw while reading
         * the locale or formatting gives "".
         */
        fun formatDate(context: Context?, cal: Calendar, isShortMonth: Boolean = true): String {
            val locale = runCatching {
                LanguageHandler.instance.overrideLocale?.language
            }.onFailure {
                it.printStackTrace()
            }.getOrElse { return "" }
            return runCatching {
                when (locale) {
                    "fa" -> {
                        // getMonthName takes a 0-based index, so pCal.month is shifted down by
                        // one.
                        val pCal = PersianDateTime.valueOf(cal)
                        String.format(
                            Locale.US,
                            "%s %s",
                            pCal.day.toString().toPersianDigits(),
                            getMonthName(context, (pCal.month - 1), isShortMonth)
                        )
                    }

                    "zh" -> String.format(
                        "%s%s日",
                        getMonthName(context, cal[Calendar.MONTH], isShortMonth),
                        cal[Calendar.DAY_OF_MONTH]
                    )

                    "mn" -> String.format(
                        "%s %s",
                        getMonthName(context, cal[Calendar.MONTH], isShortMonth),
                        cal[Calendar.DAY_OF_MONTH]
                    )

                    "en" -> String.format(
                        "%s %s",
                        getMonthName(context, cal[Calendar.MONTH], isShortMonth),
                        cal[Calendar.DAY_OF_MONTH]
                    )

                    "ar" -> String.format(
                        "%s %s",
                        getMonthName(context, cal[Calendar.MONTH], isShortMonth),
                        cal[Calendar.DAY_OF_MONTH]
                    )

                    else -> String.format(
                        "%s %s",
                        cal[Calendar.DAY_OF_MONTH],
                        getMonthName(context, cal[Calendar.MONTH], isShortMonth)
                    )
                }
            }.onFailure {
                it.printStackTrace()
            }.getOrDefault("")
        }

        /**
         * A null locale or a throwing wrap returns c unchanged.
         */
        fun wrapContextWithLocale(c: Context, locale: Locale?): Context {
            return runCatching {
                locale?.let { ContextWrapperExtension.wrap(c, it) } ?: c
            }.getOrDefault(c)
        }

        /**
         * Bolds the first case-insensitive match of query in content. Blank content or query, or
         * no match, gives content without a span, and "" for null content.
         */
        fun highlightMatch(content: String?, query: String?): Spannable {
            if (content.isNullOrBlank() || query.isNullOrBlank())
                return content?.let { SpannableString(it) } ?: SpannableString("")

            val lowerContent = content.lowercase(Locale.getDefault())
            val lowerQuery = query.lowercase(Locale.getDefault())

            val start = lowerContent.indexOf(lowerQuery)
            if (start >= 0) {
                try {
                    val spannable = SpannableString(content)
                    spannable.setSpan(StyleSpan(Typeface.BOLD), start, start + query.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    return spannable
                } catch (ex: Exception) {
                    // exception when indexes are out of content range
                }
            }

            return content.let { SpannableString(it) }
        }

        /**
         * A null date reads as today. Otherwise "today" is the day of the year in the given
         * timezone, or the device zone when it is null. A match gives the Today string. Another
         * day gives the weekday in the override locale, first letter upper-cased, placed with
         * formatDate's full month form by sharedIntercityOrderTimeFmt.
         */
        fun formatDayLabel(context: Context?, date: Date?, timezone: String?): String {
            if (date == null) return context?.getString(R.string.Today).orEmpty()

            val calendar = Calendar.getInstance(Locale.US)
            if (timezone != null) calendar.timeZone = TimeZone.getTimeZone(timezone)
            val today = calendar.get(Calendar.DAY_OF_YEAR)
            calendar.timeInMillis = date.time

            return if (calendar.get(Calendar.DAY_OF_YEAR) == today)
                context?.getString(R.string.Today) ?: ""
            else {
                if (context == null) return ""
                val fmt = SimpleDateFormat("EE", LanguageHandler.instance.overrideLocale)
                var dayOfWeek = fmt.format(date.time)
                if (dayOfWeek.isNotEmpty()) dayOfWeek = dayOfWeek[0].uppercase() + dayOfWeek.substring(1)
                return context.getString(R.string.sharedIntercityOrderTimeFmt, dayOfWeek, formatDate(context, calendar, false)) ?: ""
            }
        }

        /**
         * Reads the first row of the picked contact URI and returns the pair as (phone number,
         * display name), in that order. A cursor without those columns throws inside runCatching,
         * which prints the error and leaves null.
         */
        fun readContact(context: Context, data: Intent): Pair<String, String>? {
            data.data?.let { contactUri ->
                var ret: Pair<String, String>? = null
                kotlin.runCatching {
                    context.contentResolver.query(contactUri, null, null, null, null)?.use {
                        if (it.moveToFirst()) {
                            val name = it.getString(it.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME))
                            val phoneNumber = it.getString(it.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER))
                            ret = Pair(phoneNumber, name)
                        }
                    }
                }.onFailure {
                    it.printStackTrace()
                }

                return ret
            }
            return null
        }

        /**
         * Same lookup, returning only the number. A null intent, URI or context, an empty cursor
         * or a failure gives null.
         */
        fun readPhoneNumber(context: Context?, data: Intent?): String? {
            data?.data?.let { contactUri ->
                kotlin.runCatching {
                    context?.contentResolver?.query(contactUri, null, null, null, null)?.use {
                        if (it.moveToFirst()) {
                            val phoneNumber = it.getString(it.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER))
                            return phoneNumber
                        }
                    }
                }.onFailure {
                    it.printStackTrace()
                }
            }
            return null
        }

        /**
         * null becomes "".
         */
        fun safeToString(o: Any?): String {
            return o?.toString().orEmpty()
        }

        /**
         * JvmName keeps this extension from clashing with the function above on the JVM, where
         * both compile to a static method taking one Object.
         */
        @JvmName("safeToStringOf")
        fun Any?.safeToString(): String = safeToString(this)

        /**
         * null without a context; otherwise DeviceIdentity's device id for this context and the
         * debug preferences, if any.
         */
        fun buildLabel(context: Context?, debugPreferencesProvider: DebugPreferencesProvider? = null): String? {
            return context?.let { DeviceIdentity(it, debugPreferencesProvider?.getDebugPreferences()).getDeviceId() }
        }

        /**
         * Builds the terms sentence as HTML links. When the startup response has both URLs, both
         * go into privacy_policy_fmt; when it has one, a single link goes into
         * privacy_policy_fmt_simple. A null context or any failure gives empty text.
         */
        fun buildTermsText(context: Context?, startupResponse: StartupResponse?): Spanned {
            if (context == null) return SpannableString("")

            return runCatching {
                if (startupResponse != null) {
                    if (!startupResponse.serviceRulesUrl.isNullOrEmpty() && !startupResponse.privacyPolicyUrl.isNullOrEmpty()) {
                        StringExtension.fromHtml(
                            String.format(
                                context.getString(R.string.privacy_policy_fmt),
                                String.format(context.getString(R.string.link_fmt), startupResponse.serviceRulesUrl, context.getString(R.string.service_rules)),
                                String.format(context.getString(R.string.link_fmt), startupResponse.privacyPolicyUrl, context.getString(R.string.personal_data))
                            )
                        )
                    } else {
                        // a single link; the privacy policy wins over the service rules
                        var linkText = context.getString(R.string.service_rules)
                        // With neither URL set, the single link shows the service-rules text with
                        // an empty URL.
                        var linkUrl = if (!startupResponse.serviceRulesUrl.isNullOrEmpty()) startupResponse.serviceRulesUrl else ""
                        if (!startupResponse.privacyPolicyUrl.isNullOrEmpty()) {
                            linkUrl = startupResponse.privacyPolicyUrl
                            linkText = context.getString(R.string.personal_data)
                        }
                        StringExtension.fromHtml(
                            String.format(
                                context.getString(R.string.privacy_policy_fmt_simple),
                                String.format(context.getString(R.string.link_fmt), linkUrl, linkText)
                            )
                        )
                    }
                } else if (isMaximBuild()) {
                    // Without a startup response, the main build builds both links from the
                    // override's serverCode, falling back to "en"; other builds get empty text.
                    val overrideInfo = LanguageHandler.instance.overrideInfo
                    val termsLink = String.format(
                        context.getString(R.string.link_fmt),
                        "http://terms.example/${overrideInfo?.serverCode ?: "en"}/term/offer/",
                        context.getString(R.string.service_rules)
                    )
                    val privacyLink = String.format(
                        context.getString(R.string.link_fmt),
                        "http://privacy.example/${overrideInfo?.serverCode ?: "en"}/privacy/",
                        context.getString(R.string.personal_data)
                    )
                    StringExtension.fromHtml(String.format(context.getString(R.string.privacy_policy_fmt), termsLink, privacyLink))
                } else {
                    SpannableString("")
                }
            }.onFailure {
                it.printStackTrace()
            }.getOrDefault(SpannableString(""))
        }

        /**
         * Addresses are joined by a non-breaking space, an arrow and a space, so each arrow stays
         * on the line of the address before it: A, B, C gives "A → B → C" with non-breaking spaces
         * before the arrows. Each point's address is taken with order_status.
         */
        fun formatRoute(order_status: Int?, route: List<RoutePointResponse>?): String {
            var output = ""
            if (route != null) {
                for (i in 0 until route.size) {
                    if (i > 0) {
                        output += "\u00A0→ "
                    }
                    output += route[i]?.getAddress(order_status) ?: ""
                }
            }
            return output
        }

        /**
         * Same joining for plain strings; a null entry adds no text, but its arrow still appears.
         */
        fun formatRouteStrings(route: List<String?>?): String {
            var output = ""
            if (route != null) {
                for (i in 0 until route.size) {
                    if (i > 0) {
                        output += "\u00A0→ "
                    }
                    output += route.getOrNull(i) ?: ""
                }
            }
            return output
        }

        /**
         * Number of activities in the most recent task, or -1 when there is no manager, no task or
         * the call throws.
         */
        fun getTopTaskActivityCount(context: Context?): Int {
            val manager = context?.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            if (manager != null) {
                try {
                    val runningTasks = manager.getRunningTasks(1)
                    if (runningTasks != null && runningTasks.size >= 1) {
                        return runningTasks[0].numActivities
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
            return -1
        }

        /**
         * Draws a round avatar on a transparent square of sizePx, with up to two centred lines of
         * text. The first line starts at 45% of the size and the second at 70% of that; both are
         * shrunk, then cut with ".." to fit 75% of the width. Any failure, such as a size of 0,
         * gives null.
         */
        fun createInitialsAvatar(
            sizePx: Int,
            bgColor: Int,
            textColor: Int,
            line1: String?,
            line2: String?
        ): Bitmap? {
            return kotlin.runCatching {
                var line1 = line1.orEmpty()
                var line2 = line2.orEmpty()
                // Bitmap with alpha
                val icon = Bitmap.createBitmap(sizePx, sizePx, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(icon)

                val bgPaint = Paint().apply {
                    isAntiAlias = true
                    color = bgColor
                }

                val textPaint1 = TextPaint().apply {
                    isAntiAlias = true
                    color = textColor
                    textAlign = Paint.Align.CENTER
                    textSize = sizePx * 0.45f
                }

                val textPaint2 = TextPaint().apply {
                    isAntiAlias = true
                    color = textColor
                    textAlign = Paint.Align.CENTER
                    textSize = textPaint1.textSize * 0.7f
                }

                // Fit text inside circle (simple)
                val maxWidth = sizePx * 0.75f
                // Each paint shrinks in 1 px steps until its line fits maxWidth or its size
                // halves. At sizePx 100 that is 45 down to 22.5 for the first line and 31.5 down
                // to 15.75 for the second.
                fitTextSize(line1, textPaint1, 1f, maxWidth, textPaint1.textSize / 2f)
                fitTextSize(line2, textPaint2, 1f, maxWidth, textPaint2.textSize / 2f)

                // truncate lines that still don't fit
                var numOfCharsToFitIntoWidth = textPaint1.breakText(line1, true, maxWidth, null)
                if (line1.length > numOfCharsToFitIntoWidth) {
                    line1 = line1.substring(0, numOfCharsToFitIntoWidth) + ".."
                }
                numOfCharsToFitIntoWidth = textPaint2.breakText(line2, true, maxWidth, null)
                if (line2.length > numOfCharsToFitIntoWidth) {
                    line2 = line2.substring(0, numOfCharsToFitIntoWidth) + ".."
                }

                // Clears to transparent so the corners outside the circle stay see-through.
                canvas.drawARGB(0, 0, 0, 0)
                val cx = sizePx / 2f
                val cy = sizePx / 2f
                canvas.drawCircle(cx, cy, cx, bgPaint)
                if (line1.isNotEmpty())
                    // The first line's baseline sits at the centre, and the second line's one text
                    // size below it.
                    canvas.drawText(line1, cx, cy, textPaint1)

                if (line2.isNotEmpty())
                    canvas.drawText(line2, cx, cy + textPaint2.textSize, textPaint2)

                Bitmap.createScaledBitmap(icon, sizePx, sizePx, false)
            }.getOrNull()
        }

        /**
         * Changes paint.textSize in place, so callers read the shrunk size from the paint
         * afterwards. It stops at minSize even when the text still doesn't fit.
         */
        private fun fitTextSize(s: String, paint: TextPaint, step: Float, maxWidth: Float, minSize: Float) {
            var numOfCharsToFitIntoWidth = paint.breakText(s, true, maxWidth, null)
            // shrink text if needed
            while (s.length > numOfCharsToFitIntoWidth && paint.textSize > minSize) {
                paint.textSize -= step
                paint.textSize = if (paint.textSize < minSize) minSize else paint.textSize
                numOfCharsToFitIntoWidth = paint.breakText(s, true, maxWidth, null)
            }
        }

        /**
         * The markers stay in the text. Each bold span starts on an opening marker and ends before
         * the closing one, and an unpaired last marker is ignored. Example: a, marker, bc, marker,
         * d has markers at 1 and 4, so indexes 1 to 3 are bold. Any failure gives empty text.
         */
        fun applyBoldMarkers(input: String?): SpannableString {
            if (input == null)
                return SpannableString("")

            try {
                val spannableString = SpannableString(input)

                var start1: Int
                var end1 = -1

                while (true) {
                    start1 = input.indexOf("\u2063", end1 + 1)
                    if (start1 == -1)
                        break

                    end1 = input.indexOf("\u2063", start1 + 1)
                    if (end1 == -1)
                        break

                    // Text between a pair of U+2063 markers is bold
                    spannableString.setSpan(StyleSpan(Typeface.BOLD), start1, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                return spannableString
            } catch (e: Throwable) {
                e.printStackTrace()
                return SpannableString("")
            }
        }

        /**
         * Formats seconds as a clock. The seconds become milliseconds since the epoch, formatted
         * in GMT, so the fields read the duration. Under an hour the form is mm:ss (125 gives
         * "02:05"); from one hour it is kk:mm:ss (3725 gives "01:02:05").
         */
        fun formatDuration(duration: Int): String {
            val ttS: Float = duration / 60f / 60f
            val format = SimpleDateFormat((if (ttS >= 25f) "DD:" else "") + (if (ttS >= 1f) "kk:" else "") + "mm:ss", Locale.US)
            format.timeZone = TimeZone.getTimeZone("GMT")
            return format.format(Date(duration * 1000L))
        }

        /**
         * Picks H:mm or h:mm a from the device's 24-hour setting and formats in the calendar's own
         * zone. 21:05 shows as "21:05" or "9:05 PM", with the AM/PM text taken from the default
         * locale.
         */
        fun formatTime(calendar: Calendar, context: Context?): String {
            val timeFormatSimple24 = SimpleDateFormat("H:mm")
            val timeFormatSimple12 = SimpleDateFormat("h:mm a")
            return if (DateFormat.is24HourFormat(context)) {
                timeFormatSimple24.timeZone = calendar.timeZone
                timeFormatSimple24.format(calendar.timeInMillis)
            } else {
                timeFormatSimple12.timeZone = calendar.timeZone
                timeFormatSimple12.format(calendar.timeInMillis)
            }
        }

        fun isTrueFlagHolder(): Boolean = false

        /** The Farsi locale is offered only in the Iran builds. */
        fun isFarsiLocaleEnabled(): Boolean = isIranBuild()

        /** Whether screens may show the mascot pictures that the server's image resources name. */
        fun isMascotEnabled(): Boolean = true

        /**
         * True when appVersion contains any of the five markers below, each compared in lower
         * case.
         */
        fun isIranBuild(): Boolean {
            val appVersion = AppConfig.getInstance().appVersion
            if (appVersion.isNullOrEmpty()) return false

            val lowerVersion = appVersion.lowercase(Locale.getDefault())
            return lowerVersion.contains("maximCafe".lowercase(Locale.getDefault()))
                    || lowerVersion.contains("maximIranApps".lowercase(Locale.getDefault()))
                    || lowerVersion.contains("maximFa".lowercase(Locale.getDefault()))
                    || lowerVersion.contains("maximMyket".lowercase(Locale.getDefault()))
                    || lowerVersion.contains("maximSite".lowercase(Locale.getDefault()))
        }

        fun isPoehaliBuild(): Boolean {
            val appVersion = AppConfig.getInstance().appVersion
            if (appVersion.isNullOrEmpty()) return false

            return appVersion.lowercase(Locale.ROOT).contains("poehali".lowercase(Locale.ROOT))
        }

        fun isPriravikBuild(): Boolean {
            val appVersion = AppConfig.getInstance().appVersion
            if (appVersion.isNullOrBlank()) return false

            return appVersion.lowercase(Locale.ROOT).contains("priravik".lowercase(Locale.ROOT))
        }

        /**
         * A random (version 4) UUID in its standard text form.
         */
        fun randomUuid(): String {
            return UUID.randomUUID().toString()
        }

        /**
         * The Play services call blocks, so this must run off the main thread. Without Play
         * services, or on any failure, the result is null.
         */
        fun getAdvertisingId(context: Context?): String? {
            var id: String? = null
            if (context != null && isGooglePlayAvailable(context)) {
                try {
                    id = AdvertisingIdClient.getAdvertisingIdInfo(context).id
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
            return id
        }

        /**
         * True while the keyguard is shown; a null context, no manager or a failure gives false.
         */
        fun isScreenLocked(context: Context?): Boolean {
            if (context == null) return false
            return try {
                val manager = context.getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager
                manager != null && manager.isKeyguardLocked
            } catch (e: Throwable) {
                e.printStackTrace()
                false
            }
        }

        fun getAppId(): String? {
            return AppConfig.getInstance().appId
        }

        /**
         * The diagonal comes from pixels over the x and y dpi. 1080 by 2340 pixels at 400 dpi is
         * 2.7 by 5.85 in, a diagonal of about 6.44 in, so true. Failures and a null context give
         * false.
         */
        fun isLargeScreen(context: Context?): Boolean {
            var result = false
            if (context != null) {
                try {
                    val displayMetrics = context.resources.displayMetrics
                    val widthInches = displayMetrics.widthPixels / displayMetrics.xdpi
                    val heightInches = displayMetrics.heightPixels / displayMetrics.ydpi
                    // screen diagonal of 6 inches or more
                    if (Math.sqrt(Math.pow(widthInches.toDouble(), 2.0) + Math.pow(heightInches.toDouble(), 2.0)) >= 6.0) {
                        result = true
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
            return result
        }

        /**
         * Asks AppsFlyer only when AppConfig enables it; otherwise, or on failure, null.
         */
        fun getAppsFlyerId(context: Context?): String? {
            var id: String? = null
            if (context != null && AppConfig.getInstance().isAppsFlyerEnabled) {
                try {
                    id = AppsFlyerLib.getInstance().getAppsFlyerUID(context)
                } catch (e: Throwable) {
                    // the id is optional
                }
            }
            return id
        }

        /**
         * Location objects with an empty provider name only carry the coordinates for bearingTo; a
         * failure gives 0.
         */
        fun getBearingBetween(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Float {
            return try {
                val from = Location("")
                from.latitude = lat1
                from.longitude = lon1
                val to = Location("")
                to.latitude = lat2
                to.longitude = lon2
                getBearing(from, to)
            } catch (e: Throwable) {
                e.printStackTrace()
                0f
            }
        }

        /**
         * Degrees east of true north from from to to, in -180..180 as Location.bearingTo gives
         * them; 0 when either is null.
         */
        fun getBearing(from: Location?, to: Location?): Float {
            return if (from != null && to != null) from.bearingTo(to) else 0f
        }

        /**
         * Resolves attr through references in the context's theme and uses the value only when it
         * is a color integer. A color state list, a missing attribute or a null context keeps
         * defaultColor.
         */
        fun getThemeColor(context: Context?, attr: Int, defaultColor: Int): Int {
            var color = defaultColor
            try {
                val value = TypedValue()
                context?.theme?.resolveAttribute(attr, value, true)
                if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                    color = value.data
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            return color
        }

        /**
         * A null time gives the orderTimeNow string. Otherwise the Today string, or formatDate's
         * short form for another day, goes into orderTimeFmt with the time, both taken in the
         * given timezone.
         */
        fun formatOrderTime(context: Context?, priorTime: Date?, timezone: String?): String {
            return if (priorTime == null)
                context?.getString(R.string.orderTimeNow) ?: ""
            else {
                val calendar = Calendar.getInstance(Locale.US)
                if (timezone != null) calendar.timeZone = TimeZone.getTimeZone(timezone)
                val today = calendar.get(Calendar.DAY_OF_YEAR)
                calendar.timeInMillis = priorTime.time

                val dateStr: String = if (calendar[Calendar.DAY_OF_YEAR] == today)
                    context?.getString(R.string.Today) ?: ""
                else {
                    AppUtils.formatDate(context, calendar)
                }
                return context?.getString(R.string.orderTimeFmt, dateStr, formatTime(calendar, context)) ?: ""
            }
        }

        /**
         * Lays the premium icon, imageSize dp square, over every #maximpremrub# marker in the
         * HTML-rendered text. Positions come from spanned, which holds the same characters as ssb.
         * A failure falls back to the raw text, without HTML or icons.
         */
        fun buildPremiumText(context: Context?, text: String?, imageSize: Int): SpannableStringBuilder {
            val spanned = StringExtension.fromHtml(text.orEmpty())
            var ssb = SpannableStringBuilder(spanned)

            if (context != null) {
                try {
                    val premiumIcon = ContextCompat.getDrawable(context, R.drawable.ic_znak_premia_24dp)
                    val dstSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, imageSize.toFloat(), context.resources.displayMetrics).toInt()
                    premiumIcon?.setBounds(0, 0, dstSize, dstSize)
                    val dstText = "#maximpremrub#"

                    // replace every marker with the premium icon
                    var startPos = -1
                    while (premiumIcon != null) {
                        // Searches again from just past the last marker, so the loop ends once no
                        // marker is left.
                        startPos = spanned.toString().indexOf(dstText, if (startPos == -1) 0 else startPos + dstText.length)
                        if (startPos == -1) break

                        val span = ImageSpan(premiumIcon)
                        ssb.setSpan(span, startPos, startPos + dstText.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                    ssb = SpannableStringBuilder(text)
                }
            }
            return ssb
        }

        /**
         * Replaces only the first #plate# marker with the picture from
         * ImageRenderer.decoratePlate. Without context, plate, marker or picture, the HTML text is
         * returned unchanged.
         */
        fun buildPlateText(context: Context?, text: String?, bitmap: Bitmap?, plate: Plate?): SpannableStringBuilder {
            val spanned = StringExtension.fromHtml(text.orEmpty())
            var ssb = SpannableStringBuilder(spanned)

            try {
                val dstText = "#plate#"
                val startPos = spanned.toString().indexOf(dstText)

                context?.let { ctx ->
                    plate?.let { plt ->
                        if (startPos != -1) {
                            ImageRenderer.decoratePlate(ctx, bitmap, plt)?.let { d ->
                                ssb.setSpan(ImageSpan(ctx, d), startPos, startPos + dstText.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                            }
                        }
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                ssb = SpannableStringBuilder(text)
            }
            return ssb
        }

        /**
         * Maps the system density to the first bucket at or above it: 2.625 gives "xxhdpi", and
         * anything above 4 gives "".
         */
        fun getDensityBucket(): String {
            val density: Float = Resources.getSystem().displayMetrics.density
            return when {
                density <= 0.75f -> "ldpi"
                density <= 1f -> "mdpi"
                density <= 1.5f -> "hdpi"
                density <= 2f -> "xhdpi"
                density <= 3f -> "xxhdpi"
                density <= 4f -> "xxxhdpi"
                else -> ""
            }
        }

        /**
         * The same buckets as scale factors, with anything above 3 becoming 4.0; 2.625 gives 3.0.
         */
        fun getDensityScale(): Double {
            val density: Float = Resources.getSystem().displayMetrics.density
            return when {
                density <= 0.75f -> 0.75
                density <= 1f -> 1.0
                density <= 1.5f -> 1.5
                density <= 2f -> 2.0
                density <= 3f -> 3.0
                else -> 4.0
            }
        }

        /**
         * Minimum latency and override deadline are both delayMs, so the job is due at about that
         * delay. The message travels as Gson JSON under extraPushMessageJson in the job extras for
         * ScheduledNotificationService. Scheduling a jobId already in use replaces that job, and
         * cancelJob removes it. A null context or message does nothing.
         */
        fun schedulePushNotification(context: Context?, jobId: Int, message: PushMessage?, delayMs: Long) {
            runCatching {
                if (context == null || message == null) return
                val builder = JobInfo.Builder(jobId, ComponentName(context, ScheduledNotificationService::class.java))
                    .setMinimumLatency(delayMs)
                    .setOverrideDeadline(delayMs)
                val bundle = PersistableBundle()
                bundle.putString("extraPushMessageJson", Gson().toJson(message))
                val info = builder.setExtras(bundle).build()
                val scheduler = ContextCompat.getSystemService(context, JobScheduler::class.java)
                scheduler?.schedule(info)
            }
        }

        /**
         * A narrower set than isIranBuild: three of its markers, compared in the root locale.
         */
        fun isMaximPartnerBuild(): Boolean {
            val appVersion = AppConfig.getInstance().appVersion
            if (appVersion.isNullOrEmpty()) return false

            return appVersion.lowercase(Locale.ROOT).contains("maximCafe".lowercase(Locale.ROOT))
                    || appVersion.lowercase(Locale.ROOT).contains("maximMyket".lowercase(Locale.ROOT))
                    || appVersion.lowercase(Locale.ROOT).contains("maximFa".lowercase(Locale.ROOT))
        }

        /**
         * Reads points between the first '(' and the first ')'. Points are separated by commas,
         * and each holds two space-separated numbers passed in order to MapUtils.createLocation,
         * so "(55.7 37.6, 55.8 37.5)" gives two locations. Missing brackets, a non-number or a
         * point without exactly two numbers throws IllegalArgumentException. "()" also throws,
         * since its single empty point has no numbers.
         */
        @Throws(IllegalArgumentException::class)
        fun parseLocations(s: String): ArrayList<Location> {
            val route = arrayListOf<Location>()
            val pos1 = s.indexOf('(')
            val pos2 = s.indexOf(')')
            if ((pos1 != -1) && (pos2 != -1)) {
                // points are separated by commas, coordinates of a point by spaces
                for (point in s.substring(pos1 + 1, pos2).split(",").toTypedArray()) {
                    // Blank items left by repeated spaces are skipped, so "55.7  37.6" still
                    // yields two numbers.
                    val locString = point.trim { it <= ' ' }.split(" ")
                    val latAndLon = arrayListOf<Double>()
                    for (item in locString) {
                        if (item.isNotEmpty())
                            try {
                                latAndLon.add(item.toDouble())
                            } catch (e: NumberFormatException) {
                                throw IllegalArgumentException("bad string")
                            }
                    }
                    if (latAndLon.size == 2) {
                        route.add(MapUtils.createLocation(latAndLon.get(0), latAndLon.get(1)))
                    } else {
                        throw IllegalArgumentException("bad string")
                    }
                }
            } else {
                throw IllegalArgumentException("bad string")
            }
            return route
        }

		// The members above under the names other callers use.
		fun applyLocale(c: Context, locale: Locale?): Context = wrapContextWithLocale(c, locale)

		fun resolveThemeInt(context: Context?, attr: Int, defaultColor: Int): Int = getThemeColor(context, attr, defaultColor)

		fun resolveColorAttr(context: Context?, attr: Int, defaultColor: Int): Int = getThemeColor(context, attr, defaultColor)

		fun getColorFromAttr(context: Context?, attr: Int, defaultColor: Int): Int = getThemeColor(context, attr, defaultColor)

		fun getColorAttr(context: Context?, attr: Int, defaultColor: Int): Int = getThemeColor(context, attr, defaultColor)

		fun equalsTo(a: List<*>?, b: List<*>?): Boolean = listsEqual(a, b)

		fun isDeviceLocked(context: Context?): Boolean = isScreenLocked(context)

		fun isKeyguardLocked(context: Context?): Boolean = isScreenLocked(context)

		fun getGlobalDensityScale(): Double = getDensityScale()

		fun bearingBetween(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Float = getBearingBetween(lat1, lon1, lat2, lon2)

		/**
		 * Unlike getBearing, a missing endpoint gives null here rather than 0.
		 */
		fun bearingBetween(from: Location?, to: Location?): Float? = if (from == null || to == null) null else bearingBetween(from.latitude, from.longitude, to.latitude, to.longitude)

		fun isPersianLocale(context: Context?): Boolean = LanguageHandler.isPersianLocale

		/** The system's dark theme setting exists from Android 10, so "follow system" is offered from there. */
		fun isSystemThemeAvailable(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
	}
}
