package metrix.core

import android.app.Application
import app.crashreport.CrashReporter
import event.EventStore
import info.ApplicationInfoHelper
import info.DeviceInfoHelper
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import ir.dorravo.Authentication
import ir.dorravo.UserInfoHolder
import ir.dorravo.api.ApiHolder
import ir.dorravo.api.ServerAddressInterceptor
import metrix.components.CrashReporterProvider
import metrix.delivery.EventCourier
import metrix.delivery.PostOffice
import metrix.utils.LegacyDatabase
import metrix.utils.MetrixStorage
import network.NetworkCourier
import session.ActivityDurationUpdater
import session.ActivityLifecycleTracker
import session.AppLifecycleListener
import session.LastSessionHolder
import session.NegatingPredicate
import session.SessionEndAction
import session.SessionEndLogger
import session.SessionFlowSaveTask
import session.SessionFlowStarter
import session.SessionIdProvider
import session.SessionManager
import java.util.concurrent.TimeUnit

/**
 * The SDK's parts, made once for the app by Metrix.initialize.
 */
internal class MetrixComponent(val application: Application, appId: String, serverUrl: String?) {
    init {
        serverUrl?.let { ApiHolder.okHttpBuilder.addInterceptor(ServerAddressInterceptor(it)) }
    }

    val moshiProvider = MoshiProvider().also { it.configure(MoshiBuilderConfigurator) }
    val storage = MetrixStorage(application, moshiProvider)
    val lifecycle = LifecycleRelays(application)
    val timeProvider = TimeProvider()
    val userInfoHolder = UserInfoHolder(storage)
    val authentication = Authentication(appId)
    val networkCourier = NetworkCourier(ir.dorravo.api.CrashReporter(timeProvider, userInfoHolder, authentication), authentication)
    val configStore = SdkConfigStore(lifecycle, networkCourier, storage)
    val sessionIdProvider = SessionIdProvider(LegacyDatabaseHolder(LegacyDatabase(application)), storage)
    val eventStore = EventStore()
    val postOffice = PostOffice(networkCourier, eventStore)
    val eventCourier = EventCourier(postOffice, sessionIdProvider, timeProvider)
    val appLifecycleListener = AppLifecycleListener()
    val sessionManager = SessionManager(
        timeProvider, eventCourier, configStore, lifecycle, appLifecycleListener, sessionIdProvider, postOffice,
        application, LastSessionHolder(storage), storage,
    )
    val crashReporter = CrashReporter(
        application, networkCourier, ApplicationInfoHelper(application), DeviceInfoHelper(application),
        sessionIdProvider, userInfoHolder, eventStore, configStore,
    )

    /**
     * Fetches the SDK config, and counts sessions from the activities' lifecycle: a resume starts
     * or continues the session, a pause adds to the activity's time, and a pause that no resume
     * follows within the config's threshold ends the session and sends it.
     */
    fun start() {
        current = this
        SharedState.appId = authentication.appId
        SharedState.logger = object : CrashReporterProvider {
            override fun crashReporter() = crashReporter
        }
        application.registerActivityLifecycleCallbacks(ActivityLifecycleTracker(appLifecycleListener))
        appLifecycleListener.resumedActivities.observeOn(cpuThread()).map(SessionFlowStarter(sessionManager)).justDo("Session")
        appLifecycleListener.pausedActivities.observeOn(cpuThread()).map(ActivityDurationUpdater(sessionManager)).justDo("Session")
        sessionManager.sessionStartSubject
            .debounce { active ->
                if (active) Observable.empty()
                else Observable.timer(configStore.config.sessionEndThreshold.toMillis(), TimeUnit.MILLISECONDS, cpuThread())
            }
            .filter(NegatingPredicate)
            .observeOn(cpuThread())
            .flatMapCompletable {
                Completable.fromCallable(SessionFlowSaveTask(sessionManager))
                    .doOnSubscribe(SessionEndLogger(sessionManager))
                    .doOnComplete(SessionEndAction(sessionManager))
                    .onErrorComplete()
            }
            .justDo("Session")
        networkCourier.fetchConfig().subscribeOn(MetrixSchedulers.ioScheduler).observeOn(cpuThread())
            .subscribe({ ConfigSuccessHandler(configStore)(it) }, { ConfigErrorHandler(configStore)(it) })
    }

    companion object {
        @Volatile
        var current: MetrixComponent? = null
            private set
    }
}

internal val metrixComponent: MetrixComponent
    get() = MetrixComponent.current ?: throw IllegalStateException("Metrix is not initialized")

/**
 * Sends a call of the SDK in the background; a failure is logged.
 */
internal fun enqueue(call: Completable) = call.subscribeOn(MetrixSchedulers.ioScheduler).justDo("Network")
