/*
 * Base fragment that gives subclasses services injected through a fragment component, a coroutine
 * scope tied to the fragment's lifetime, and a queue of work held back until the fragment is
 * started. onCreate makes a SupervisorJob and runs injection. onDestroyView cancels and replaces
 * that job and drops queued tasks, and onDestroy cancels it for good. runWhenStarted runs a task
 * at once while started or queues it, and onStart drains the queue, launching each task on the
 * main dispatcher. Uncaught coroutine failures go to a handler that may restart the app or log and
 * report them.
 */
package feature.core

import app.account.PictureCache
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import auth.AuthView
import auth.CityView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.priravik.priravik.PriravikApplication
import com.priravik.priravik.api.WebSocketService
import com.priravik.priravik.exceptions.RestartAppException
import com.priravik.priravik.feature.services.tracking.TrackingService
import com.priravik.priravik.struct.City
import app.debug.DebugPreferencesProvider
import app.di.FragmentComponent
import app.error.WrappedThrowable
import java.util.Vector
import java.util.concurrent.CancellationException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.location.LocationSource
import logging.Logger
import app.di2.OrderAddressModule
import app.network.NetworkManager
import app.remotestring.RemoteStringSource
import priravik.viewmodel.PriravikViewModelFactory

open class BaseViewFragment : Fragment(), CityView {
    @JvmField
    var component: FragmentComponent? = null
    protected lateinit var api: WebSocketService
    protected lateinit var dataSource: NetworkManager
    protected lateinit var pictureCache: PictureCache
    protected lateinit var authPresenter: AuthView
    protected lateinit var locationCenter: LocationSource
    protected lateinit var resourceProvider: DebugPreferencesProvider
    lateinit var remoteStringManager: RemoteStringSource
    private lateinit var job: Job
    private var jobInitialized = false
    private var started = false
    /**
     * Synchronized queue of tasks posted while not started; onStart drains it and onDestroyView
     * clears it.
     */
    private val delayedTasks = Vector<Runnable>()

    /**
     * Registered under CoroutineExceptionHandler.Key, so it takes the handler slot of every
     * context built by coroutineContext and forwards uncaught coroutine failures to the fragment.
     */
    private class CoroutineErrorHandler(
        key: CoroutineExceptionHandler.Key,
        private val fragment: BaseViewFragment
    ) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            fragment.logCoroutineFailure(context, exception)
        }
    }

    /**
     * Anything thrown inside the try lands in the catch: the rethrown cancellation or a failure
     * while restarting. It is wrapped with the class name, logged with the current thread's name
     * and sent to Crashlytics, and a failure of the report itself is swallowed.
     */
    private fun logCoroutineFailure(context: CoroutineContext, e: Throwable) {
        try {
            // Cancellations are not passed on to the restart handling, only reported
            if (e is CancellationException) {
                throw e
            }
            restartAppIfNeeded(e as Exception)
        } catch (e1: Throwable) {
            val wrapped: Throwable = WrappedThrowable(javaClass.getName(), e1)
            Logger.logger.d(wrapped, "[" + Thread.currentThread().getName() + "]")
            try {
                FirebaseCrashlytics.getInstance().recordException(wrapped)
            } catch (ignored: Throwable) {
            }
        }
    }

    /**
     * True only while attached to an activity that is not finishing, added, and not being removed;
     * isConnected reuses this check.
     */
    override fun isActive(): Boolean = activity != null && this.activity != null && !this.activity!!
            .isFinishing && isAdded && !this.isRemoving

    override val isConnected: Boolean
        get() = isActive()

    override fun asContext(): Context? = context

    /**
     * Acts only on RestartAppException while the tracking service is not running. It finishes
     * every activity in the task affinity and relaunches this package's launch intent in a fresh
     * task. Without a launch intent nothing happens.
     */
    override fun restartAppIfNeeded(e: Exception?) {
        if (e is RestartAppException && !TrackingService.Companion.isRunning(activity)) {
            val intent = this.activity?.packageManager?.getLaunchIntentForPackage(
                this.activity?.packageName ?: ""
            )
            if (intent != null) {
                if (this.activity != null) {
                    ActivityCompat.finishAffinity(activity!!)
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            }
        }
    }

    /**
     * Hides the soft keyboard from the focused view's window, then clears that focus; does nothing
     * when detached or nothing is focused.
     */
    open fun hideKeyboard() {
        if (activity != null) {
            val view = activity!!.getCurrentFocus()
            if (view != null) {
                (activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                    ?.hideSoftInputFromWindow(view.windowToken, 0)
            }
            view?.clearFocus()
        }
    }

    override fun getAppContext(): Context? {
        return getContext()
    }

    override fun openCityLink(action: String, uri: Uri?) {
    }

    override fun showCityList() {
    }

    override fun selectCity(city: City, forced: Boolean) {
    }

    override fun checkCityCode(message: String, link: String): Boolean {
        return false
    }

    /**
     * Runs synchronously on the calling thread while started; otherwise the task waits for onStart
     * and is lost if the view is destroyed first.
     */
    open fun runWhenStarted(task: Runnable) {
        if (started) {
            task.run()
        } else {
            delayedTasks.add(task)
        }
    }

    /**
     * Built anew on each read from the current job, so coroutines launched after onDestroyView
     * attach to the replacement job. Reading it before onCreate fails, since job is still unset.
     * As a SupervisorJob, one failing child does not cancel its siblings.
     */
    override val coroutineContext: CoroutineContext
        get() {
            val context = job + Dispatchers.Main
            return context + CoroutineErrorHandler(CoroutineExceptionHandler.Key, this)
        }

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory =
        PriravikViewModelFactory.create(this)

    /**
     * onStart calls authPresenter, so this base injection must have run before the fragment
     * starts.
     */
    protected open fun injectDependencies() {
        component = PriravikApplication.appComponent.createFragmentComponent(OrderAddressModule(this))
        component?.injectBaseViewFragment(this)
    }

    /** A kept tab shown again by the navigator; screens refresh here. */
    open fun onScreenShown() {
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Fires only when the fragment becomes visible again, not when it is hidden.
        if (!hidden) {
            onScreenShown()
        }
    }

    protected fun isStarted(): Boolean {
        return started
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        job = SupervisorJob()
        // Lets onDestroy and onDestroyView tell whether the lateinit job exists.
        jobInitialized = true
        injectDependencies()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (jobInitialized) {
            job.cancel()
        }
    }

    /**
     * Cancels coroutines bound to the old view and installs a fresh job, so this instance can
     * launch again if it later creates a new view. Queued tasks are dropped so they never run
     * after the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (jobInitialized) {
            job.cancel()
            job = SupervisorJob()
        }
        delayedTasks.clear()
    }

    override fun onStart() {
        super.onStart()
        started = true
        authPresenter.addAuthObserver(false)

        // Each task is removed before launch, so it is launched once. It runs on a later
        // main-thread pass only if the fragment is still active and started, so a stop in between
        // drops it.
        val iterator = delayedTasks.listIterator()
        while (iterator.hasNext()) {
            val task = iterator.next()
            iterator.remove()
            launch(coroutineContext) {
                if (this@BaseViewFragment.isActive() && isStarted()) {
                    task.run()
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // From here on runWhenStarted queues tasks instead of running them.
        started = false
        authPresenter.hideLoading()
    }
}
