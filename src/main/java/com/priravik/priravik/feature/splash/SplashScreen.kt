/*
 * Runs the app's launch screen: it handles permissions and an optional location fix, sends the
 * startup request, and then opens login, address search or the main screen. Control runs from
 * onStart through startConnectionFlow and checkPermissionsThenAuth to startAuth, which may first
 * call askLocation; scheduleNext then posts launchApp. The reply comes back through
 * onStartupResponse or onError into handleAuthState, which retries, shows an error dialog, or
 * navigates. Each navigation goes through runAfterSplash, so it waits until any custom splash
 * animation and its configured delay have finished. Dialog request ids link showErrorDialog to the
 * button callbacks, and finishOnResume closes the screen once the next one opens.
 */
package com.priravik.priravik.feature.splash

import analytics.SplashScreenAnalytics
import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.location.Location
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewAnimationUtils
import android.view.WindowManager
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnLayout
import androidx.core.view.updatePadding
import feature.core.BaseActivity
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.material.snackbar.Snackbar
import com.priravik.base.R
import com.priravik.priravik.PriravikApplication
import com.priravik.priravik.exceptions.AuthException
import com.priravik.priravik.exceptions.PingRedirectException
import com.priravik.priravik.feature.address_search.AddressSearchActivity
import com.priravik.priravik.feature.debug.DebugActivity
import com.priravik.priravik.feature.login.LoginActivity
import com.priravik.priravik.feature.main.MainActivityV2
import com.priravik.priravik.feature.permission.Permission
import com.priravik.priravik.struct.CustomSplashSettings
import com.priravik.tools.remoteconfig.RemoteConfigManager
import app.ui.binding.SplashBinding
import app.di.SplashScreenInjector
import extensions.doOnApplyInsets
import extensions.gone
import extensions.isVisible
import extensions.show
import extensions.unboxBoolean
import app.ui3.FontManager
import javax.inject.Inject
import kotlin.math.hypot
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.location.LocationStateListener
import app.location.LocationState
import app.config.StartupResponse
import app.di2.SplashModule
import permission.PermissionProvider
import app.preferences.AppPreferences
import app.splash.SplashPresenter
import app.splash.SplashView
import app.settings.Theme
import app.config2.AppConfig
import app.ui2.AppUtils
import extensions.openLink
import utils.DisplayUtils
import utils.SnackbarHelper
import utils.ThemeManager
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

/**
 * Implements SplashView and LocationStateListener so the presenter and the location center can
 * call back into this screen; it is open, so subclasses may extend it.
 */
open class SplashScreen : BaseActivity(), SplashView, LocationStateListener {

    /**
     * These four fields are filled by connectivitySubscription.inject in attachToHost; the lazy
     * properties that read prefs or remoteConfig must not be first touched before that.
     */
    @Inject
    protected lateinit var prefs: AppPreferences

    @Inject
    protected lateinit var remoteConfig: RemoteConfigManager

    @Inject
    protected lateinit var splashPresenter: SplashPresenter

    @Inject
    protected lateinit var splashScreenAnalytics: SplashScreenAnalytics

    internal lateinit var binding: SplashBinding

    /**
     * True while a show animation on the status views runs; showStatus will not start another, and
     * hideConnectionLoader cancels it.
     */
    internal var animatingIn = false

    /**
     * True while statusLayout fades to zero alpha, so hideConnectionLoader does not restart the
     * fade and showStatus knows to cancel it.
     */
    private var isHidingLogo = false
    /**
     * Set once navigation has started; onResume and onStop then finish this activity so it does
     * not stay behind the next screen.
     */
    private var finishOnResume = false
    /**
     * Created once and reused, so handler.removeCallbacks can drop an earlier pending launch
     * before a new one is posted.
     */
    private var retryRunnable: Runnable? = null
    /**
     * Counts consecutive failed startup attempts; handleAuthState resets it on any non-null
     * response.
     */
    private var retryCount = 0
    /**
     * Remembers that connectivity dropped, so that only the next reconnect restarts the flow.
     */
    private var connectionLost = false
    /**
     * Coroutine that holds navigation back for a custom splash delay; while it is active,
     * runAfterSplash ignores new actions.
     */
    private var loadJob: Job? = null
    /**
     * Handler() binds to the looper of the thread that constructs the activity.
     */
    private var handler = Handler()
    /**
     * Last navigation action given to runAfterSplash; onStart hands it to runAfterSplash again,
     * and onDestroy drops it.
     */
    private var pendingAction: (() -> Unit)? = null
    /**
     * Navigation deferred while splashPending is true; onSplashAnimationEnd clears it and runs it
     * once.
     */
    internal var pendingCallback: (() -> Unit)? = null
    /**
     * True from the start of the custom logo animation until onSplashAnimationEnd.
     */
    internal var splashPending = false
    private var referrerClient: InstallReferrerClient? = null
    private var connectivitySubscription: SplashScreenInjector? = null
    /**
     * Cleared after returning from the auth launcher or the location settings resolution, so the
     * flow does not prompt again.
     */
    private var shouldRequestPermissions = true
    /**
     * Stays -1 until the custom splash animation ends; then it holds that moment, and
     * runAfterSplash subtracts the elapsed time from the configured delay.
     */
    internal var startTime = -1L

    /** The order a grouped notification opens the app on. */
    private val rideId: String?
        get() = intent?.getStringExtra("ride_id_extra")

    /** The favourite a pinned shortcut orders. */
    private val templateId: Int?
        get() = intent?.getIntExtra("template_id", -1)?.takeIf { it != -1 }
    /**
     * Created on first use; it supplies the Permission objects used below.
     */
    private val session: PermissionProvider by lazy {
        PermissionProvider()
    }

    /**
     * Read once from the cached remote config, and only the exact value "1" enables it;
     * LazyThreadSafetyMode.NONE does no locking, so it must be read from one thread only.
     */
    private val extendedRequestPermissions by lazy(LazyThreadSafetyMode.NONE) {
        remoteConfig.getCachedString("extendedRequestPermissions") == "1"
    }

    private val runtimePermission by lazy {
        session.locationPermission()
    }

    private val backgroundPermission by lazy {
        session.readPhoneStatePermission()
    }

    /**
     * Location is always included; the second permission is added only on API 28 and above, which
     * matches the READ_PHONE_STATE check in checkPermissionsThenAuth.
     */
    private val permissionsList by lazy {
        mutableListOf<Permission>().apply {
            add(runtimePermission)
            if (Build.VERSION.SDK_INT >= 28) {
                add(backgroundPermission)
            }
        }
    }

    /**
     * Computed on first access and cached for this activity instance, so grants made later do not
     * change it; checkPermissionsThenAuth therefore re-checks the real state before prompting.
     */
    private val missingPermissions by lazy {
        permissionsList.filter { !it.isGranted(this) }
    }

    /**
     * Permissions for the wizard: those never asked before whose rationale should show, or, when
     * extended requests are on, those asked fewer than two times. For example, a count of 1 is
     * included with extended requests on and excluded with them off.
     */
    internal val pendingPermissions by lazy {
        permissionsList.filter {
            (prefs.getPermissionCount(it.name) == 0 && it.shouldShowRationale(this)) ||
                (extendedRequestPermissions && prefs.getPermissionCount(it.name) < 2)
        }
    }

    /**
     * Cancels any running show animation first; cancelling fires onAnimationCancel, which also
     * clears animatingIn. With includeLogo it fades statusLayout out over 300 ms; without it, the
     * layout is hidden at once, as needed just before navigating.
     */
    private fun hideConnectionLoader(includeLogo: Boolean = true) {
        if (animatingIn) {
            binding.statusLayout.animate()?.cancel()
            binding.statusText.animate()?.cancel()
            binding.statusCircularProgress.animate()?.cancel()
            animatingIn = false
        }

        if (includeLogo) {
            // Skips the fade if one is already running or the layout is already invisible.
            if (!isHidingLogo && binding.statusLayout.alpha != 0f) {
                binding.statusLayout.animate()?.cancel()
                // The flag is set before start so that showStatus can cancel this fade; both
                // listener paths clear it.
                isHidingLogo = true
                binding.statusLayout.animate()?.alpha(0f)?.setDuration(300)
                    ?.setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            isHidingLogo = false
                        }

                        override fun onAnimationCancel(animation: Animator) {
                            isHidingLogo = false
                        }
                    })?.start()
            }
        } else {
            binding.statusLayout.alpha = 0f
            isHidingLogo = false
        }
    }

    /**
     * registerForActivityResult has to run before the activity is STARTED, which is why it is a
     * field initializer. On return it turns off further prompts, logs every permission's state
     * only when the result is RESULT_OK, and continues to startAuth either way.
     */
    internal val authLauncher =
        registerForActivityResult(StartActivityForResult()) { result ->
            shouldRequestPermissions = false
            if (result.resultCode == Activity.RESULT_OK) {
                permissionsList.forEach {
                    splashScreenAnalytics.logPermission(this, it.name, it.isGranted(this), javaClass.simpleName)
                }
            }
            startAuth()
        }

    /**
     * Logs the grant result of each permission that was requested, then continues to startAuth
     * whether or not anything was granted.
     */
    private val permissionLauncher =
        registerForActivityResult(RequestMultiplePermissions()) { result: Map<String, Boolean> ->
            for (entry in result.entries) {
                splashScreenAnalytics.logPermission(this, entry.key, entry.value, javaClass.simpleName)
            }
            startAuth()
        }

    /**
     * Puts "Connecting" in place when no text is shown yet. Unless an error dialog is open, it
     * passes the current text back to showStatus to restart the show animation, and then moves on
     * to permissions.
     */
    private fun startConnectionFlow() {
        if (getStatusText().isEmpty()) {
            showStatus(getString(R.string.Connecting))
        }
        if (!hasConnectionError()) {
            showStatus(getStatusText())
        }
        checkPermissionsThenAuth()
    }

    /**
     * A null response means no answer, so it retries. If there is a message, a non-empty update
     * URL together with success goes straight to main; any other case shows the dialog. With no
     * message, success goes to main and failure to login.
     */
    private fun handleAuthState(state: StartupResponse?) {
        if (state != null) {
            resetRetryCount()
            if (!state.message.isNullOrEmpty()) {
                if (!state.updateUrl.isNullOrEmpty() && state.success.unboxBoolean()) {
                    startMainFlow(state.changeCity.unboxBoolean())
                } else {
                    showErrorDialog(
                        state.message,
                        state.updateUrl,
                        state.success.unboxBoolean()
                    )
                }
            } else if (state.success.unboxBoolean()) {
                startMainFlow(state.changeCity.unboxBoolean())
            } else {
                startLoginFlow()
            }
        } else {
            retryConnection()
        }
    }

    /**
     * The counter goes 1, 2, 3: the first try shows "Connecting" and later ones show
     * "Reconnecting". Tries 1 and 2 post another launch after 2 s. The third resets the counter
     * and shows the generic error dialog if the network is up; otherwise it is handled as a lost
     * connection.
     */
    private fun retryConnection() {
        if (++retryCount == 1) {
            showStatus(getString(R.string.Connecting))
        } else {
            showStatus(getString(R.string.Reconnecting))
        }
        if (retryCount < 3) {
            scheduleNext(2000L)
        } else {
            retryCount = 0
            if (mNetworkManager.isNetworkConnected()) {
                // An empty message makes showErrorDialog use the generic retry dialog with request
                // id 30.
                showErrorDialog("", null, false)
            } else {
                // Goes through the same path as a real disconnection, setting connectionLost so
                // that regaining the network restarts the flow.
                onConnectionChanged(false)
            }
        }
    }

    private fun resetRetryCount() {
        retryCount = 0
    }

    /**
     * Starts a new attempt with a fresh counter; a delay of 0 still posts the launch rather than
     * running it inline.
     */
    private fun resetAndConnect() {
        resetRetryCount()
        showStatus(getString(R.string.Connecting))
        scheduleNext(0)
    }

    /**
     * Resolves the splash color three ways: forced night, forced day and the current
     * configuration. When an explicit Light or Dark theme differs from the night mode, the screen
     * starts in one color and reveals the other. For example, with the Light theme and system
     * night mode on, it starts with the night color and reveals the day color. Any other theme
     * uses the default color and shows no reveal.
     */
    private fun applySplashBackground() {
        // Choose color from resources based on UI modes
        val darkConfig = Configuration(resources.configuration)
        darkConfig.uiMode = Configuration.UI_MODE_NIGHT_YES
        var startColor = ContextCompat.getColor(createConfigurationContext(darkConfig), R.color.SplashScreenColor)

        val lightConfig = Configuration(resources.configuration)
        lightConfig.uiMode = Configuration.UI_MODE_NIGHT_NO
        val lightColor = ContextCompat.getColor(createConfigurationContext(lightConfig), R.color.SplashScreenColor)

        val defaultColor = ContextCompat.getColor(this, R.color.SplashScreenColor)
        var endColor = ContextCompat.getColor(this, R.color.SplashScreenColor)

        val theme = ThemeManager.getInstance().getTheme()
        if (theme == Theme.getLight() || theme == Theme.getDark()) {
            val uiManager = getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager
            val nightMode = uiManager?.nightMode
            if (nightMode == UiModeManager.MODE_NIGHT_YES) {
                if (theme == Theme.getLight()) {
                    endColor = lightColor
                } else {
                    startColor = defaultColor
                }
            } else if (nightMode == UiModeManager.MODE_NIGHT_NO) {
                if (theme != Theme.getDark()) {
                    startColor = defaultColor
                } else {
                    endColor = startColor
                    startColor = lightColor
                }
            } else if (PriravikApplication.nightMode) {
                if (theme == Theme.getLight()) {
                    endColor = lightColor
                } else {
                    startColor = defaultColor
                }
            } else if (theme != Theme.getDark()) {
                startColor = defaultColor
            } else {
                endColor = startColor
                startColor = lightColor
            }
        } else {
            startColor = defaultColor
        }
        binding.container.setBackgroundColor(startColor)
        // Posting to the view delays the reveal until after layout, when revealBackground can read
        // the measured size.
        if (startColor != endColor) {
            binding.flRevealContainer.post { revealBackground(endColor) }
        }
    }

    /**
     * The third argument comes from the response's success flag in handleAuthState. With a
     * message, the request id is 60 for failure with an update URL, 50 for failure without one,
     * and 40 for success. The update-link button text is passed only when a URL exists. The button
     * callbacks below act on these ids.
     */
    private fun showErrorDialog(message: String?, updateUrl: String?, ignoreCityChange: Boolean) {
        hideConnectionLoader()
        if (!message.isNullOrEmpty()) {
            val hasUrl = !updateUrl.isNullOrEmpty()
            val code = if (!ignoreCityChange && hasUrl) {
                60
            } else if (!ignoreCityChange) {
                50
            } else {
                40
            }
            showDialog(
                null, message, false, getString(R.string.Ok), null,
                if (hasUrl) getString(R.string.open_update_link) else null, code
            )
        } else {
            showDialogWithResIds(0, R.string.LoginConnectionErrorMsg, false, R.string.try_again, 0, 0, 30)
        }
    }

    /**
     * The reveal grows from the centre to the full diagonal, which is more than enough to reach
     * the corners; for 1080x1920 the radius is about 2203. When it ends, the container takes the
     * color and the overlay is hidden. runCatching swallows any exception from
     * createCircularReveal, for example when the view is detached.
     */
    private fun revealBackground(toColor: Int) {
        runCatching {
            binding.flRevealContainer.setBackgroundColor(toColor)

            binding.flRevealContainer.show()
            val cx: Int = binding.flRevealContainer.measuredWidth / 2
            val cy: Int = binding.flRevealContainer.measuredHeight / 2

            val finalRadius: Float = hypot(
                binding.flRevealContainer.measuredWidth.toDouble(),
                binding.flRevealContainer.measuredHeight.toDouble()
            ).toFloat()
            val anim: Animator =
                ViewAnimationUtils.createCircularReveal(binding.flRevealContainer, cx, cy, 0f, finalRadius)
            anim.duration = 400
            anim.addListener(object : Animator.AnimatorListener {
                override fun onAnimationCancel(animator: Animator) {}
                override fun onAnimationEnd(animator: Animator) {
                    binding.container.setBackgroundColor(toColor)
                    binding.flRevealContainer.gone()
                }

                override fun onAnimationRepeat(animator: Animator) {
                }

                override fun onAnimationStart(animator: Animator) {
                }
            })
            anim.start()
        }
    }

    /**
     * Each call replaces the pending launch, so at most one launchApp is ever queued on the
     * handler.
     */
    private fun scheduleNext(delayMs: Long) {
        if (retryRunnable == null) {
            retryRunnable = Runnable { launchApp() }
        }
        retryRunnable?.let {
            handler.removeCallbacks(it)
            handler.postDelayed(it, delayMs)
        }
    }

    /**
     * Stops location updates to this screen before authenticating. The restart_application extra
     * selects "locale" instead of "auto" as the second argument.
     */
    private fun launchApp() {
        locationCenter.removeListener(this)
        splashPresenter.receiveFirstLocation()

        val hasRestartFlag: Boolean = intent.hasExtra("restart_application")
        authPresenter.auth(
            authPresenter.user,
            if (hasRestartFlag) "locale" else "auto"
        )
    }

    /**
     * The text is always updated, but while an error dialog is open the loader is hidden instead.
     * When the text and progress views are already fully visible, only the layout fades in over
     * 300 ms. Otherwise the text fades in over 700 ms after a 5 s delay, followed by the progress
     * view over 350 ms, so nothing appears during the first 5 s of waiting.
     */
    private fun showStatus(text: String) {
        binding.statusText.text = text
        if (hasConnectionError()) {
            hideConnectionLoader()
            return
        }

        if (isHidingLogo) {
            binding.statusLayout.animate()?.cancel()
            isHidingLogo = false
        }

        if (!animatingIn) {
            if (binding.statusText.alpha == 1f && binding.statusCircularProgress.alpha == 1f) {
                if (binding.statusLayout.alpha != 1f) {
                    binding.statusLayout.animate()?.cancel()
                    animatingIn = true
                    binding.statusLayout.animate()?.alpha(1f)?.setDuration(300)
                        ?.setListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                animatingIn = false
                            }

                            override fun onAnimationCancel(animation: Animator) {
                                animatingIn = false
                            }
                        })?.start()
                }
            } else {
                binding.statusText.animate()?.cancel()
                animatingIn = true
                // A ViewPropertyAnimator starts on its own on the next frame, so this chain works
                // without a start() call.
                binding.statusText.animate()?.setDuration(700L)?.alpha(1f)?.setStartDelay(5000L)
                    ?.setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            if (binding.statusCircularProgress.alpha != 1f) {
                                binding.statusCircularProgress.animate()?.setDuration(350L)?.alpha(1f)
                                    ?.setListener(object : AnimatorListenerAdapter() {
                                        override fun onAnimationEnd(animation: Animator) {
                                            animatingIn = false
                                        }

                                        override fun onAnimationCancel(animation: Animator) {
                                            animatingIn = false
                                        }
                                    })?.start()
                            } else {
                                animatingIn = false
                            }
                        }

                        override fun onAnimationCancel(animation: Animator) {
                            animatingIn = false
                        }
                    })
            }
        }
    }

    /**
     * Does nothing while this screen is already registered for location. A resolvable settings
     * failure opens the system dialog with request 1000 and stops here; onActivityResult continues
     * from there. Otherwise the last known location, which may be null, is passed straight to
     * onLocationUpdated and updates are stopped.
     */
    private fun askLocation() {
        if (!locationCenter.hasListener(this)) {
            launch {
                var continueRequest = true
                if (shouldRequestPermissions) {
                    locationCenter.checkSettings()?.exception?.let {
                        if (it is ResolvableApiException) {
                            continueRequest = false
                            it.startResolutionForResult(this@SplashScreen, 1000)
                        }
                    }
                }
                if (continueRequest) {
                    locationCenter.removeListener(this@SplashScreen)
                    onLocationUpdated(locationCenter.getLastLocation())
                    locationCenter.stop()
                }
            }
        }
    }

    /**
     * A startup response that already exists is handled directly, with no new request. Otherwise a
     * location is fetched first when it is enabled in prefs, the location permission is granted
     * and the user has no location yet; in every other case a launch is posted now unless an error
     * dialog is open.
     */
    private fun startAuth() {
        if (authPresenter.startupResponse != null) {
            onStartupResponse()
        } else {
            val needRequestLocation: Boolean = prefs.locationEnabled &&
                runtimePermission.isGranted(this) &&
                authPresenter.user?.location == null
            if (needRequestLocation) {
                askLocation()
            } else if (!hasConnectionError()) {
                scheduleNext(0L)
            }
        }
    }

    /**
     * Wear permissions are handled first, through the presenter callback. Partner builds with
     * pending permissions open the wizard. Otherwise the real grant states are read again, because
     * missingPermissions is cached, and only the ones not yet granted are requested; if both turn
     * out granted, authentication goes ahead.
     */
    private fun checkPermissionsThenAuth() {
        splashPresenter.requestWearPermissionsIfNeeded {
            when {
                shouldRequestPermissions &&
                    AppUtils.isPartnerBuild()
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && pendingPermissions.isNotEmpty() -> {
                    ShowPermissionsWizardAction(this).invoke()
                }

                shouldRequestPermissions
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && missingPermissions.isNotEmpty() -> {

                    // The phone permission only counts below API 28 (Build.VERSION_CODES.P) as
                    // already granted, which matches permissionsList.
                    val isGrantedPhone: Boolean =
                        Build.VERSION.SDK_INT < Build.VERSION_CODES.P
                            || ContextCompat.checkSelfPermission(
                            this,
                            Manifest.permission.READ_PHONE_STATE
                        ) == PackageManager.PERMISSION_GRANTED
                    val isGrantedLocation: Boolean =
                        ContextCompat.checkSelfPermission(
                            this,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        ) == PackageManager.PERMISSION_GRANTED

                    if (!isGrantedPhone || !isGrantedLocation) {
                        val permissions =
                            mutableListOf<String>()
                        if (!isGrantedPhone) {
                            permissions.add(Manifest.permission.READ_PHONE_STATE)
                        }
                        if (!isGrantedLocation) {
                            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
                        }
                        permissionLauncher.launch(permissions.toTypedArray())
                    } else {
                        startAuth()
                    }
                }

                else -> startAuth()
            }
        }
    }

    /**
     * Called before super.onCreate so the content is laid out behind the status and navigation
     * bars from the first frame. The light navigation bar flag is added only on API 26 and above.
     * The last step clears only the two translucent flags and keeps every other window flag.
     */
    private fun applyImmersiveFlags() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

            if (!ThemeManager.getInstance().isDark()) {
                this.window.decorView.systemUiVisibility =
                    this.window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) this.window.decorView.systemUiVisibility =
                    this.window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            }

            this.window.attributes.flags = this.window.attributes.flags and
                (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION).inv()
        }
    }

    /**
     * The status layout is hidden at once, and a call made while the delay job is active is
     * ignored. The action is saved for onStart to replay. delta is the time since the custom
     * splash animation ended, or 0 if it has not. For example, with a 3000 ms delay and an
     * animation that ended 1200 ms ago, it waits 1800 ms. With no remaining delay, the action runs
     * at once, unless the animation is still running, in which case it is deferred.
     */
    private fun runAfterSplash(d: () -> Unit) {
        hideConnectionLoader(false)
        if (loadJob?.isActive == true) return
        pendingAction = d
        val delta: Long = if (startTime > 0) System.currentTimeMillis() - startTime else 0
        splashPresenter.shouldAnimateLogo { pair ->
            if (pair != null) {
                val splashDelay: Long? = pair.second?.delay
                if (splashDelay != null && splashDelay - delta > 0) {
                    // The empty handler swallows errors from the delayed action; onDestroy cancels
                    // the job.
                    loadJob = launch(CoroutineExceptionHandler { _, _ -> }) {
                        // Keep the custom splash on screen for the rest of its configured time
                        delay(splashDelay - delta)
                        d.invoke()
                    }
                    return@shouldAnimateLogo
                }
            }
            if (splashPending) {
                pendingCallback = d
            } else {
                d.invoke()
            }
        }
    }

    /**
     * Returns an empty string when the view has no text; startConnectionFlow relies on that.
     */
    private fun getStatusText(): String {
        return binding.statusText.text?.toString() ?: ""
    }

    /**
     * Runs only on first launch. Without Play services the presenter gets no arguments. Otherwise
     * one referrer connection is opened, the details are read when the response is OK, and the
     * code and details (null on failure) go to the presenter. The connection is then closed and
     * the field cleared, and the null check at the top ignores any later callback.
     */
    private fun checkInstallReferrer() {
        if (!splashPresenter.isFirstLaunch()) return

        if (!AppUtils.isGooglePlayAvailable(this.applicationContext)) {
            splashPresenter.handleInstallReferrer()
            return
        }

        // A client that exists and is ready is reused, so no second connection is opened.
        if (referrerClient == null || !referrerClient!!.isReady) {
            referrerClient =
                InstallReferrerClient.newBuilder(this.applicationContext).build()
            val listener: InstallReferrerStateListener =
                object : InstallReferrerStateListener {
                    override fun onInstallReferrerSetupFinished(responseCode: Int) {
                        if (referrerClient == null) return

                        var referrer: ReferrerDetails? = null
                        if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                            try {
                                referrer = referrerClient?.installReferrer
                            } catch (e: Exception) {
                            }
                        }
                        splashPresenter.handleInstallReferrer(responseCode, referrer)
                        try {
                            referrerClient?.endConnection()
                            referrerClient = null
                        } catch (ignored: Throwable) {
                        }
                    }

                    override fun onInstallReferrerServiceDisconnected() {
                    }
                }
            try {
                referrerClient?.startConnection(listener)
            } catch (error: Throwable) {
                splashPresenter.handleInstallReferrer()
            }
        }
    }

    /**
     * The deep-link data from the launch intent is passed on to login.
     */
    private fun startLoginFlow() = runAfterSplash {
        hideConnectionLoader(false)
        val uri = intent?.data
        val intent = LoginActivity.createIntent(
            this, data = uri, redirectToActivity = true
        )
        LoginActivity.startIntent(
            this, intent
        )
        finishOnResume = true
    }

    /**
     * The presenter may handle leaving the splash itself. Otherwise a ride id or a favourite
     * template, or needOpenTripsTab equal to 1, marks the launch as handled; a template also
     * creates the order and turns off the city check. When nothing is handled and the flag is
     * true, address search opens with the suggested location. In every other case the main screen
     * opens with the original data, action and extras.
     */
    private fun startMainFlow(ignoreCityChange: Boolean) = runAfterSplash {
        hideConnectionLoader(false)
        if (splashPresenter.handleExitFromSplash(intent)) {
            finishOnResume = true
            return@runAfterSplash
        }
        var skipCityChangeCheck = false
        val startIntent = Intent()
        var handled = false
        if (!rideId.isNullOrEmpty()) {
            startIntent.putExtra("ride_id_extra", rideId)
            handled = true
        }

        templateId?.let {
            authPresenter.createOrderFromFavorite(it)
            handled = true
            skipCityChangeCheck = true
        }

        val startupResponse = authPresenter.startupResponse
        if (startupResponse?.needOpenTripsTab == 1) {
            handled = true
        }

        if (!handled && ignoreCityChange) {
            startIntent.setClass(this, AddressSearchActivity::class.java)
            startIntent.putExtra("extraNavigateToMain", true)
            startIntent.putExtra("extraPointIndex", 0)
            startIntent.putExtra("extraShowNearDrivers", true)
            authPresenter.startupResponse?.suggestedLocation?.let {
                startIntent.putExtra("extraPreviousAddress", it)
            }
            startActivity(startIntent)
            finishOnResume = true
        } else {
            startIntent.setClass(this, MainActivityV2::class.java)
            intent?.data?.let {
                startIntent.data = it
            }
            if (!intent?.action.isNullOrEmpty()) {
                startIntent.action = intent?.action
            }
            // Copies every incoming extra, the ride id included, before the screen's own extras
            // are set.
            startIntent.putExtras(intent)
            startIntent.putExtra("extraCheckCityIfNeeded", !skipCityChangeCheck)
            startIntent.putExtra("extraOverrideAnimation", true)
            startActivity(startIntent)
            finishOnResume = true
        }
    }

    /**
     * True while a dialog with any of these six request ids is open; a true result blocks new
     * launches and status animations.
     */
    private fun hasConnectionError(): Boolean {
        return isConnectionErrorCode(30)
            || isConnectionErrorCode(40)
            || isConnectionErrorCode(50)
            || isConnectionErrorCode(60)
            || isConnectionErrorCode(-17)
            || isConnectionErrorCode(-14)
    }

    override fun onStartupResponse() {
        super.onStartupResponse()
        handleAuthState(authPresenter.startupResponse)
    }

    /**
     * The snackbar is anchored above the status layout only while the progress view is fully
     * visible; if the helper returns null, the base implementation is used.
     */
    override fun createSnackbar(message: String, duration: Int): Snackbar? {
        val snackbar = SnackbarHelper.make(binding.statusLayout, message, duration)
        if (snackbar != null) {
            if (binding.statusCircularProgress.isVisible() && binding.statusCircularProgress.alpha == 1f) {
                snackbar.setAnchorView(binding.statusLayout)
            }
            return snackbar
        }
        return super<BaseActivity>.createSnackbar(message, duration)
    }

    /**
     * An AuthException marks the screen to finish on resume and sends its details, or null to
     * trigger a retry, through handleAuthState. A PingRedirectException opens its URL when some
     * app can handle it, then shows a Yes/No dialog with id -17. Any other error retries.
     */
    override fun onError(exception: Exception?) {
        super<BaseActivity>.onError(exception)
        when (exception) {
            is AuthException -> {
                finishOnResume = true

                val state = exception.details
                if (state != null) {
                    handleAuthState(state)
                } else {
                    handleAuthState(null)
                }
            }

            is PingRedirectException -> {
                val url = exception.url
                if (!url.isNullOrEmpty()) {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent)
                    }
                }

                showDialogWithResIds(
                    0,
                    R.string.no_internet_access,
                    false, R.string.Yes, R.string.No,
                    0,
                    -17
                )
            }

            else -> retryConnection()
        }
    }

    /**
     * Dismissing a connection dialog reconnects; 40 continues to main, using the stored
     * changeCity, and 50 or 60 go to login.
     */
    override fun onButtonDismissed(requestId: Int) {
        super.onButtonDismissed(requestId)
        when (requestId) {
            -17, -14, 30 -> resetAndConnect()
            40 -> startMainFlow(authPresenter.startupResponse?.changeCity == true)
            50, 60 -> startLoginFlow()
        }
    }

    /**
     * Once location updates stop, the launch is posted unless an error dialog is open.
     */
    override fun onStateChanged(state: LocationState, obj: Any?) {
        if (state == LocationState.STOPPED) {
            locationCenter.removeListener(this)
            if (!hasConnectionError()) {
                scheduleNext(0L)
            }
        }
    }

    /**
     * Cancelling a retry-type dialog brings the status back; cancelling -14 reconnects.
     */
    override fun onCancelled(requestId: Int) {
        super.onCancelled(requestId)
        when (requestId) {
            30, 40, 50 -> showStatus(getStatusText())
            -14 -> resetAndConnect()
        }
    }

    /**
     * For 60, the flow reconnects if there is no URL or the link opened; if opening fails it falls
     * back to login.
     */
    override fun onPositiveClicked(requestId: Int) {
        super.onPositiveClicked(requestId)
        when (requestId) {
            30, 40, 50 -> resetAndConnect()
            60 -> {
                val updateUrl = authPresenter.startupResponse?.updateUrl
                if (updateUrl.isNullOrEmpty() || openLink(updateUrl)) {
                    resetAndConnect()
                } else {
                    startLoginFlow()
                }
            }
        }
    }

    /**
     * Answering No on the -17 dialog closes the app's splash.
     */
    override fun onNegativeClicked(requestId: Int) {
        super.onNegativeClicked(requestId)
        when (requestId) {
            -17 -> finish()
            30, 40, 50 -> showStatus(getStatusText())
        }
    }

    override fun attachToHost() {
        super.attachToHost()
        hostConnection?.let {
            connectivitySubscription = it.createSplashScreenInjector(SplashModule(this))
            connectivitySubscription?.inject(this)
        }
    }

    /**
     * Runs inside a coroutine. A drop hides the loader and sets connectionLost. Regaining the
     * network restarts the flow only after a recorded drop; a connected event without one does
     * nothing here.
     */
    override fun onConnectionChanged(connected: Boolean) {
        launch(coroutineContext) {
            super.onConnectionChanged(connected)
            if (connected) {
                if (connectionLost) {
                    connectionLost = false
                    resetAndConnect()
                }
            } else {
                hideConnectionLoader()
                connectionLost = true
            }
        }
    }

    /**
     * Request 1000 comes from askLocation's settings resolution. Whatever the user chose, prompts
     * are turned off, so the next askLocation goes straight to the last known location.
     */
    override fun onActivityResult(requestId: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestId, resultCode, data)
        if (requestId == 1000) {
            shouldRequestPermissions = false
            startAuth()
        }
    }

    public override fun onBackPressed() {
        splashScreenAnalytics.onSplashBack()
        super.onBackPressed()
    }

    /**
     * Returns early if the content view could not be set, leaving the rest of setup undone. Test
     * mode hides the status text, and partner builds swap in the presenter's logo.
     */
    override fun onCreate(state: Bundle?) {
        applyImmersiveFlags()
        super.onCreate(state)
        binding = SplashBinding.inflate(
            this.layoutInflater
        )
        if (!setContentViewSafely(binding.root)) {
            return
        }

        if (AppConfig.getInstance().isTestMode) {
            binding.statusText.gone()
        }

        if (AppUtils.isPartnerBuild())
            binding.logo.setImageResource(splashPresenter.getSplashLogoResource())

        // Bottom padding matches the system window inset, so the status stays above the navigation
        // bar.
        binding.statusLayout.doOnApplyInsets { view, insets ->
            view.updatePadding(bottom = insets.systemWindowInsetBottom)
        }
        setToolbarVisible(false)
        setBackButtonEnabled(false)
        splashScreenAnalytics.onSplashCreated(intent)
        FontManager.applyRegularTo(binding.statusText)
        retryCount = 0
        connectionLost = false
        if (AppConfig.getInstance().isDebugMode) {
            binding.container.run {
                if (visibility == View.VISIBLE) {
                    isFocusable = true
                    isClickable = true
                    // Eight quick taps on the splash open the debug screen
                    setOnClickListener(object : View.OnClickListener {
                        private var clickCount = 0
                        private var clickTime = 0L
                        override fun onClick(v: View) {
                            if (clickCount == 0) {
                                clickCount = 1
                                clickTime = System.currentTimeMillis()
                            } else if (System.currentTimeMillis() - clickTime > 800) {
                                clickCount = 0
                                clickTime = 0
                            } else {
                                clickTime = System.currentTimeMillis()
                                val newCount = ++clickCount
                                if (8 == newCount) {
                                    clickCount = 0
                                    clickTime = 0
                                    DebugActivity.start(this@SplashScreen)
                                }
                            }
                        }
                    })
                }
            }
        }

        // The referrer check starts during creation, independent of the connection flow.
        checkInstallReferrer()
    }

    /**
     * Removing every posted runnable and cancelling the delay job keeps a launch or navigation
     * from firing after destruction.
     */
    override fun onDestroy() {
        splashScreenAnalytics.logUserPermissions(this)
        locationCenter.removeListener(this)
        handler.removeCallbacksAndMessages(null)
        loadJob?.cancel()
        pendingAction = null
        super.onDestroy()
    }

    /**
     * With no location fix, the launch waits 1 s; with a fix, it is posted at once.
     */
    override fun onLocationUpdated(location: Location?) {
        if (!hasConnectionError()) {
            scheduleNext(if (location == null) 1000L else 0L)
        }
    }

    override fun onResume() {
        super.onResume()
        if (finishOnResume) {
            finish()
        }
    }

    /**
     * The logo setup runs only while neither logo is visible, so later starts skip it. For
     * TRANSLATE_TOP, the custom container gets the height left below the logo and status, minus
     * the top inset and 32 dp: for example 1920-200-150-60-84 = 1426 px. The logo then moves up
     * until it sits 16 dp below the inset, and it never moves downward.
     */
    override fun onStart() {
        super.onStart()

        if (!binding.logo.isVisible()) {
            if (!binding.flCustomLogoContainer.isVisible()) {
                binding.logo.show()
                applySplashBackground()
                splashPresenter.shouldAnimateLogo { pair ->
                    if (pair == null) return@shouldAnimateLogo
                    binding.customLogo.setImageBitmap(pair.first)
                    binding.flCustomLogoContainer.alpha = 0F
                    binding.flCustomLogoContainer.show()
                    binding.container.doOnLayout {
                        when (pair.second?.splashMode) {
                            CustomSplashSettings.SplashMode.DEFAULT -> {
                                splashPending = true
                                binding.logo.animate().alpha(0F).setDuration(250)
                                    .withEndAction { onSplashAnimationEnd() }.start()
                            }

                            CustomSplashSettings.SplashMode.TRANSLATE_TOP -> {
                                splashPending = true
                                val topInset = ViewCompat.getRootWindowInsets(binding.logo)
                                    ?.systemWindowInsetTop ?: 0
                                val targetHeight =
                                    binding.container.measuredHeight - binding.logo.measuredHeight -
                                        binding.statusLayout.measuredHeight - topInset - DisplayUtils.dpToPx(this, 32)
                                binding.flCustomLogoContainer.layoutParams.height = targetHeight
                                binding.flCustomLogoContainer.requestLayout()
                                val translation = -1F * ((binding.logo.top - DisplayUtils.dpToPx(this, 16) - topInset)
                                    .toFloat())
                                binding.logo.animate().translationY(if (translation < 0) translation else 0F)
                                    .setStartDelay(200)
                                    .setDuration(450)
                                    .setInterpolator(FastOutSlowInInterpolator())
                                    .withEndAction { onSplashAnimationEnd() }.start()
                            }

                            else -> {
                            }
                        }
                    }
                }
            }
        }

        // Every start runs the connection flow, then hands any saved navigation back to
        // runAfterSplash.
        startConnectionFlow()
        pendingAction?.let {
            runAfterSplash(it)
        }
    }

    /**
     * Shows the custom logo and stamps startTime for the remaining-delay calculation, then runs
     * any deferred navigation exactly once.
     */
    private fun onSplashAnimationEnd() {
        binding.flCustomLogoContainer.alpha = 1F
        startTime = System.currentTimeMillis()
        splashPending = false
        pendingCallback?.let {
            pendingCallback = null
            it.invoke()
        }
    }

    /**
     * Once the next screen covers this one, onStop finishes it as well.
     */
    override fun onStop() {
        super.onStop()
        if (finishOnResume) {
            finish()
        }
    }
}
