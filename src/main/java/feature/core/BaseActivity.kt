/*
 * Base class for the app's screens. onCreate applies the chosen locale, creates a supervisor job
 * and calls attachToHost, which hands this activity to a new subcomponent. Coroutines started in
 * its context run on the main thread and stop when onDestroy cancels the job. Their uncaught
 * failures go to reportError, which can relaunch the app through restartAppIfNeeded. Socket
 * messages reach the screen only between onStart and onStop. showDialog allows one dialog per
 * code, tracked until a dialog callback clears it. setContentViewSafely styles the navigation bar
 * once a content view is in place.
 */
package feature.core

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.account.PictureCache
import app.account.UserSession
import app.birthday.AlertDialogFragment
import app.data.local.LocalDataSource
import app.debug.DebugPreferencesProvider
import app.debug2.DebugTagStore
import app.di.AppSubcomponent
import app.di2.OrderPresenterModule
import app.error.WrappedThrowable
import app.hosts.HostsStorage
import app.interactor.PaymentRepository
import app.interactor.PushMessageRepository
import app.interactor.SettingsInteractor
import app.interactor.SocketListener
import app.interactor.SocketMessagesInteractor
import app.location.LocationSource
import app.network.NetworkManager
import app.preferences.AppPreferences
import app.remotestring.RemoteStringSource
import app.ui2.AppUtils
import app.ui2.LanguageHandler
import app.ui2.NotificationCenter
import app.ui3.FontManager
import app.wear.ViewUtils
import app.wear.openWebLink
import com.priravik.priravik.struct.LinkItem
import analytics.events.AppTracker
import auth.AuthView
import auth.CityView
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.priravik.base.R
import com.priravik.priravik.PriravikApplication
import com.priravik.priravik.api.ParamsProvider
import com.priravik.priravik.api.WebSocketService
import com.priravik.priravik.exceptions.RestartAppException
import com.priravik.priravik.feature.services.tracking.TrackingService
import com.priravik.priravik.feature.splash.SplashScreen
import com.priravik.priravik.struct.City
import com.priravik.priravik.struct.PushMessage
import com.google.android.play.core.splitcompat.SplitCompat
import java.util.concurrent.CancellationException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import logging.Logger
import priravik.viewmodel.PriravikViewModelFactory

/**
 * Gives no-op or false defaults for the city and socket callbacks, and dialog-listener callbacks
 * that only clear the answered code, so a screen overrides only what it handles.
 */
abstract class BaseActivity : AppCompatActivity(),
    CityView, SocketListener, AlertDialogFragment.DialogListener {

    /**
     * These are lateinit and this class only reads them; reading one before it is assigned throws
     * UninitializedPropertyAccessException. onStart and onStop read authPresenter and
     * socketMessagesInteractor, so both must be set by then.
     */
    lateinit var userSession: UserSession
    lateinit var paramsProvider: ParamsProvider
    lateinit var mNotificationCenter: NotificationCenter
    lateinit var mNewLocalDataSource: LocalDataSource
    lateinit var mNetworkManager: NetworkManager
    lateinit var mWebSocketService: WebSocketService
    lateinit var socketMessagesInteractor: SocketMessagesInteractor
    lateinit var notificationsInteractor: PushMessageRepository
    lateinit var pictureCache: PictureCache
    lateinit var memoryCache: DebugTagStore
    lateinit var hostManager: HostsStorage
    lateinit var mPrefs: AppPreferences
    lateinit var authPresenter: AuthView
    lateinit var settingsInteractor: SettingsInteractor
    lateinit var locationCenter: LocationSource
    lateinit var debugManagerWrapper: DebugPreferencesProvider
    lateinit var remoteStringManager: RemoteStringSource
    lateinit var appTracker: AppTracker
    lateinit var paymentsInteractor: PaymentRepository
    /**
     * Built in attachToHost and set back to null in onDestroy, so it is null before creation and
     * after destruction.
     */
    var hostConnection: AppSubcomponent? = null
    /** The custom push message shown over this screen, and the snackbar deferred for it. */
    var currentPushMessage: PushMessage? = null
    var snackbar: Snackbar? = null
    /**
     * Reads mNewLocalDataSource on every access, so it throws the same way until that field is
     * assigned.
     */
    val localDataSource: LocalDataSource
        get() = mNewLocalDataSource

    /**
     * Passed to authPresenter.addAuthObserver on every onStart. onCreate resets it to true, and a
     * change made through setInteractive reaches the presenter only at the next onStart.
     */
    private var interactive: Boolean = true
    /**
     * Becomes true in onCreate right after job is assigned. onDestroy cancels job only when this
     * is true, so a destroy without that onCreate never reads the unassigned lateinit job.
     */
    private var isRunning = false
    /**
     * Returned by isContentReady. onCreate sets it to true, and screens can lower it with
     * setContentReady.
     */
    private var contentReady: Boolean = false
    private lateinit var job: Job
    /**
     * Built anew on each read from three parts. The supervisor job means a failing child does not
     * cancel its siblings. The main dispatcher runs the coroutines. The handler passes uncaught
     * exceptions to reportError. Cancelling job in onDestroy cancels every coroutine started with
     * this context.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main + ActivityExceptionHandler(CoroutineExceptionHandler, this)

    /**
     * Every ViewModel created through the default provider comes from the app's factory, built for
     * this activity.
     */
    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory =
        PriravikViewModelFactory.create(this)


    /**
     * Registered under the CoroutineExceptionHandler key, so it fills the handler slot of the
     * context. It holds the activity only to call reportError.
     */
    private class ActivityExceptionHandler(key: CoroutineExceptionHandler.Key, private val activity: BaseActivity) : AbstractCoroutineContextElement(key),
            CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            activity.reportError(context, exception)
        }
    }

    /**
     * Builds a subcomponent whose module receives this activity, then passes the activity to its
     * injectBaseActivity. onCreate calls this before onStart reads the lateinit fields, and an
     * override must keep that order.
     */
    open fun attachToHost() {
        hostConnection = PriravikApplication.appComponent.createAppSubcomponent(OrderPresenterModule(this))
        hostConnection?.injectBaseActivity(this)
    }

    /**
     * Any exception here is swallowed by runCatching, so styling cannot break the screen. Nothing
     * changes while the activity is finishing or destroyed, below API 27, or in multi-window mode.
     */
    protected fun applyNavBarStyle() {

        runCatching {
            if (isConnected) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 && !isInMultiWindowMode) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {

                        // On API 28 and up, the system divider gets the divider colour, or turns
                        // transparent when the screen opts out of the shadow.
                        window?.navigationBarDividerColor = if (shouldUseNavBarShadow()) {
                            ContextCompat.getColor(this, R.color.BlackDivider)
                        } else {
                            Color.TRANSPARENT
                        }
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                        // On API 27 a shadow view stands in for the navigation bar divider
                        val content: View? = findViewById(android.R.id.content)

                        // An existing shadow view is reused, so repeated calls never add a second
                        // one.
                        val shadow: View? = content?.findViewById(R.id.vNavBarShadow)
                        if (shouldUseNavBarShadow()) {
                            // The view is inflated without attaching, so its layout params come
                            // from the content view, and the bottom gravity is set only when those
                            // are FrameLayout params.
                            val view = shadow ?: LayoutInflater.from(this).inflate(R.layout.view_nav_bar_shadow, content as? ViewGroup, false) as? View?
                            if (shadow == null) {
                                (content as? ViewGroup)?.addView(view)
                                (view?.layoutParams as? FrameLayout.LayoutParams)?.apply {
                                    gravity = Gravity.BOTTOM
                                }
                                view?.requestLayout()
                            }
                            // With FLAG_LAYOUT_NO_LIMITS the window reaches under the navigation
                            // bar, so the shadow is raised by the bar's height to sit on top of
                            // it. Otherwise it rests on the content's bottom edge.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R &&
                                (window.attributes.flags and WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) != 0) {
                                ViewUtils.setBottomMargin(view, AppUtils.getNavigationBarHeight(this))
                            } else {
                                ViewUtils.setBottomMargin(view, 0)
                            }
                            ViewUtils.show(view)
                        } else {
                            // When the screen opts out, an existing shadow is hidden, not removed.
                            ViewUtils.hide(shadow)
                        }
                    }
                }
            }
        }
    }

    /**
     * The activity's resources resolve through the wrapped base context, so strings follow the
     * override locale from the first inflation. SplitCompat.installActivity then gives the
     * activity the code and resources of split-installed modules.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(AppUtils.applyLocale(newBase, LanguageHandler.getInstance().overrideLocale))
        SplitCompat.installActivity(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppUtils.applyLocale(this, LanguageHandler.getInstance().overrideLocale)
        super.onCreate(savedInstanceState)

        PriravikApplication.updateCurrentActivity(this)
        // Each creation starts these values fresh, so state from an earlier instance never carries
        // over.
        job = SupervisorJob()
        isRunning = true
        interactive = true
        contentReady = true

        // Must come before onStart, which reads authPresenter and socketMessagesInteractor.
        attachToHost()
        // firstLaunch lives in the companion object, so the application's dependencies are set up
        // once per process, by the first activity created. The safe cast skips the setup if the
        // application is of another class.
        if (firstLaunch) {
            firstLaunch = false
            (applicationContext as? PriravikApplication)?.initDependencies()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isRunning) {
            job.cancel()
        }
        // Drops the subcomponent that was built with this activity.
        hostConnection = null
    }

    override fun onStart() {
        super.onStart()
        // The presenter receives the current interactive flag each time the screen starts.
        authPresenter.addAuthObserver(interactive)
        // Added here and removed in onStop, so socket messages reach the screen only while it is
        // started; onMessage returns false unless a screen overrides it.
        socketMessagesInteractor.addListener(this)
    }

    override fun onStop() {
        super.onStop()
        authPresenter.hideLoading()
        socketMessagesInteractor.removeListener(this)
    }

    open fun setInteractive(value: Boolean) {
        interactive = value
    }

    open fun setContentReady(ready: Boolean) {
        contentReady = ready
    }

    open fun isContentReady(): Boolean = contentReady

    /**
     * Disables login first, then starts the splash screen in a fresh task with the
     * restart_application extra. Fonts are reloaded and the tracking service is stopped
     * afterwards.
     */
    fun restartApp() {
        authPresenter.setLoginEnabled(false)
        with(PriravikApplication.context) {
            val intent = Intent(this, SplashScreen::class.java)
            intent.putExtra("restart_application", true)
            // The start uses the application context, which needs FLAG_ACTIVITY_NEW_TASK. With
            // CLEAR_TASK, the existing task's activities are removed before the splash screen
            // starts.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK.or(Intent.FLAG_ACTIVITY_CLEAR_TOP).or(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
            FontManager.loadFonts(this)
            TrackingService.stop(this)
        }
    }

    /**
     * Returns false and leaves the screen when setContentView throws. Example: the first failure
     * in a process finds isReady false, sets it, finishes every activity of the task and restarts
     * the app. A later failure finds isReady true and only finishes this activity, so failures
     * cannot loop restarts.
     */
    open fun setContentViewSafely(layoutView: View): Boolean {
        val result = try {
            setContentView(layoutView)
            true
        } catch (t: Throwable) {
            t.printStackTrace()
            if (PriravikApplication.isReady) {
                finish()
            } else {
                PriravikApplication.isReady = true
                ActivityCompat.finishAffinity(this)
                restartApp()
            }
            false
        }

        // The navigation bar is styled only after a content view exists, because on API 27 the
        // shadow is added to that view.
        if (result) {
            applyNavBarStyle()
        }

        return result
    }

    /**
     * The city and socket callbacks below do nothing or answer false by default; screens that
     * handle them override them.
     */
    override fun openCityLink(action: String, uri: Uri?) {

    }

    override fun onMessage(message: Any): Boolean {
        return false
    }

    override fun selectCity(city: City, apply: Boolean) {

    }

    override fun checkCityCode(message: String, link: String): Boolean = false

    /** The auth presenter reports a successful start-up response here. */
    override fun showCityList() {
        onStartupResponse()
    }

    /** Screens that wait for the start-up response take it here. */
    open fun onStartupResponse() {
    }

    /** The network came or went; screens that follow it override this. */
    open fun onConnectionChanged(connected: Boolean) {
    }

    fun setToolbarVisible(visible: Boolean) {
        if (visible) supportActionBar?.show() else supportActionBar?.hide()
    }

    fun setBackButtonEnabled(enabled: Boolean) {
        supportActionBar?.setDisplayHomeAsUpEnabled(enabled)
    }

    override fun asContext(): Context = this

    /**
     * False once the activity is finishing or destroyed. The dialog and navigation bar code use it
     * to skip work on a dead screen.
     */
    override val isConnected: Boolean
        get() = !isFinishing && !isDestroyed

    /**
     * Same value as isConnected.
     */
    override fun isActive(): Boolean = isConnected

    /**
     * Returns the activity itself, not the application, so the activity's theme and locale-wrapped
     * resources apply.
     */
    override fun getAppContext(): Context = this

    /** Hooks a screen calls from its own onCreate; the base has nothing to set up. */
    open fun initViews() {
    }

    open fun setViewListeners() {
    }

    /** Shows the screen's current state; screens call it when they (re)start. */
    open fun onDisplay() {
    }

    /** Opens the link's page: in the app's web view when the item is meant inside, else outside. */
    open fun openLink(linkItem: LinkItem) {
        openWebLink(linkItem.customUrl, linkItem.isInside)
    }

    /**
     * Codes of the dialogs shown by showDialogWithResIds and not answered yet; any callback for a
     * code clears it, before the screen's own handling runs.
     */
    private val shownDialogCodes = mutableSetOf<Int>()

    /**
     * True from a successful showDialog with this code until a dialog callback or
     * removeDismissedDialogId removes it.
     */
    fun isConnectionErrorCode(dialogCode: Int): Boolean = dialogCode in shownDialogCodes

    /** Lets the dialog with this code be shown again, as if it had never been shown. */
    fun removeDismissedDialogId(dialogCode: Int) {
        shownDialogCodes.remove(dialogCode)
    }

    /**
     * A snackbar with an action button, shown on the screen's snackbar view (createSnackbar); the
     * action gets the tapped view.
     */
    fun showSnackWithAction(message: String?, action: String?, onAction: (View) -> Unit): Snackbar? {
        // When createSnackbar gives no snackbar, nothing is shown and null is returned; otherwise
        // a long snackbar with the action is shown.
        val snackbar = createSnackbar(message, Snackbar.LENGTH_LONG) ?: return null
        snackbar.setAction(action) { onAction(it) }
        snackbar.show()
        return snackbar
    }

    /**
     * Only builds the fragment: it is neither shown nor recorded in shownDialogCodes. dialogCode
     * defaults to 0.
     */
    fun createDialog(
        listener: AlertDialogFragment.DialogListener?,
        title: CharSequence?,
        message: CharSequence?,
        cancelable: Boolean = true,
        positiveButtonText: String? = null,
        negativeButtonText: String? = null,
        neutralButtonText: String? = null,
        dialogCode: Int = 0
    ): AlertDialogFragment = AlertDialogFragment.newInstance(listener, null, null, title, message,
        positiveButtonText, negativeButtonText, neutralButtonText, cancelable, dialogCode)

    /**
     * This activity is the listener, so the answer reaches the callbacks below, which clear the
     * code.
     */
    fun showDialogWithResIds(titleRes: Int, messageRes: Int, cancelable: Boolean, positiveRes: Int,
                             negativeRes: Int, neutralRes: Int, dialogCode: Int) {
        showDialogWithResIds(this, titleRes, messageRes, cancelable, positiveRes, negativeRes, neutralRes, dialogCode)
    }

    /**
     * A res id of 0 leaves that text out. One dialog per code: while one is showing, another call
     * with that code does nothing.
     */
    fun showDialogWithResIds(listener: AlertDialogFragment.DialogListener?, titleRes: Int, messageRes: Int,
                             cancelable: Boolean, positiveRes: Int, negativeRes: Int, neutralRes: Int,
                             dialogCode: Int) {
        // Example: titleRes 0 with a real messageRes gives a dialog with only a message.
        val text = { res: Int -> if (res == 0) null else getString(res) }
        showDialog(listener, text(titleRes), text(messageRes), cancelable,
            text(positiveRes), text(negativeRes), text(neutralRes), dialogCode)
    }

    fun showDialog(title: CharSequence?, message: CharSequence?, cancelable: Boolean, positiveText: String?,
                   negativeText: String?, neutralText: String?, dialogCode: Int) {
        showDialog(this, title, message, cancelable, positiveText, negativeText, neutralText, dialogCode)
    }

    /** The same with the texts themselves; a null text is left out. */
    fun showDialog(listener: AlertDialogFragment.DialogListener?, title: CharSequence?, message: CharSequence?,
                   cancelable: Boolean, positiveText: String?, negativeText: String?, neutralText: String?,
                   dialogCode: Int) {
        // The tag is built from the code, so a fragment still attached under that tag also blocks
        // a new dialog.
        val tag = "dialog_$dialogCode"
        // Nothing is shown on a finishing or destroyed activity, or while a dialog with this code
        // is recorded or still attached. Example: two calls in a row with code 7 show one dialog.
        // After onPositiveClicked(7) and the fragment's removal, a third call shows it again.
        if (!isConnected || dialogCode in shownDialogCodes || supportFragmentManager.findFragmentByTag(tag) != null) {
            return
        }
        val dialog = createDialog(listener, title, message, cancelable, positiveText, negativeText, neutralText, dialogCode)
        // Showing after the state is saved throws; the dialog is then just not shown.
        runCatching {
            dialog.show(supportFragmentManager, tag)
            // Recorded only after show returns, so a failed show leaves the code free for a later
            // try.
            shownDialogCodes.add(dialogCode)
        }
    }

    /**
     * Each callback treats the id it gets as a dialog code and drops it, whatever the answer was.
     * Removing a code that is not in the set does nothing.
     */
    override fun onButtonDismissed(listenerId: Int) {
        shownDialogCodes.remove(listenerId)
    }

    override fun onDismissed(listenerId: Int) {
        shownDialogCodes.remove(listenerId)
    }

    override fun onCancelled(listenerId: Int) {
        shownDialogCodes.remove(listenerId)
    }

    override fun onPositiveClicked(listenerId: Int) {
        shownDialogCodes.remove(listenerId)
    }

    override fun onNegativeClicked(listenerId: Int) {
        shownDialogCodes.remove(listenerId)
    }

    /**
     * Acts only on a RestartAppException, and only when the tracking service is not running; any
     * other exception, or null, is ignored. It finishes every activity of the task and starts the
     * launcher intent in a new task. If the package has no launch intent, nothing happens.
     */
    override fun restartAppIfNeeded(e: Exception?) {
        when (e) {
            is RestartAppException -> {
                if (!TrackingService.isRunning(applicationContext)) {
                    packageManager.getLaunchIntentForPackage(packageName)?.let { intent ->
                        ActivityCompat.finishAffinity(this)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        startActivity(intent)
                    }
                }
            }
        }
    }

    /**
     * A screen returns false to get a transparent divider on API 28 and up, or a hidden shadow on
     * API 27.
     */
    open fun shouldUseNavBarShadow(): Boolean = true

    /** Drops the custom push shown over this screen. */
    open fun clearCustomPush() {
        // Clears only the references; a snackbar already on screen is not dismissed here.
        currentPushMessage = null
        snackbar = null
    }

    /** The system's location settings, where the user turns location on. */
    open fun openLocationSettings() {
        // runCatching drops the failure when no activity handles the settings intent.
        runCatching { startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)) }
    }

    companion object {
        /**
         * Shared by the whole process, not kept per activity, so it returns to true only in a new
         * process.
         */
        private var firstLaunch = true
        private const val RESOLUTION_REQUEST_CODE = 1000

        /** The request code a location settings resolution is started with. */
        fun getResolutionRequestCode(): Int = RESOLUTION_REQUEST_CODE

        /** The tag of the order-time picker dialog. */
        fun getTimeTag(): String = "time_dialog"
    }

    /**
     * Called from the coroutine exception handler, possibly off the main thread. It never throws:
     * failures inside it are logged with the thread name and recorded in Crashlytics, and a
     * failure of Crashlytics itself is dropped.
     */
    private fun reportError(context: CoroutineContext, throwable: Throwable) {

        try {
            throwable.printStackTrace()
            // A CancellationException is thrown again straight into the catch below, so it is
            // logged and recorded and never reaches restartAppIfNeeded. A throwable that is not an
            // Exception reaches restartAppIfNeeded as null, which it ignores.
            when (throwable) {
                is CancellationException -> throw throwable
                else -> runOnUiThread {
                    // restartAppIfNeeded runs on the UI thread, not the coroutine's thread.
                    restartAppIfNeeded(throwable as? Exception)
                }
            }
        } catch (t: Throwable) {
            // The wrapper carries this activity's class name, so the record shows which screen it
            // came from.
            val wrapped = WrappedThrowable(javaClass.name, t)
            Logger.d(wrapped, "[${Thread.currentThread().name}]")
            try {
                FirebaseCrashlytics.getInstance().recordException(wrapped)
            } catch (t: Throwable) {
            }

        }

    }
}
