/*
 * Runs a foreground service that follows the user's active orders and mirrors them into a
 * persistent notification, heads-up and status alerts, reminder sounds and wearable trip lists.
 * The companion's start and stop functions drive a shared state value. onStartCommand waits for
 * the presenter's init job, then processOnStart creates the handler thread, registers network,
 * location, call-state, lifecycle and wear observers, and handles any action code carried by the
 * intent. Status updates flow from the presenter through onTripsChanged and onStatusesLoaded into
 * processPushMessages, which schedules reminder runnables and builds a NotificationDataset that
 * onNotificationUpdated turns into notifications, skipping rebuilds when nothing changed.
 * Notification buttons come back to this service as intents with an extraAction code, and
 * stopService undoes the registrations and ends the service.
 */
package com.priravik.priravik.feature.services.tracking

import analytics.events.NotificationListener
import android.app.Notification
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Location
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.text.Html
import android.view.accessibility.AccessibilityManager
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import feature.core.BaseService
import feature.core.Presenter
import com.google.android.gms.wearable.PutDataMapRequest
import com.google.android.gms.wearable.Wearable
import com.priravik.base.R
import com.priravik.shared.WearAction
import com.priravik.shared.WearActionType
import com.priravik.shared.WearTrip
import com.priravik.shared.WearTripFeature
import com.priravik.priravik.feature.confirm_driver.ConfirmDriverActivity
import com.priravik.priravik.feature.main.MainActivityV2
import com.priravik.priravik.feature.trip.TripActivity
import com.priravik.priravik.struct.KeyValue
import com.priravik.priravik.struct.auction.AuctionOffer
import com.priravik.priravik.struct.status.Status
import app.config2.AppConfig
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.location.LocationSource
import app.location.LocationState
import app.location.LocationStateListener
import app.di2.TrackingModule
import app.network.NetworkManager
import notification.NotificationAction
import notification.NotificationDataset
import app.status.filter.StatusFilter
import app.map.ImageRenderer
import app.service.TripApi
import app.service.TripsCallback
import app.ui2.AppUtils
import app.ui2.LanguageHandler
import app.ui2.NotificationHelper
import app.ui2.PendingIntentFlags
import app.ui2.SoundPlayer
import app.ui2.SoundPlayer.SoundType
import app.voip.VoIpInteractor
import wear.WearTripListener
import app.wear.WearTripSource
import java.io.ByteArrayOutputStream
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.HashSet
import java.util.Vector
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlin.random.Random

/**
 * Of the callbacks implemented here, the trip, network-status and wear callbacks do work; the two
 * location callbacks have empty bodies and onError only prints the stack trace.
 */
class TrackingService : BaseService(), TripsCallback, LocationStateListener, NetworkManager.StatusListener,
    WearTripListener {

    /**
     * Stage kept in the companion's volatile state: start sets STARTING, onCreate sets STARTED or
     * STOPPED, stop sets STOPPING or STOPPED, and onDestroy ends at STOPPED.
     */
    enum class ServiceState(val value: Int) {
        STARTING(0), STARTED(1), STOPPING(2), STOPPED(3)
    }

    /**
     * Source of statuses and of the cancel, confirm and continue-search requests; filled by the
     * injector call in onCreate.
     */
    @Inject
    lateinit var trackingServicePresenter: TripApi
    @Inject
    lateinit var trackingServiceAnalytics: NotificationListener
    @Inject
    lateinit var locationCenter: LocationSource
    @Inject
    lateinit var voipInteractor: VoIpInteractor
    /**
     * Two wear sources are kept; every listener registration, removal and trip list is applied to
     * both of them.
     */
    @Inject
    lateinit var gWearManager: WearTripSource
    @Inject
    lateinit var hWearManager: WearTripSource
    /**
     * Both stay null until the first processOnStart; isServiceAlive needs the handler set and the
     * thread alive, and all reminder runnables are posted on this thread's looper.
     */
    private var handlerThread: HandlerThread? = null
    private var handler: Handler? = null
    /**
     * Counts trip-load failures seen while online; a successful load or a failure while offline
     * resets it, and a value above 3 stops the service.
     */
    private var errorCount: Int = 0
    /**
     * Guards the one-time setup in processOnStart and the teardown block in stopService, so each
     * runs once per started period.
     */
    private var serviceStarted: Boolean = false
    /**
     * Delay last used to post waitTimerRunnable; processPushMessages reposts only when
     * calculateWaitDelay gives a different value, and 0 means nothing is posted.
     */
    private var waitTimerDelay: Long = 0
    /**
     * Counts runs of waitTimerRunnable; once above zero, calculateWaitDelay uses 60 seconds
     * instead of the 600-second default.
     */
    private var waitTimerCount: Int = 0
    /**
     * Time in milliseconds of the last disconnect, 0 while connected; waitTimerRunnable uses it to
     * wait at least one minute after a loss.
     */
    private var lastNetworkLossTime: Long = 0
    /**
     * Copy of the dataset last shown; used to skip identical updates and to rebuild the
     * notification on call-state, configuration and periodic checks.
     */
    private var lastNotification: NotificationDataset? = null
    /**
     * Holds the in-call state seen by the previous onNotificationUpdated; when the current in-call
     * state differs, the notification is rebuilt even if the dataset is equal.
     */
    private var isNetworkLost: Boolean = false
    /**
     * Action codes whose server request is running; their buttons are left out of the notification
     * and repeat taps are ignored until the request ends. Vector methods are synchronized, and
     * coroutine bodies add and remove entries.
     */
    private val ignoredActionIds: MutableList<Int> = Vector()
    /**
     * Records reminder runnables that are posted and have not run yet; each runnable removes
     * itself when it runs, so processPushMessages can tell whether one is still pending.
     */
    private val scheduledRunnables: MutableSet<Runnable> = Collections.synchronizedSet(HashSet())
    /**
     * True when a wearable is present but its companion app is not, as found by
     * updateWearableStatus; it widens isImportantStatus, suppresses the heads-up full-screen
     * intent and shortens important alerts.
     */
    private val isUpdatingWearable: AtomicBoolean = AtomicBoolean(false)
    /**
     * Returned from every onBind; the companion's start reaches the service through it.
     */
    private val local_binder: TrackingServiceBinder = TrackingServiceBinder()

    /**
     * Plays the driver-wait sound unless a call is active, in which case whatever the player is
     * playing is stopped instead.
     */
    private val driverWaitRunnable: Runnable = object : Runnable {
        override fun run() {
            // Removing itself first lets the next status update that still finds a waiting driver
            // post it again.
            scheduledRunnables.remove(this)
            if (!AppUtils.isInCall(this@TrackingService.applicationContext)) {
                SoundPlayer.getInstance(this@TrackingService.applicationContext)?.play(SoundType.DRIVER_WAIT)
            } else {
                SoundPlayer.getInstance(this@TrackingService.applicationContext)?.stop()
            }
        }
    }
    /**
     * Same as the driver-wait reminder but with the extend-waiting sound; processPushMessages
     * posts it 1.5 seconds late.
     */
    private val extendWaitRunnable: Runnable = object : Runnable {
        override fun run() {
            scheduledRunnables.remove(this)
            if (!AppUtils.isInCall(this@TrackingService.applicationContext)) {
                SoundPlayer.getInstance(this@TrackingService.applicationContext)?.play(SoundType.NEED_EXTEND_WAITING)
            } else {
                SoundPlayer.getInstance(this@TrackingService.applicationContext)?.stop()
            }
        }
    }

    // Reminds about the driver while the network is unavailable
    private val waitTimerRunnable: Runnable = object : Runnable {
        override fun run() {
            // While connected the run only counts itself; the reminder logic applies only when the
            // network is down.
            if (!networkManager.isNetworkConnected()) {
                // Within the first minute after a loss it re-posts itself for the rest of that
                // minute and returns without counting, e.g. a loss 20 seconds ago re-posts after
                // 40 000 ms.
                if (lastNetworkLossTime > 0L) {
                    val timerInSeconds = (System.currentTimeMillis() - lastNetworkLossTime) / 1000
                    if (timerInSeconds < 60L) {
                        handler?.postDelayed(this, (60 - timerInSeconds) * 1000)
                        return
                    }
                }

                // Clears any earlier heads-up and order-status alerts before deciding whether a
                // new reminder is shown.
                mNotificationCenter.dismissActiveNotification()
                mNotificationCenter.dismissOrderStatus()

                val actions: MutableList<NotificationAction> = ArrayList<NotificationAction>()
                actions.add(buildStopAction())
                // The value from getToken is used as the dial number for the call button, added
                // only when it is not null.
                val phone = trackingServicePresenter.getToken()
                if (phone != null) {
                    actions.add(buildCallAction(phone))
                }

                val statuses = StatusFilter.excludeInactive(trackingServicePresenter.getStatuses())
                var driverWait = false
                var hasDriver = false
                // An entered order sets driverWait; an order that is neither waiting for the
                // client nor being carried out, and has a non-empty arrive value, sets hasDriver.
                for (status in statuses) {
                    if (status.isEntered) {
                        driverWait = true
                    } else if (!status.isWaitingClient && !status.isDoing) {
                        if (!status.arrive.isNullOrEmpty()) {
                            hasDriver = true
                        }
                    }
                }

                if (statuses.isNotEmpty() && (driverWait || hasDriver)) {
                    if (!mNotificationCenter.hasActiveNotification()) {
                        trackingServiceAnalytics.onNotiNoNetOk()
                    }

                    val title = getString(R.string.no_network_connection)
                    // hasDriver wins, so the "driver awaits" text is used whenever any order has
                    // an arrival value, and "driver found" only when entered orders alone matched.
                    val subtitle: String = getString(
                        if (hasDriver) R.string.possible_driver_awaits else R.string.possible_driver_found
                    )
                    // Built on channel "2" with the message sound, the vibration pattern and the
                    // stop and call buttons; the order intent is passed for both content and
                    // full-screen use.
                    val notification: Notification? = NotificationHelper.createNotification(
                        applicationContext,
                        false,
                        title,
                        subtitle,
                        null,
                        null,
                        null,
                        null,
                        null,
                        buildOrderIntent(),
                        buildOrderIntent(),
                        null,
                        actions,
                        "2",
                        SoundPlayer.getSoundUri(applicationContext, SoundType.MESSAGE),
                        false,
                        "call",
                        true,
                        null,
                        VIBRATION
                    )
                    if (notification != null) {
                        mNotificationCenter.showActiveNotification(
                            notification, "",
                            true, true, SoundType.STATUS_CHANGE
                        )
                    }
                } else {
                    // With no matching order the reminder is not shown and both alert kinds stay
                    // dismissed.
                    mNotificationCenter.dismissActiveNotification()
                    mNotificationCenter.dismissOrderStatus()
                }
            }

            // Resetting the delay to 0 makes the next connected processPushMessages post the timer
            // again, as calculateWaitDelay never returns less than 60 000.
            waitTimerDelay = 0
            waitTimerCount++
        }
    }

    /**
     * Any call-state change replays the last dataset; since the in-call state then differs from
     * isNetworkLost, the notification is rebuilt, which hides heads-up buttons during a call and
     * restores them after.
     */
    private val phoneStateListener: PhoneStateListener = object : PhoneStateListener() {
        override fun onCallStateChanged(state: Int, phoneNumber: String?) {
            val data = lastNotification
            if (data != null) {
                onNotificationUpdated(data)
            }
        }
    }

    /**
     * Each time the app process comes to the foreground, the current statuses are run through
     * processPushMessages again, which can launch the confirm-driver screen and redraw the
     * notifications.
     */
    private val appLifecycleObserver: LifecycleObserver = object : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        fun onEnterForeground() {
            processPushMessages(trackingServicePresenter.getStatuses())
        }
    }

    override fun onLocationUpdated(location: Location?) {
    }

    override fun onStateChanged(state: LocationState, o: Any?) {
    }

    override fun onCreate() {
        super.onCreate()

        // Promotes the service to foreground at once with a placeholder; every later
        // startForeground call uses the same id 42, so updates replace this notification.
        startForeground(42, buildForegroundNotification())

        // Runs in a coroutine; each connected wear source gets this service as listener and
        // receives the current trips.
        launch {
            if (gWearManager.isConnected()) {
                gWearManager.addListener(this@TrackingService)
                sendWearTrips(trackingServicePresenter.getStatuses())
            }
            if (hWearManager.isConnected()) {
                hWearManager.addListener(this@TrackingService)
                sendWearTrips(trackingServicePresenter.getStatuses())
            }
        }

        connection?.createTrackingServiceInjector(TrackingModule(this))?.inject(this)
        trackingServiceAnalytics.onContextAttached(this)

        // Resets the per-instance counters; isNetworkLost is seeded with the current in-call
        // state.
        errorCount = 0
        serviceStarted = false
        waitTimerDelay = 0
        isNetworkLost = AppUtils.isInCall(applicationContext)
        waitTimerCount = 0
        lastNetworkLossTime = 0

        // A stop requested while the service was still starting leaves STOPPING, so the new
        // instance stops itself and records STOPPED; otherwise it records STARTED.
        state = if (state == ServiceState.STOPPING) {
            stopService()
            ServiceState.STOPPED
        } else {
            ServiceState.STARTED
        }

        if (isServiceAlive()) {
            if ((trackingServicePresenter as? Presenter<*>)?.isJobCompleted() == true) {
                onTripsChanged()
            }
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        // Stores a weak reference so a binder held by the caller does not keep the service object
        // reachable.
        local_binder.bind(this)
        return local_binder
    }

    override fun onStartCommand(
        i: Intent?,
        flags: Int,
        startId: Int
    ): Int {
        // On API 26 and above, re-posts the foreground notification when id 42 is not showing, as
        // a service started with startForegroundService must call startForeground promptly.
        if (Build.VERSION.SDK_INT >= 26 && !NotificationHelper.isNotificationActive(this, 42)) {
            startForeground(42, buildForegroundNotification())
        }
        // When the presenter's job has not completed, init runs with the intent and processOnStart
        // follows on the main thread after the job finishes; otherwise, or when the presenter is
        // not a Presenter, the intent is handled at once.
        val presenter = trackingServicePresenter as? Presenter<*>
        if (presenter != null && !presenter.isJobCompleted()) {
            (trackingServicePresenter as? Presenter<*>)?.init(this, i)?.invokeOnCompletion {
                launch(Dispatchers.Main) {
                    processOnStart(i)
                }
            }
        } else {
            processOnStart(i)
        }
        // START_NOT_STICKY tells the system not to recreate the service after it is killed.
        return START_NOT_STICKY
    }

    private fun buildForegroundNotification(): Notification {
        val builder = NotificationCompat.Builder(
            this.applicationContext,
            "0"
        )
        // Builds a 100x100 bitmap filled with -1, which as an ARGB int is opaque white; any
        // failure yields null.
        val whiteIcon: () -> IconCompat? = {
            runCatching {
                val bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
                Canvas(bitmap).drawColor(-1)
                IconCompat.createWithBitmap(bitmap)
            }.getOrNull()
        }
        runCatching {
            // getIdentifier returns 0 for a missing resource, which takeIf turns into null so the
            // fallback branch runs.
            val iconId = resources.getIdentifier("icon_white", "drawable", packageName).takeIf { it != 0 }
            // Without the drawable, API 23 and above fall back to the white bitmap and stop the
            // service if that fails; older versions stop the service at once.
            iconId?.let { builder.setSmallIcon(it) } ?: if (Build.VERSION.SDK_INT >= 23) {
                whiteIcon()?.let { builder.setSmallIcon(it) } ?: stopService()
            } else {
                stopService()
            }
        }.onFailure {
            if (Build.VERSION.SDK_INT >= 23) {
                if (whiteIcon()?.let { builder.setSmallIcon(it) } == null) {
                    stopService()
                }
            } else {
                stopService()
            }
        }
        runCatching {
            // The title comes from the preparation_elps string; a missing resource or a failed
            // lookup gives "?".
            val titleId = resources.getIdentifier("preparation_elps", "string", packageName).takeIf { it != 0 }
            titleId?.let { builder.setContentTitle(getString(it)) } ?: builder.setContentTitle("?")
        }.onFailure {
            builder.setContentTitle("?")
        }
        return builder.build()
    }

    /**
     * The builder of androidx core 1.3.2 takes a small icon only as a resource id: a resource icon
     * is set by its id, an icon of another kind (the white bitmap) by the app's own icon.
     */
    private fun NotificationCompat.Builder.setSmallIcon(icon: IconCompat): NotificationCompat.Builder =
        setSmallIcon(if (icon.type == IconCompat.TYPE_RESOURCE) icon.resId else applicationInfo.icon)

    override fun onDestroy() {
        (trackingServicePresenter as? Presenter<*>)?.job?.cancel()

        stopService()
        trackingServiceAnalytics.onContextDetached(this)
        // Set after stopService, so the companion state ends STOPPED whichever state stop() chose.
        state = ServiceState.STOPPED

        super.onDestroy()
    }

    /**
     * Can be called more than once: the handler, sound and notification teardown runs only while
     * serviceStarted is true, and the flag is cleared first.
     */
    private fun stopService() {
        trackingServicePresenter.stopObservation()
        // Removal runs in a coroutine whose exception handler ignores any failure.
        launch(CoroutineExceptionHandler { _, _ -> }) {
            networkManager.removeNetworkObserver(this@TrackingService)
        }
        // runCatching ignores a missing telephony service or a refused listen call.
        runCatching {
            (applicationContext.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)
                ?.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE)
        }
        ProcessLifecycleOwner.get().lifecycle.removeObserver(appLifecycleObserver)
        gWearManager.removeListener(this)
        hWearManager.removeListener(this)

        if (serviceStarted) {
            serviceStarted = false
            handler?.removeCallbacks(driverWaitRunnable)
            handler?.removeCallbacks(extendWaitRunnable)
            handler?.removeCallbacks(waitTimerRunnable)
            // removeCallbacksAndMessages(null) also drops anything else posted, including the
            // 10-second check from processOnStart.
            handler?.removeCallbacksAndMessages(null)
            // Only the driver-wait sound is stopped; another sound already playing keeps going.
            if (SoundPlayer.getInstance(applicationContext)?.getCurrentSoundType() == SoundType.DRIVER_WAIT) {
                SoundPlayer.getInstance(applicationContext)?.stop()
            }
            // Clearing the records lets a later start schedule the reminders again.
            scheduledRunnables.clear()
            waitTimerDelay = 0
            waitTimerCount = 0
            lastNetworkLossTime = 0
            locationCenter.removeListener(this)
            mNotificationCenter.dismissActiveNotification()
            mNotificationCenter.dismissOrderStatus()
            // Quitting the looper ends the handler thread, after which isServiceAlive returns
            // false.
            handlerThread?.interrupt()
            handlerThread?.quit()
            // The VoIP interactor shuts down only when the top task has no activities left.
            if (AppUtils.getTopTaskActivityCount(this) == 0) {
                voipInteractor.shutdown()
            }
            // Removes the foreground notification and ends the service.
            stopForeground(true)
            stopSelf()
        }

        // Sends an empty trip list so the watches clear their trips; this runs even when the
        // teardown block was skipped.
        sendWearTrips(ArrayList())
        // Updates the companion state, which may also request stopService through the context.
        stop(applicationContext)
    }

    private fun isNetworkConnected(): Boolean {
        return networkManager.isNetworkConnected()
    }

    override fun onStatusChanged(isConnected: Boolean) {
        // Both branches first dismiss the heads-up and order-status alerts.
        mNotificationCenter.dismissActiveNotification()
        mNotificationCenter.dismissOrderStatus()
        if (isConnected) {
            // Reopens the web socket with the startup response and the user's phone, or an empty
            // string, then clears the loss time and counters and cancels any pending reminder.
            mWebSocketService.createConnection(authPresenter.startupResponse, null, authPresenter.user?.phone ?: "", true)
            lastNetworkLossTime = 0
            waitTimerDelay = 0
            waitTimerCount = 0
            handler?.removeCallbacks(waitTimerRunnable)
        } else {
            // Stamped so waitTimerRunnable waits a full minute after the loss before reminding.
            lastNetworkLossTime = System.currentTimeMillis()
            val title = getString(R.string.no_network_connection)
            val subtitle = getString(R.string.error_connection_message)
            // Keeps the previous orderStatus, so onNotificationUpdated sees no status change and
            // raises no order-status alert; "no_connection" is used when nothing was shown yet.
            val notification = NotificationDataset(
                title,
                subtitle,
                null,
                null,
                buildOrderIntent(),
                buildOrderIntent(),
                lastNotification?.orderStatus ?: "no_connection",
                ArrayList<NotificationAction>()
            )
            onNotificationUpdated(notification)
        }
    }

    override fun onTripsFailed(e: Throwable?) {
        // Only failures while online count; offline failures reset the counter.
        if (isNetworkConnected()) {
            errorCount++

            val title = getString(R.string.tos_get_orders_error_title)
            // The subtitle shows the running count, e.g. the third failure in a row formats 3 into
            // it.
            val subtitle = String.format(getString(R.string.tos_get_orders_error_subtitle), errorCount)

            val notification = NotificationDataset(
                title,
                subtitle,
                null,
                null,
                buildOrderIntent(),
                null,
                "",
                ArrayList<NotificationAction>()
            )
            onNotificationUpdated(notification)
        } else {
            errorCount = 0
        }

        // The fourth consecutive online failure makes errorCount 4, which is above 3, so the
        // service stops.
        if (errorCount > 3) {
            stopService()
        }
    }

    override fun onTripsChanged() {
        // With no active trips left the service stops itself; otherwise the statuses are
        // processed.
        if (trackingServicePresenter.hasActiveTrips()) {
            onStatusesLoaded(trackingServicePresenter.getStatuses())
        } else {
            stopService()
        }
    }

    override fun isServiceAlive(): Boolean {
        // Alive only when the base service is alive, the handler exists, the state is not STOPPED
        // and the handler thread is running.
        if (super.isServiceAlive() && handler != null && state != ServiceState.STOPPED) {
            val thread = handlerThread
            if (thread != null && thread.isAlive) {
                return true
            }
        }
        return false
    }

    override fun onError(e: Exception?) {
        e?.printStackTrace()
    }

    /**
     * Called through the binder from the companion's start on API 26 and above; it starts the
     * service as a foreground service and posts the placeholder notification.
     */
    fun startInForeground() {
        if (Build.VERSION.SDK_INT >= 26) {
            ContextCompat.startForegroundService(this, Intent(this, TrackingService::class.java))
            startForeground(42, buildForegroundNotification())
        }
    }

    override fun onStatusesLoaded(statuses: List<Status>?) {
        // Updates are ignored until processOnStart has created the handler thread.
        if (!isServiceAlive()) {
            return
        }
        // Updates arriving while offline are dropped, leaving the no-network notification in
        // place; a successful online load resets errorCount.
        if (isNetworkConnected()) {
            errorCount = 0
            updateWearableStatus()
            processPushMessages(statuses)
        }
    }

    private fun processOnStart(intent: Intent?) {
        // Setup runs once per started period; later start commands only handle their intent and
        // the delayed check.
        if (!serviceStarted) {
            serviceStarted = true

            handlerThread = HandlerThread("TrackingService_HT")
            handlerThread?.start()
            val looper = handlerThread?.looper
            // If the thread has no looper, the no-argument Handler binds to the calling thread's
            // looper instead.
            handler = if (looper != null) {
                Handler(looper)
            } else {
                Handler()
            }

            launch(CoroutineExceptionHandler { _, _ -> }) {
                networkManager.addNetworkObserver(this@TrackingService)
            }
            // Applies the current connectivity at once, so starting offline shows the no-network
            // notification right away.
            onStatusChanged(networkManager.isNetworkConnected())
            launch {
                locationCenter.addListener(this@TrackingService)
                locationCenter.start()
            }
            trackingServicePresenter.startObservation()
            // Call-state changes drive phoneStateListener; failures to register are ignored.
            runCatching {
                (applicationContext.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)
                    ?.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE)
            }
            ProcessLifecycleOwner.get().lifecycle.addObserver(appLifecycleObserver)
        }

        // An intent without a handled action refreshes from the stored statuses when online, or
        // re-shows the offline notification otherwise.
        if (!processIntent(intent)) {
            if (isNetworkConnected()) {
                onStatusesLoaded(trackingServicePresenter.getStatuses())
            } else {
                onStatusChanged(isNetworkConnected())
            }
        }

        // Stops the service if there is nothing left to track, otherwise refreshes the notification
        handler?.postDelayed({
            // Runs on the main thread 10 seconds after each start command; configChange true
            // forces a rebuild even when the dataset is unchanged, and runCatching swallows any
            // failure.
            launch(Dispatchers.Main) {
                runCatching {
                    if (isServiceAlive()) {
                        if (StatusFilter.excludeInactive(trackingServicePresenter.getStatuses()).isEmpty()) {
                            stopService()
                        } else {
                            lastNotification?.let { onNotificationUpdated(it, true) }
                        }
                    } else {
                        stopService()
                    }
                }
            }
        }, 10000L)
    }

    /**
     * Returns false when there is no intent, no extraAction or an unhandled code, and true for
     * every handled code even when the tap is ignored.
     */
    private fun processIntent(intent: Intent?): Boolean {
        if (intent != null) {
            val action = intent.getIntExtra("extraAction", -1)
            val orderId = intent.getLongExtra("extraOrderId", -1L)
            val fromWear = intent.getBooleanExtra("extraWear", false)
            when (action) {
                -1 -> return false
                // Cancel: codes 2 and 9 are both marked in flight so the cancel and continue
                // buttons disappear together, and the immediate redraw shows that; an orderId of
                // -1 is ignored.
                2 -> {
                    trackingServiceAnalytics.onNotiCancel()
                    if (!ignoredActionIds.contains(2) && orderId != -1L) {
                        ignoredActionIds.add(2)
                        ignoredActionIds.add(9)
                        onStatusesLoaded(trackingServicePresenter.getStatuses())
                        launch(CoroutineExceptionHandler { _, _ -> }) {
                            val response = trackingServicePresenter.cancelOrder(orderId, KeyValue("80", ""))
                            // Taps coming from a watch get the server's message back as a watch
                            // toast.
                            if (fromWear) {
                                showWearToast(response?.message)
                            }
                            // Success marks the order CLOSED_CANCEL locally and saves it; both
                            // outcomes release codes 2 and 9 and redraw.
                            if (response != null && response.success) {
                                ignoredActionIds.remove(2)
                                ignoredActionIds.remove(9)
                                val status = trackingServicePresenter.getStatus(orderId)
                                if (status != null) {
                                    status.statusCode = "CLOSED_CANCEL"
                                    trackingServicePresenter.saveStatuses(listOf(status))
                                }
                                onStatusesLoaded(trackingServicePresenter.getStatuses())
                            } else {
                                ignoredActionIds.remove(2)
                                ignoredActionIds.remove(9)
                                onStatusesLoaded(trackingServicePresenter.getStatuses())
                            }
                        }
                    }
                }
                // Confirm driver: cancels the pending driver-wait reminder and stops the player so
                // the sound ends at once.
                4 -> {
                    trackingServiceAnalytics.onGoOutPush()
                    if (!ignoredActionIds.contains(4) && orderId != -1L) {
                        handler?.removeCallbacks(driverWaitRunnable)
                        scheduledRunnables.remove(driverWaitRunnable)
                        ignoredActionIds.add(4)
                        onStatusesLoaded(trackingServicePresenter.getStatuses())
                        launch(CoroutineExceptionHandler { _, _ -> }) {
                            // On success the order is stored as WAIT_CLIENT; on failure code 4 is
                            // released and the notification redrawn so the confirm button returns.
                            if (trackingServicePresenter.confirmDriver(orderId)) {
                                ignoredActionIds.remove(4)
                                val status = trackingServicePresenter.getStatus(orderId)
                                if (status != null) {
                                    status.statusCode = "WAIT_CLIENT"
                                    trackingServicePresenter.saveStatuses(listOf(status))
                                }
                            } else {
                                ignoredActionIds.remove(4)
                                onStatusesLoaded(trackingServicePresenter.getStatuses())
                            }
                        }
                        SoundPlayer.getInstance(applicationContext)?.stop()
                    }
                }
                // Code 7 comes from the OK button of the no-network reminder and stops the service
                // without checking orderId.
                7 -> {
                    trackingServiceAnalytics.onAlarm()
                    stopService()
                }
                // Continue search: marks 2 and 9 in flight like cancel, so neither button is
                // offered while the request runs.
                9 -> {
                    trackingServiceAnalytics.onNotiAddTime()
                    if (!ignoredActionIds.contains(9) && orderId != -1L) {
                        ignoredActionIds.add(2)
                        ignoredActionIds.add(9)
                        onStatusesLoaded(trackingServicePresenter.getStatuses())
                        launch(CoroutineExceptionHandler { _, _ -> }) {
                            val response = trackingServicePresenter.continueSearch(orderId)
                            if (fromWear) {
                                showWearToast(response?.message)
                            }
                            if (response != null && response.success) {
                                ignoredActionIds.remove(2)
                                ignoredActionIds.remove(9)
                                val status = trackingServicePresenter.getStatus(orderId)
                                if (status != null) {
                                    // Success resets the search timeout and removes the dialog
                                    // flag that processPushMessages adds when it offers the
                                    // choice.
                                    status.setSearchTimeout(0L)
                                    trackingServicePresenter.removeOrderFlag(status.id, "ExtendWaitTime_dialog_showed")
                                    trackingServicePresenter.saveStatuses(listOf(status))
                                }
                                onStatusesLoaded(trackingServicePresenter.getStatuses())
                            } else {
                                ignoredActionIds.remove(2)
                                ignoredActionIds.remove(9)
                                onStatusesLoaded(trackingServicePresenter.getStatuses())
                            }
                        }
                    }
                }
                else -> return false
            }
            return true
        }
        return false
    }

    override fun attachBaseContext(context: Context) {
        // Wraps the context with the system locale, so every getString in this service uses that
        // locale.
        super.attachBaseContext(AppUtils.wrapContextWithLocale(context, LanguageHandler.getInstance().systemLocale))
    }

    /**
     * With no active orders the service stops; either way, the non-archived statuses are sent to
     * the wearables at the end.
     */
    private fun processPushMessages(statuses: List<Status>?) {
        trackingServiceAnalytics.onStatusesUpdated(statuses)
        val activeStatuses = StatusFilter.excludeInactive(statuses)
        if (activeStatuses.isNotEmpty()) {
            val waitingStatuses = StatusFilter.filterByCodes(
                activeStatuses,
                arrayOf("DRIVER_WAIT", "DRIVER_WAIT_ARE"),
                false
            )
            if (waitingStatuses.isNotEmpty()) {
                // While the runnable is recorded as pending it is not posted again; since it
                // removes itself when run, each later update that still finds a waiting order
                // plays the sound again.
                if (!scheduledRunnables.contains(driverWaitRunnable)) {
                    handler?.removeCallbacks(driverWaitRunnable)
                    scheduledRunnables.add(driverWaitRunnable)
                    handler?.post(driverWaitRunnable)
                }
                // Only the first waiting order is checked for driver confirmation.
                val waitingOrderId = waitingStatuses.takeIf { it.isNotEmpty() }?.getOrNull(0)?.id
                if (waitingOrderId != null) {
                    val status = trackingServicePresenter.getStatus(waitingOrderId)
                    if (status?.takeIf { it.needConfirmDriver } != null) {
                        runCatching {
                            // Above API 28 the confirm screen is launched only while the app is in
                            // the foreground; on older versions also while the device is locked.
                            // runCatching ignores a failed send.
                            if (Build.VERSION.SDK_INT > 28) {
                                if (AppUtils.isAppInForeground(applicationContext)) {
                                    ConfirmDriverActivity.createPendingIntent(
                                        applicationContext,
                                        waitingOrderId.toString()
                                    )?.send()
                                }
                            } else if (AppUtils.isDeviceLocked(applicationContext) ||
                                AppUtils.isAppInForeground(applicationContext)
                            ) {
                                ConfirmDriverActivity.createPendingIntent(
                                    applicationContext,
                                    waitingOrderId.toString()
                                )?.send()
                            }
                        }
                    }
                }
            } else {
                // No waiting order: the pending reminder is cancelled and a playing driver-wait
                // sound stopped.
                handler?.removeCallbacks(driverWaitRunnable)
                scheduledRunnables.remove(driverWaitRunnable)
                if (SoundPlayer.getInstance(applicationContext)?.getCurrentSoundType() == SoundType.DRIVER_WAIT) {
                    SoundPlayer.getInstance(applicationContext)?.stop()
                }
            }

            var needExtendWaiting = false
            for (status in activeStatuses) {
                // The first entered order that needs a search extension posts the extend-wait
                // sound 1.5 seconds later, unless a driver-wait or extend-wait reminder is already
                // pending.
                if (status.statusCode == "ENTERED" && status.needContinueSearch) {
                    if (!scheduledRunnables.contains(driverWaitRunnable) &&
                        !scheduledRunnables.contains(extendWaitRunnable)
                    ) {
                        handler?.removeCallbacks(extendWaitRunnable)
                        scheduledRunnables.add(extendWaitRunnable)
                        handler?.postDelayed(extendWaitRunnable, 1500L)
                    }
                    needExtendWaiting = true
                    break
                }
            }
            // When no order needs an extension, any pending extend-wait reminder is cancelled.
            if (!needExtendWaiting) {
                handler?.removeCallbacks(extendWaitRunnable)
                scheduledRunnables.remove(extendWaitRunnable)
            }

            // The no-network timer is reposted only while connected and only when the computed
            // delay changed, so repeated updates with the same arrivals keep the one already
            // posted.
            if (networkManager.isNetworkConnected() && waitTimerDelay != calculateWaitDelay()) {
                waitTimerDelay = calculateWaitDelay()
                handler?.removeCallbacks(waitTimerRunnable)
                handler?.postDelayed(waitTimerRunnable, waitTimerDelay)
            }

            val first = activeStatuses.getOrNull(0)
            // Exactly one active order gets a detailed notification chosen by its state; several
            // orders take the summary branch below.
            if (first != null && activeStatuses.size == 1) {
                if (first.isEntered) {
                    val actions = ArrayList<NotificationAction>()
                    val needContinue: Boolean
                    // The order is flagged as having shown the extend dialog, and cancel and
                    // continue are offered unless their requests are in flight.
                    if (first.needContinueSearch) {
                        trackingServicePresenter.addOrderFlag(first.id, "ExtendWaitTime_dialog_showed")
                        if (!ignoredActionIds.contains(2)) {
                            actions.add(buildCancelAction(first.id))
                        }
                        if (!ignoredActionIds.contains(9)) {
                            actions.add(buildContinueAction(first.id))
                        }
                        needContinue = true
                    } else {
                        actions.add(buildEditOrderAction(first.id))
                        needContinue = false
                    }
                    // When a plate object exists, #plate# is replaced by an empty string;
                    // otherwise by the car number, or empty when that is null too.
                    val plateText = if (first.plate != null) "" else first.carNumber ?: ""
                    val title = first.statusText?.replace("#plate#", plateText) ?: ""
                    // The full-screen intent is set only when the extension choice is needed and
                    // the trip screen is hidden; the heads-up texts are the status text and
                    // "driver not found".
                    onNotificationUpdated(
                        NotificationDataset(
                            fromHtml(title),
                            getString(R.string.tos_active_default_subtitle),
                            first.carNumber,
                            first.plate,
                            buildOrderIntent(),
                            if (needContinue && isTripActivityHidden()) buildOrderIntent() else null,
                            first.statusCode,
                            actions,
                            if (needContinue) {
                                androidx.core.util.Pair.create(
                                    fromHtml(first.statusText ?: ""),
                                    getString(R.string.driver_not_found)
                                )
                            } else {
                                null
                            }
                        )
                    )
                } else if (first.isDriverOnWay) {
                    val actions = ArrayList<NotificationAction>()
                    // Opens the main screen with the call-driver extra for this order.
                    actions.add(buildCallDriverAction(first.id))
                    onNotificationUpdated(
                        NotificationDataset(
                            first.title,
                            first.subtitle,
                            first.carNumber,
                            first.plate,
                            buildOrderIntent(),
                            null,
                            first.statusCode,
                            actions
                        )
                    )
                } else if (first.needConfirmDriver) {
                    // The confirm button is omitted while a confirm request is in flight; the
                    // full-screen intent and heads-up texts are set only when the app is in the
                    // background.
                    val actions = ArrayList<NotificationAction>()
                    if (!ignoredActionIds.contains(4)) {
                        actions.add(buildConfirmAction(first.id))
                    }
                    val inForeground = AppUtils.isAppInForeground(applicationContext)
                    onNotificationUpdated(
                        NotificationDataset(
                            first.title,
                            first.subtitle,
                            first.carNumber,
                            first.plate,
                            buildOrderIntent(),
                            if (!inForeground) {
                                ConfirmDriverActivity.createPendingIntent(applicationContext, first.id.toString())
                            } else {
                                null
                            },
                            first.statusCode,
                            actions,
                            if (!inForeground) androidx.core.util.Pair.create(first.title, first.subtitle) else null
                        )
                    )
                } else if (first.isInProgress) {
                    onNotificationUpdated(
                        NotificationDataset(
                            first.title,
                            first.subtitle,
                            first.carNumber,
                            first.plate,
                            buildOrderIntent(),
                            null,
                            first.statusCode,
                            ArrayList<NotificationAction>()
                        )
                    )
                } else if (first.isDoing) {
                    // While the order is being carried out, the subtitle is doingSubtitle and a
                    // share button is offered.
                    onNotificationUpdated(
                        NotificationDataset(
                            first.title,
                            first.doingSubtitle,
                            first.carNumber,
                            first.plate,
                            buildOrderIntent(),
                            null,
                            first.statusCode,
                            mutableListOf(buildShareAction(first.id))
                        )
                    )
                } else {
                    // Any other single state gets the default title and subtitle without buttons.
                    onNotificationUpdated(
                        NotificationDataset(
                            getString(R.string.tos_active_default_order_title),
                            getString(R.string.tos_active_default_subtitle),
                            first.carNumber,
                            first.plate,
                            buildOrderIntent(),
                            null,
                            first.statusCode,
                            ArrayList<NotificationAction>()
                        )
                    )
                }
            } else {
                var shown = false
                // With several orders, the first waiting order needing driver confirmation takes
                // priority, with full-screen intent and heads-up texts always set.
                val waitingOrderId = waitingStatuses.takeIf { it.isNotEmpty() }?.getOrNull(0)?.id
                val confirmStatus = waitingOrderId
                    ?.let { trackingServicePresenter.getStatus(it) }
                    ?.takeIf { it.needConfirmDriver }
                if (confirmStatus != null) {
                    val actions = ArrayList<NotificationAction>()
                    if (!ignoredActionIds.contains(4)) {
                        actions.add(buildConfirmAction(confirmStatus.id))
                    }
                    onNotificationUpdated(
                        NotificationDataset(
                            confirmStatus.title,
                            confirmStatus.subtitle,
                            confirmStatus.carNumber,
                            confirmStatus.plate,
                            buildOrderIntent(),
                            ConfirmDriverActivity.createPendingIntent(applicationContext, confirmStatus.id.toString()),
                            confirmStatus.statusCode,
                            actions,
                            androidx.core.util.Pair.create(confirmStatus.title, confirmStatus.subtitle)
                        )
                    )
                    shown = true
                } else {
                    // Otherwise the first entered order needing a search extension is shown, and
                    // its buttons and intents target that order's id.
                    val expired = activeStatuses.firstOrNull { it.isEntered && it.needContinueSearch }
                    if (expired != null) {
                        val actions = ArrayList<NotificationAction>()
                        trackingServicePresenter.addOrderFlag(expired.id, "ExtendWaitTime_dialog_showed")
                        if (!ignoredActionIds.contains(2)) {
                            actions.add(buildCancelAction(expired.id))
                        }
                        if (!ignoredActionIds.contains(9)) {
                            actions.add(buildContinueAction(expired.id))
                        }
                        // The title formats the number of active orders, e.g. 3 for three orders.
                        val title = String.format(getString(R.string.tos_active_orders_title), activeStatuses.size)
                        onNotificationUpdated(
                            NotificationDataset(
                                title,
                                getString(R.string.tos_active_default_subtitle),
                                null,
                                null,
                                buildOrderIntent(expired.id),
                                if (actions.isEmpty()) null else buildOrderIntent(expired.id),
                                "",
                                actions,
                                if (actions.isEmpty()) {
                                    null
                                } else {
                                    androidx.core.util.Pair.create(
                                        fromHtml(expired.statusText ?: ""),
                                        getString(R.string.driver_not_found)
                                    )
                                }
                            )
                        )
                        shown = true
                    }
                }
                // Neither special case matched, so a plain summary with the order count is shown.
                if (!shown) {
                    val title = String.format(getString(R.string.tos_active_orders_title), activeStatuses.size)
                    onNotificationUpdated(
                        NotificationDataset(
                            title,
                            getString(R.string.tos_active_default_subtitle),
                            null,
                            null,
                            buildOrderIntent(),
                            null,
                            "",
                            ArrayList<NotificationAction>()
                        )
                    )
                }
            }

            // When no status has an auction in progress but an AUCTION notification is still
            // active, it is dismissed.
            val auctionStatus = statuses?.lastOrNull { it.auctionInProgress }
            val hasAuctionNotification = mNotificationCenter.getActiveNotification("AUCTION") != null
            if (auctionStatus == null && hasAuctionNotification) {
                mNotificationCenter.dismissActiveNotification()
            }
        } else {
            stopService()
        }
        // Archived statuses are filtered out here; a null list sends nothing.
        sendWearTrips(statuses?.filter { it.isArchived == 0 })
    }

    private fun showWearToast(message: String?) {
        // Null or empty messages send nothing.
        val text = message?.takeIf { it.isNotEmpty() }
        if (text != null) {
            val dataClient = Wearable.getDataClient(applicationContext)
            // The same string resource serves as the data path and as the key of the message.
            val request = PutDataMapRequest.create(applicationContext.getString(R.string.wear_path_toast))
            request.dataMap.putString(applicationContext.getString(R.string.wear_path_toast), text)
            val dataMap = request.dataMap
            // A random entry makes every request differ so the watch always receives it
            dataMap.putString(Random.nextInt().toString(), Random.nextInt().toString())
            dataClient.putDataItem(request.asPutDataRequest())
        }
    }

    /**
     * A null list sends nothing, while an empty list sends an empty trip list, which clears the
     * watches.
     */
    private fun sendWearTrips(statuses: List<Status>?) {
        if (statuses != null) {
            val trips = ArrayList<WearTrip>()
            for (status in statuses) {
                if (status.isArchived == 0) {
                    // runCatching is per order, so an order that fails to convert is skipped and
                    // the rest are still sent.
                    runCatching {
                        val addresses = ArrayList<String>()
                        for (point in status.routeEx) {
                            if (point != null) {
                                // Each route point's address is asked for in the user's location
                                // id; a null result becomes an empty string.
                                addresses.add(point.getAddress(authPresenter.user?.location?.id) ?: "")
                            }
                        }
                        val features = ArrayList<WearTripFeature>()
                        if (status.needConfirmDriver) {
                            features.add(WearTripFeature.NeedConfirmDriver())
                        }
                        // An order needing a search extension gets both the continue and the
                        // cancel feature.
                        if (status.needContinueSearch) {
                            features.add(WearTripFeature.NeedСontinueSearch())
                            features.add(WearTripFeature.CancelTrip())
                        }
                        // The plate picture is drawn unless the configured baseUrl equals
                        // "huawei"; the picture comes from the cache or a download.
                        val plateBitmap: Bitmap? = if (status.plate != null && AppConfig.getInstance().baseUrl != "huawei") {
                            ImageRenderer.drawPlatePieces(
                                applicationContext,
                                mPictureCache.getOrDownloadPicture(status.plate?.pictureUrl),
                                12,
                                status.plate!!,
                                0.5f
                            )
                        } else {
                            null
                        }
                        // A driver-confirmation order shows its confirm text, falling back to the
                        // status text.
                        var text = if (status.needConfirmDriver) {
                            status.confirmText ?: status.statusText
                        } else {
                            status.statusText
                        }
                        if (!status.alert.isNullOrEmpty()) {
                            // The alert title is prepended with two HTML line breaks whenever the
                            // alert is non-empty.
                            text = status.alertTitle + "<br/><br/>" + text
                        }
                        // Without a plate bitmap the stream stays empty, so plateImage is an empty
                        // array; the bitmap is recycled after compression.
                        val plateImage = runCatching {
                            val stream = ByteArrayOutputStream()
                            plateBitmap?.compress(Bitmap.CompressFormat.PNG, 100, stream)
                            plateBitmap?.recycle()
                            stream.toByteArray()
                        }.getOrNull()
                        trips.add(
                            WearTrip(
                                status.id,
                                text ?: "",
                                Pair(plateImage, status.carNumber),
                                addresses,
                                status.priceString ?: "",
                                features.toList(),
                                LanguageHandler.getInstance().systemLocale
                            )
                        )
                    }
                }
            }
            gWearManager.sendTrips(trips)
            hWearManager.sendTrips(trips)
        }
    }

    private fun updateWearableStatus() {
        // Runs on the IO dispatcher; a failure leaves the previous value. The == comparisons make
        // a null answer count as false in both checks.
        launch(Dispatchers.IO + CoroutineExceptionHandler { _, _ -> }) {
            isUpdatingWearable.set(
                AppUtils.hasWearable(applicationContext) == true &&
                    AppUtils.hasWearableApp(applicationContext) == false
            )
        }
    }

    private fun fromHtml(text: String): String {
        // API 24 and above use the flags overload with 0, older versions the one-argument form;
        // only the plain text is kept.
        return if (Build.VERSION.SDK_INT >= 24) {
            Html.fromHtml(text, 0).toString()
        } else {
            Html.fromHtml(text).toString()
        }
    }

    private fun onNotificationUpdated(data: NotificationDataset, configChange: Boolean = false) {
        val inCall = AppUtils.isInCall(applicationContext)
        // A rebuild happens when the dataset differs from the last one, the in-call state changed
        // or a rebuild is forced; otherwise only the in-call state is recorded.
        if (data != lastNotification || isNetworkLost != inCall || configChange) {
            val previous = lastNotification
            // A change is counted only when something was shown before, so the first notification
            // never raises an alert.
            val stateChanged = previous != null && data.orderStatus != lastNotification?.orderStatus
            // E.g. a previous DRIVER_SET followed by ENTERED counts as becameEntered, since
            // DRIVER_SET is always important.
            val becameEntered = previous != null && isImportantStatus(previous.orderStatus) && "ENTERED" == data.orderStatus
            lastNotification = data.copy()

            // Persistent notification on channel "0", with sound unless disabled; its buttons are
            // left off when a heads-up will carry them, that is when heads-up texts exist and no
            // call is active.
            val notification = NotificationHelper.createNotification(
                applicationContext,
                !trackingServicePresenter.isSoundDisabled(),
                data.title ?: "",
                data.content ?: "",
                data.carNumber,
                data.carLicensePlate,
                mPictureCache.getOrDownloadPicture(data.carLicensePlate?.pictureUrl),
                null,
                null,
                data.contentIntent,
                null,
                null,
                if (data.hasActiveNotificationData() && !inCall) ArrayList<NotificationAction>() else data.actions,
                "0",
                null,
                null,
                null,
                null,
                null,
                null
            )
            if (notification != null) {
                // FLAG_NO_CLEAR stops the user from swiping it away; posting with id 42 replaces
                // the foreground notification.
                notification.flags = notification.flags or Notification.FLAG_NO_CLEAR or
                    Notification.FLAG_FOREGROUND_SERVICE
                startForeground(42, notification)
            }

            // A heads-up on channel "2" carries the buttons and, unless isUpdatingWearable is set,
            // the full-screen intent; during a call it is not shown.
            if (data.hasActiveNotificationData() && !inCall) {
                val texts = data.activeNotificationData
                val headsUp = NotificationHelper.createNotification(
                    applicationContext,
                    false,
                    texts?.first ?: "",
                    texts?.second ?: "",
                    data.carNumber,
                    data.carLicensePlate,
                    mPictureCache.getOrDownloadPicture(data.carLicensePlate?.pictureUrl),
                    null,
                    null,
                    data.contentIntent,
                    if (!isUpdatingWearable.get()) data.fullScreenIntent else null,
                    null,
                    data.actions,
                    "2",
                    null,
                    null,
                    "call",
                    false,
                    null,
                    VIBRATION
                )
                if (headsUp != null) {
                    mNotificationCenter.showActiveNotification(headsUp)
                }
            } else {
                mNotificationCenter.dismissActiveNotification()
                if (becameEntered || stateChanged) {
                    // Actions are cleared so the status alert has no buttons.
                    data.clearActions()
                    val alert = NotificationHelper.createNotification(
                        applicationContext,
                        false,
                        data.title ?: "",
                        data.content ?: "",
                        data.carNumber,
                        data.carLicensePlate,
                        mPictureCache.getOrDownloadPicture(data.carLicensePlate?.pictureUrl),
                        null,
                        null,
                        data.contentIntent,
                        data.fullScreenIntent,
                        null,
                        data.actions,
                        "1",
                        SoundPlayer.getSoundUri(applicationContext, SoundType.MESSAGE),
                        null,
                        "alarm",
                        false,
                        null,
                        VIBRATION
                    )
                    if (alert != null) {
                        // With a wearable lacking its app, an important new status is shown for 15
                        // 000 ms and the method returns early, so the in-call state is stored here
                        // too.
                        if (isUpdatingWearable.get() && isImportantStatus(lastNotification?.orderStatus)) {
                            mNotificationCenter.showOrderStatusNotification(alert, 15000L)
                            isNetworkLost = inCall
                            return
                        }
                        // Entering and changes to DRIVER_SET are always alerted; any other status
                        // change only when accessibility services are enabled.
                        if (becameEntered) {
                            mNotificationCenter.showOrderStatusNotification(alert)
                        } else if (stateChanged) {
                            if (data.orderStatus == "DRIVER_SET") {
                                mNotificationCenter.showOrderStatusNotification(alert)
                            } else {
                                val manager = getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
                                if (manager != null && manager.isEnabled) {
                                    mNotificationCenter.showOrderStatusNotification(alert)
                                }
                            }
                        } else {
                            mNotificationCenter.dismissOrderStatus()
                        }
                    }
                }
            }
        }
        isNetworkLost = inCall
    }

    private fun isImportantStatus(state: String?): Boolean {
        // DOING, DRIVER_SET_PRE and DRIVER_SET are always important.
        if (state == "DOING" || state == "DRIVER_SET_PRE" || state == "DRIVER_SET") {
            return true
        }
        if (isUpdatingWearable.get()) {
            // With a wearable lacking its app, every status except entered and the three
            // client-waiting ones counts, null included.
            return when (state) {
                "ENTERED", "WAIT_CLIENT_A", "WAIT_CLIENT", "WAIT_CLIENT_RE" -> false
                else -> true
            }
        }
        return false
    }

    private fun isTripActivityHidden(): Boolean {
        // Hidden when the app is in the background or its top activity's name differs from
        // TripActivity, compared without case.
        return !AppUtils.isAppInForeground(applicationContext) ||
            !AppUtils.getTopActivityName(applicationContext)
                .equals(TripActivity::class.simpleName.toString(), ignoreCase = true)
    }

    private fun isTripActivityHiddenAndUnlocked(): Boolean {
        // Same test as isTripActivityHidden, additionally requiring the device to be unlocked.
        return (!AppUtils.isAppInForeground(applicationContext) ||
            !AppUtils.getTopActivityName(applicationContext)
                .equals(TripActivity::class.simpleName.toString(), ignoreCase = true)) &&
            !AppUtils.isDeviceLocked(applicationContext)
    }

    // Delay before the no-network reminder, in milliseconds
    private fun calculateWaitDelay(): Long {
        // Starts at the 600-second cap; arrivals further away do not lower it.
        var delay = 600L
        for (status in StatusFilter.excludeInactive(trackingServicePresenter.getStatuses())) {
            // Only orders neither waiting for the client nor being carried out count, with arrive
            // read as minutes.
            if (status != null && !status.isWaitingClient && !status.isDoing) {
                val arrive = status.arrive
                if (arrive != null) {
                    var seconds = 0
                    // A non-numeric arrive leaves seconds at 0, which lowers the delay to 0.
                    runCatching {
                        seconds = Integer.valueOf(arrive) * 60
                    }
                    if (seconds <= 600) {
                        if (seconds < delay) {
                            delay = seconds.toLong()
                        }
                    }
                }
            }
        }
        // A negative arrival value is clamped to 0.
        if (delay < 0L) {
            delay = 0L
        }
        // A lowered delay gets one extra minute, e.g. arrive "5" gives 300 + 60 = 360 s, returned
        // as 360 000; with no nearby arrival it is 600 000 before the first run and 60 000 after.
        if (delay != 600L) {
            delay += 60L
        } else if (waitTimerCount > 0) {
            delay = 60L
        }
        return delay * 1000
    }

    private fun buildMainIntent(orderId: Long?, extra: String?): PendingIntent {
        // The request code comes from the extra's hash, so different extras get separate
        // PendingIntents; those with the same extra share one and FLAG_UPDATE_CURRENT replaces its
        // ride_id.
        val requestCode = extra?.hashCode() ?: 0
        val intent = Intent(this, MainActivityV2::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        intent.putExtra("from_tracking_service", true)
        // ride_id may be null when no single order was chosen.
        intent.putExtra("ride_id", orderId)
        if (extra != null) {
            intent.putExtra(extra, true)
        }
        return PendingIntent.getActivity(
            this,
            requestCode,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntentFlags.immutableFlag
        )
    }

    /**
     * Without an explicit id, the sole active order's id is used; zero or several active orders
     * give null.
     */
    private fun buildOrderIntent(orderId: Long? = null): PendingIntent {
        var id = orderId
        if (id == null) {
            id = StatusFilter.excludeInactive(trackingServicePresenter.getStatuses())
                .takeIf { it.size == 1 }
                ?.getOrNull(0)
                ?.id
        }
        return buildMainIntent(id, null)
    }

    private fun buildStopAction(): NotificationAction {
        val intent = Intent(this, TrackingService::class.java)
        intent.putExtra("extraAction", 7)
        // Each service action uses its own code as the request code, so the stop, confirm, cancel
        // and continue PendingIntents stay distinct while FLAG_UPDATE_CURRENT refreshes their
        // extras.
        val pendingIntent = PendingIntent.getService(
            this, 7, intent,
            PendingIntentFlags.immutableFlag or PendingIntent.FLAG_UPDATE_CURRENT
        )
        return NotificationAction(R.drawable.ic_chevron_right_white_24dp, getString(R.string.Ok), pendingIntent)
    }

    private fun buildCallAction(phone: String): NotificationAction {
        val title = getString(R.string.Call)
        // Opens the dialer with the number filled in, without placing the call.
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse(String.format("tel:%s", phone)))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        val pendingIntent = PendingIntent.getActivity(
            this, 0, intent,
            PendingIntentFlags.immutableFlag or PendingIntent.FLAG_UPDATE_CURRENT
        )
        return NotificationAction(R.drawable.ic_chevron_right_white_24dp, title, pendingIntent)
    }

    private fun buildCallDriverAction(orderId: Long): NotificationAction {
        return NotificationAction(
            R.drawable.ic_chevron_right_white_24dp,
            getString(R.string.Call),
            buildMainIntent(orderId, "open_call_to_driver_dialog_extra")
        )
    }

    private fun buildEditOrderAction(orderId: Long): NotificationAction {
        return NotificationAction(
            R.drawable.ic_chevron_right_white_24dp,
            getString(R.string.EditOrder),
            buildMainIntent(orderId, "open_edit_order_extra")
        )
    }

    private fun buildShareAction(orderId: Long): NotificationAction {
        val title = getString(R.string.Share)
        val intent = Intent(Intent.ACTION_SEND)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        // Without a tracking link the send intent gets no type, subject or text.
        val status = StatusFilter.findById(StatusFilter.excludeInactive(trackingServicePresenter.getStatuses()), orderId)
        if (status != null && !status.trackUrl.isNullOrEmpty()) {
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name_long))
            intent.putExtra(Intent.EXTRA_TEXT, String.format(getString(R.string.share_track), status.trackUrl))
        }
        val pendingIntent = PendingIntent.getActivity(
            this, 0, Intent.createChooser(intent, null),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntentFlags.immutableFlag
        )
        return NotificationAction(R.drawable.ic_chevron_right_white_24dp, title, pendingIntent)
    }

    private fun buildConfirmAction(orderId: Long): NotificationAction {
        val intent = Intent(this, TrackingService::class.java)
        intent.putExtra("extraAction", 4)
        intent.putExtra("extraOrderId", orderId)
        val pendingIntent = PendingIntent.getService(
            this, 4, intent,
            PendingIntentFlags.immutableFlag or PendingIntent.FLAG_UPDATE_CURRENT
        )
        return NotificationAction(
            R.drawable.ic_chevron_right_white_24dp,
            getString(R.string.Ok).uppercase(),
            pendingIntent
        )
    }

    /**
     * fromWear true makes processIntent send the server reply to the watch as a toast.
     */
    private fun buildCancelAction(orderId: Long, fromWear: Boolean = false): NotificationAction {
        val intent = Intent(this, TrackingService::class.java)
        intent.putExtra("extraAction", 2)
        intent.putExtra("extraOrderId", orderId)
        intent.putExtra("extraWear", fromWear)
        val pendingIntent = PendingIntent.getService(
            this, 2, intent,
            PendingIntentFlags.immutableFlag or PendingIntent.FLAG_UPDATE_CURRENT
        )
        return NotificationAction(
            R.drawable.ic_chevron_right_white_24dp,
            getString(R.string.cancel_order),
            pendingIntent
        )
    }

    private fun buildContinueAction(orderId: Long, fromWear: Boolean = false): NotificationAction {
        val intent = Intent(this, TrackingService::class.java)
        intent.putExtra("extraAction", 9)
        intent.putExtra("extraOrderId", orderId)
        intent.putExtra("extraWear", fromWear)
        val pendingIntent = PendingIntent.getService(
            this, 9, intent,
            PendingIntentFlags.immutableFlag or PendingIntent.FLAG_UPDATE_CURRENT
        )
        return NotificationAction(
            R.drawable.ic_chevron_right_white_24dp,
            getString(R.string.continue_btn),
            pendingIntent
        )
    }

    private fun buildAuctionAction(orderId: Long): NotificationAction {
        return NotificationAction(
            R.drawable.ic_chevron_right_white_24dp,
            getString(R.string.open_update_link),
            buildMainIntent(orderId, null)
        )
    }

    override fun onTripAction(action: WearAction<WearTrip>?) {
        val type = action?.type
        // A trip request resends the current statuses; confirm, cancel and continue fire the same
        // service PendingIntents as the notification buttons.
        if (type == WearActionType.RequestTrips()) {
            sendWearTrips(trackingServicePresenter.getStatuses())
        } else if (type == WearActionType.ConfirmDriver() || type == WearActionType.CancelTrip() || type == WearActionType.ContinueSearch()) {
            val data = action?.data
            if (data != null) {
                val actionType = action.type
                if (actionType == WearActionType.ConfirmDriver()) {
                    // Only cancel and continue are built with fromWear set, so a confirm from the
                    // watch gets no toast.
                    buildConfirmAction(data.id).pendingIntent?.send()
                } else if (actionType == WearActionType.CancelTrip()) {
                    buildCancelAction(data.id, true).pendingIntent?.send()
                } else if (actionType == WearActionType.ContinueSearch()) {
                    buildContinueAction(data.id, true).pendingIntent?.send()
                }
            }
        }
    }

    override fun onAuctionOffers(orderId: Long, offers: List<AuctionOffer>?) {
        // Offers are announced only when no heads-up is active; the full-screen intent is added
        // when the trip screen is hidden and the device is unlocked.
        if (!offers.isNullOrEmpty() && !mNotificationCenter.hasActiveNotification()) {
            val notification = NotificationHelper.createNotification(
                applicationContext,
                false,
                getString(R.string.new_offers),
                getString(R.string.select_offer),
                null,
                null,
                null,
                null,
                null,
                buildAuctionAction(orderId).pendingIntent,
                if (isTripActivityHiddenAndUnlocked()) buildAuctionAction(orderId).pendingIntent else null,
                null,
                emptyList<NotificationAction>(),
                "2",
                SoundPlayer.getSoundUri(applicationContext, SoundType.MESSAGE),
                null,
                "call",
                false,
                null,
                VIBRATION
            )
            if (notification != null) {
                mNotificationCenter.showActiveNotification(
                    notification, "AUCTION", false,
                    true, SoundType.STATUS_CHANGE
                )
            }
        }
        // An empty or null offer list removes an AUCTION notification still showing.
        if (offers.isNullOrEmpty() && mNotificationCenter.getActiveNotification("AUCTION") != null) {
            mNotificationCenter.dismissActiveNotification()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Forces a rebuild of the last dataset so its strings are laid out again for the new
        // configuration.
        val data = lastNotification
        if (data != null) {
            onNotificationUpdated(data, true)
        }
    }

    /**
     * Hands the running service to a binding caller through a weak reference; service is null once
     * the instance is collected.
     */
    class TrackingServiceBinder : Binder() {
        private var reference: WeakReference<TrackingService>? = null

        val service: TrackingService?
            get() = reference?.get()

        fun bind(service: TrackingService) {
            reference = WeakReference(service)
        }
    }

    companion object {
        @Volatile
        private var state = ServiceState.STOPPED

        /**
         * Vibration timings passed to the reminder, heads-up, status and auction alerts.
         */
        private val VIBRATION = longArrayOf(
            0,
            300,
            300,
            300,
            300
        )

        @Synchronized
        fun isRunning(context: Context?): Boolean {
            // STARTING and STARTED are checked against the running services; STOPPING counts as
            // running so stop keeps recording STOPPING until onCreate completes the stop.
            return when (state) {
                ServiceState.STARTING, ServiceState.STARTED ->
                    BaseService.isServiceRunning(context, TrackingService::class.java)
                ServiceState.STOPPING ->
                    true
                else ->
                    false
            }
        }

        /** Asked to start and not up yet. */
        fun isPending(context: Context?): Boolean = state == ServiceState.STARTING

        @Synchronized
        fun start(context: Context?): Boolean {
            var started = false
            if (context != null) {
                started = if (Build.VERSION.SDK_INT >= 31) {
                    // On API 31 and above a start also requires the app to be in the foreground; a
                    // running service is never started twice.
                    !isRunning(context) && AppUtils.isAppInForeground(context)
                } else {
                    !isRunning(context)
                }
                if (started) {
                    // Marked STARTING before the request, so a stop arriving before onCreate
                    // becomes STOPPING.
                    state = ServiceState.STARTING
                    val intent = Intent(context, TrackingService::class.java)
                    if (Build.VERSION.SDK_INT >= 26) {
                        try {
                            // Binding with BIND_AUTO_CREATE creates the service; once connected it
                            // is put in the foreground through the binder and the binding is
                            // released.
                            context.bindService(intent, object : ServiceConnection {
                                override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
                                    (binder as? TrackingServiceBinder)?.service?.startInForeground()
                                    context.unbindService(this)
                                }

                                override fun onServiceDisconnected(name: ComponentName?) {
                                }
                            }, Context.BIND_AUTO_CREATE)
                        } catch (e: Throwable) {
                            e.printStackTrace()
                            // If binding throws, the service is started as a foreground service
                            // directly.
                            ContextCompat.startForegroundService(context, intent)
                        }
                    } else {
                        // Below API 26 a plain startService is used.
                        context.startService(intent)
                    }
                }
            }
            return started
        }

        @Synchronized
        fun stop(context: Context?) {
            // Nothing happens when the context is null or the service is not counted as running.
            if (context != null && isRunning(context)) {
                when (state) {
                    // A stop during start-up only records STOPPING, which onCreate turns into an
                    // immediate stop.
                    ServiceState.STARTING, ServiceState.STOPPING ->
                        state = ServiceState.STOPPING
                    else -> {
                        // Otherwise the state becomes STOPPED and the system is asked to stop the
                        // service.
                        state = ServiceState.STOPPED
                        context.stopService(Intent(context, TrackingService::class.java))
                    }
                }
            }
        }
    }
}
