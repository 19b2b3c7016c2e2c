/*
 * Serves as a base Android service that gives subclasses a main-thread coroutine scope, injection
 * through a service subcomponent, and an auth observer. onCreate applies the override locale, then
 * creates a supervisor job, builds the subcomponent and injects fields, all before the auth
 * presenter is used. onDestroy hides loading, cancels the job and drops the subcomponent. Uncaught
 * coroutine failures go to logging and Crashlytics, and the city callbacks do nothing.
 */
package feature.core

import android.app.ActivityManager
import android.app.Service
import android.content.Context
import android.net.Uri
import app.account.PictureCache
import app.di.ServiceSubcomponent
import app.di2.BaseServiceFactory
import app.error.WrappedThrowable
import app.logging.Logger
import app.network.NetworkManager
import app.ui2.AppUtils
import app.ui2.LanguageHandler
import app.ui2.NotificationCenter
import auth.AuthView
import auth.CityView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.priravik.priravik.PriravikApplication
import com.priravik.priravik.api.WebSocketService
import com.priravik.priravik.struct.City
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

abstract class BaseService: Service(), CityView {

    /**
     * Set once the job exists, so onDestroy never touches the lateinit job if onCreate did not get
     * that far.
     */
    private var jobActive = false
    private lateinit var job: Job
    var connection: ServiceSubcomponent? = null
        private set

    /**
     * Built anew on each read; the handler sends any uncaught failure from a coroutine in this
     * scope to logException.
     */
    override val coroutineContext: CoroutineContext
        get() = (job + Dispatchers.Main).plus(CoroutineExceptionHandler { coroutineContext, exception ->
            logException(coroutineContext, exception)
        })
    @Inject
    lateinit var mNotificationCenter: NotificationCenter
    @Inject
    lateinit var networkManager: NetworkManager
    @Inject
    lateinit var mWebSocketService: WebSocketService
    @Inject
    lateinit var mPictureCache: PictureCache
    @Inject
    lateinit var authPresenter: AuthView

    override fun onCreate() {
        val locale = LanguageHandler.getInstance().overrideLocale
        AppUtils.applyLocale(this, locale)

        super.onCreate()

        // A SupervisorJob keeps one failing child coroutine from cancelling its siblings or the
        // scope.
        job = SupervisorJob()
        jobActive = true

        connection = PriravikApplication.appComponent.createServiceSubcomponent(BaseServiceFactory(this))
        // Injection fills the lateinit fields, so it must happen before authPresenter is used
        // below.
        connection?.inject(this)

        authPresenter.addAuthObserver()
    }

    override fun onDestroy() {
        super.onDestroy()

        authPresenter.hideLoading()

        if (jobActive)
            job.cancel()

        connection = null
    }

    override fun openCityLink(action: String, uri: Uri?) {}

    override val isConnected: Boolean
        get() = true

    override fun asContext(): Context {
        return this
    }

    /**
     * Equals isConnected, which this class reports as true.
     */
    override fun isActive(): Boolean = isConnected

    open fun isServiceAlive(): Boolean = isActive()

    override fun getAppContext(): Context = this

    override fun showCityList() {}

    /**
     * A service has no screen to restart or to show the error on: the error goes on to the logging
     * and Crashlytics report in logException.
     */
    private fun reportError(e: Exception): Nothing = throw e

    override fun selectCity(city: City, updateDefaultActivity: Boolean) {}

    override fun checkCityCode(message: String, link: String): Boolean {
        return false
    }

    private fun logException(context: CoroutineContext, throwable: Throwable) {
        try {
            // Cancellations skip reportError and go straight to the catch block
            if (throwable is CancellationException) throw throwable

            reportError(throwable as Exception)
        } catch (e: Throwable) {
            // Every path ends here, cancellations included; the error is wrapped with the concrete
            // service class name and logged with the current thread name.
            val wrappedThrowable = WrappedThrowable(this.javaClass.name, e)

            Logger.instance.d(wrappedThrowable, "[" + Thread.currentThread().name + "]")

            try {
                // A failure inside Crashlytics is swallowed so that reporting never throws out of
                // the exception handler.
                FirebaseCrashlytics.getInstance().recordException(wrappedThrowable)
            } catch (ignore: Throwable) {}
        }
    }

    companion object {

        @Synchronized
        fun isServiceRunning(context: Context?, serviceClass: Class<*>): Boolean {
            // Returns false for a null context, a missing ActivityManager, a failed or null
            // service query, or no match.
            if (context == null) {
                return false
            }

            val mActivityManager = context.getSystemService(Context.ACTIVITY_SERVICE)
            val am:ActivityManager? = if (mActivityManager is ActivityManager) mActivityManager else null
            var services: List<ActivityManager.RunningServiceInfo>? = null
            try {
                // Integer.MAX_VALUE asks for the running services with no limit on their count.
                services = am?.getRunningServices(Integer.MAX_VALUE)
            }
            catch (ignore:Exception) {}
            if(services == null)
                return false
            for (info in services) {
                // A service matches only when both its package and its class name equal this app's
                // package and the given class.
                if (context.packageName == info.service.packageName && serviceClass.name == info.service.className) {
                    return true
                }
            }
            return false
        }
    }
}
