/*
 * Sets up process-wide state when the app starts and exposes it through static companion fields.
 * onCreate runs in a fixed order: it installs the subclass config first, because logging, Firebase
 * and later AppsFlyer read its debug flag, then builds the component and does platform, locale,
 * theme and font setup. Injected fields stay unset at startup; initDependencies fills them once
 * and may run again, so other uses check isInitialized. Process lifecycle events flip inForeground
 * and report session up and fold to analytics.
 */
package com.priravik.priravik

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.appsflyer.AFLogger
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.google.android.play.core.splitcompat.SplitCompat
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.priravik.tools.remoteconfig.RemoteConfigManager
import analytics.events.CommonAnalytics
import app.config2.AppConfig
import app.config2.RouteAwareConfig
import app.debug.DebugPreferencesProvider
import app.di.AppComponent2
import app.di.PushServiceComponent
import app.preferences.AppPreferences
import app.ui2.ActivityLifecycleAdapter
import app.ui2.AppUtils
import app.ui2.LanguageHandler
import app.ui2.NotificationCenter
import app.ui2.NotificationHelper
import app.ui2.ThemeHandler
import app.ui3.FontManager
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.UUID
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import androidx.multidex.MultiDex
import timber.log.Timber

open class PriravikApplication : Application() {

    /**
     * Filled by appComponent.injectApplication in initDependencies; reading one before that
     * throws, so code outside that method checks isInitialized first.
     */
    lateinit var debugManagerWrapper: DebugPreferencesProvider
    lateinit var commonAnalytics: CommonAnalytics
    lateinit var remoteConfigManager: RemoteConfigManager
    lateinit var notificationCenter: NotificationCenter
    lateinit var prefs: AppPreferences

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // MultiDex has to be installed here, before onCreate, so classes in secondary dex files
        // can load; SplitCompat makes installed split modules reachable from this context.
        MultiDex.install(this)
        SplitCompat.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        context = this

        val config = createConfig()
        // A null config leaves the global configuration untouched; a non-null one is wrapped so
        // initDependencies can later set its route.
        if (config != null) {
            AppConfig.setConfiguration(RouteAwareConfig(config))
        }

        initLogging()
        initComponent()

        // Keeps only the night bits of uiMode; it is read once, so a later system theme change
        // does not update this flag.
        nightMode = resources.configuration.uiMode.and(Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

        // Notification channels exist only from Android O (API 26), so older versions skip this
        // step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationHelper.createChannels(this)
        }

        initFirebase()

        LanguageHandler.getInstance().loadSavedLocale(this)
        ThemeHandler.getInstance().loadTheme(this)
        FontManager.loadFonts(this)

        runCatching {
            registerActivityLifecycleCallbacks(object : ActivityLifecycleAdapter() {
                override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
                    // Records the first activity created and then unregisters, so this fires once;
                    // updateCurrentActivity also ignores later names.
                    updateCurrentActivity(activity)
                    unregisterActivityLifecycleCallbacks(this)
                }
            })
        }.onFailure {
            it.printStackTrace()
        }

        ProcessLifecycleOwner.get().lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            fun onEnterBackground() {
                inForeground = false
                // Stop and start events can arrive before initDependencies has injected these
                // fields, hence the isInitialized guards.
                if (this@PriravikApplication::commonAnalytics.isInitialized) {
                    commonAnalytics.onSessionFolded()
                }
                // The reminder shows only to a user still logged out when it comes due; a login cancels it.
                if (this@PriravikApplication::notificationCenter.isInitialized) {
                    notificationCenter.scheduleLoginReminder(this@PriravikApplication)
                }
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            fun onEnterForeground() {
                inForeground = true
                if (this@PriravikApplication::commonAnalytics.isInitialized) {
                    commonAnalytics.onSessionUp()
                }
            }
        })

        if (!AppUtils.isPartnerBuild()) {
            // Keep the Metrix SDK from starting itself through its initializer
            runCatching {
                // runCatching swallows any exception, for example when no such component is
                // declared, and DONT_KILL_APP keeps the running process alive while the state
                // changes.
                packageManager.setComponentEnabledSetting(
                    ComponentName(this, "ir.dorravo.internal.MetrixInitializer"),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP,
                )
            }
        }
    }

    open fun createConfig(): AppConfig? {
        return null
    }

    private fun initComponent() {
        appComponent = AppComponent2.builder()
            .withContext(this)
            .build()
    }

    private fun initLogging() {
        // Only debug mode plants a tree; with none planted, Timber calls produce no output.
        if (AppConfig.getInstance().isDebugMode) {
            Timber.plant(Timber.DebugTree())
        }
    }

    protected fun initAppsFlyer() {
        // Uses the id from AppUtils when there is one; null or empty falls back to a fresh random
        // UUID for this start, which is also passed as the Android id data.
        var appsflyerId = AppUtils.getAppsFlyerId(this)
        if(appsflyerId.isNullOrEmpty()) {
            appsflyerId = UUID.randomUUID().toString()
        }

        AppsFlyerLib.getInstance().apply {
            setCustomerUserId(appsflyerId)
            setAndroidIdData(appsflyerId)
            setCollectAndroidID(false)
            setCollectIMEI(false)
            if(AppConfig.getInstance().isDebugMode) {
                setDebugLog(true)
                setLogLevel(AFLogger.LogLevel.INFO)
            }
            // AppsFlyer treats launches less than 1200 seconds (20 minutes) apart as one session.
            setMinTimeBetweenSessions(1200)
            init(AppConfig.getInstance().serverHost, object : AppsFlyerConversionListener {
                override fun onConversionDataSuccess(map: MutableMap<String, Any>?) {}
                override fun onConversionDataFail(s: String?) {}
                override fun onAppOpenAttribution(map: MutableMap<String, String>) {}
                override fun onAttributionFailure(s: String) {}
            }, this@PriravikApplication)
        }.start(this)
    }

    protected fun initFirebase() {
        FirebaseApp.initializeApp(this)
        // Crashlytics collects reports only when the config is not in debug mode.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(!AppConfig.getInstance().isDebugMode)
    }

    /**
     * May be called more than once: injection runs only while commonAnalytics is unset, but the
     * preference, notification and route steps below run on every call.
     */
    open fun initDependencies() {
        if (!this::commonAnalytics.isInitialized) {
            appComponent.injectApplication(this)

            commonAnalytics.initAnalytics()
            commonAnalytics.logDeviceInfo(this)

            if(AppUtils.hasBrowser(this)) {
                // Runs in GlobalScope with no lifecycle; A/B tests are logged only after the
                // remote config update returns, and uncaught exceptions are only printed.
                GlobalScope.launch(CoroutineErrorHandler(CoroutineExceptionHandler)) {
                    remoteConfigManager.updateRemoteConfig()
                    commonAnalytics.logAbTests(this@PriravikApplication, remoteConfigManager)
                }
            }
        }

        if (this::prefs.isInitialized) {
            // Copies the stored first-open flag and then clears it, so a second call in the same
            // process sets sessionRestored to false.
            sessionRestored = prefs.appWasFirstOpened
            prefs.appWasFirstOpened = false
        }
        // Needs all three: an injected notificationCenter, a build where isMaximBuild is true, and
        // sessionRestored just set.
        if (this::notificationCenter.isInitialized && AppUtils.isMaximBuild() && sessionRestored) {
            notificationCenter.initialize()
        }

        if (this::debugManagerWrapper.isInitialized) {
            val config = AppConfig.getInstance()
            // The route applies only when the current config is a RouteAwareConfig, as onCreate
            // installs for a non-null createConfig result.
            if (config is RouteAwareConfig) {
                config.setRoute(debugManagerWrapper)
            }
        }
    }

    companion object {

        /**
         * Empty until the first activity is recorded; updateCurrentActivity never overwrites a
         * non-empty value.
         */
        var currentActivityName: String = ""
        var sessionRestored: Boolean = false
            private set
        var inForeground: Boolean = false
        var isReady: Boolean = false
        var nightMode: Boolean = false
            private set
        lateinit var context: PriravikApplication
        lateinit var appComponent: PushServiceComponent

        fun updateCurrentActivity(activity: Activity?) {
            if (currentActivityName.isEmpty() && activity != null) {
                currentActivityName = activity.localClassName
            }
        }
    }

    /**
     * Keyed by CoroutineExceptionHandler.Key so the coroutine uses it as its handler; an uncaught
     * exception is printed instead of reaching the thread's default handler.
     */
    private class CoroutineErrorHandler(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.printStackTrace()
        }
    }
}
