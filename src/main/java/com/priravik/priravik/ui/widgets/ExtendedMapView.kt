/*
 * Wraps the map view so that each map callback is stored as a timestamped event in eventData
 * before it reaches the single outside listener. Touch handling keeps a pressed or released state
 * in interactionState. After a release, a main-thread handler checks every 200 ms until the map is
 * stable or its last move is at least 200 ms old. getStableFocusPos waits on eventData with
 * FocusPosObserver and FocusPosCancelHandler. Touches that go down inside the system gesture
 * insets at the screen edges are swallowed.
 */
package com.priravik.priravik.ui.widgets

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.WindowInsets
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewTreeLifecycleOwner
import app.ui2.AppUtils
import com.carto.core.MapPos
import com.carto.ui.MapClickInfo
import com.carto.ui.MapEventListener
import com.carto.ui.MapView
import com.priravik.tools.device.ScreenInfo
import kotlin.coroutines.resume
import kotlinx.coroutines.Job
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

class ExtendedMapView(context: Context) : MapView(context) {

    interface InteractionState {

        object Idle : InteractionState

        object Released : InteractionState
    }

    /**
     * timestamp is read from elapsedRealtime when each event object is built, which lets the
     * release check measure how long ago the last move happened.
     */
    sealed class MapEvent(
            val timestamp: Long = SystemClock.elapsedRealtime()
    ) {

        class IdleEvent : MapEvent()

        class StableEvent : MapEvent()

        class MovedEvent : MapEvent()

        /**
         * Начальное состояние
         */
        class Initial : MapEvent()
    }

    private var listener: MapEventListener? = null

    private val stateData = MutableLiveData<InteractionState>()
    val interactionState: LiveData<InteractionState> = stateData

    /**
     * Starts with Initial, so it is never null, and it is written with postValue, so observers get
     * updates on the main thread.
     */
    internal val eventData = MutableLiveData<MapEvent>(MapEvent.Initial())

    private val handler = Handler(Looper.getMainLooper())

    private val gesturesEnabled = AppUtils.isGestureNavigation(context)

    init {
        // This listener is installed on the base view once, and setMapEventListener below only
        // stores the outside listener, so each callback records its event before forwarding it.
        super.setMapEventListener(object : MapEventListener() {
            override fun onMapIdle() {
                eventData.postValue(MapEvent.IdleEvent())
                listener?.onMapIdle()
            }

            override fun onMapStable() {
                eventData.postValue(MapEvent.StableEvent())
                listener?.onMapStable()
            }

            override fun onMapClicked(info: MapClickInfo?) {
                listener?.onMapClicked(info)
            }

            override fun onMapMoved() {
                eventData.postValue(MapEvent.MovedEvent())
                listener?.onMapMoved()
            }
        })
    }

    /**
     * Возвращает координаты центра экрана при условии, что все события MOVED завершились или
     * будет превышено переданное время ожидания [timeout].
     *
     * @param timeout время в мс, в течение которого необходимо дождаться, когда все события MOVED
     *                      завершатся
     * @param defaultValue значение координаты, которое будет возвращено, если превышено время
     *                      ожидания
     */
    suspend fun getStableFocusPos(
        timeout: Long = 1000, defaultValue: MapPos? = null
    ): MapPos? {
        // Without a lifecycle owner in the view tree there is nothing to observe with, so
        // defaultValue is returned at once.
        val owner = ViewTreeLifecycleOwner.get(this) ?: return defaultValue
        return withTimeoutOrNull(timeout) {
            suspendCancellableCoroutine<MapPos> { continuation ->
                val eventData = this@ExtendedMapView.eventData
                val currentEvent = eventData.value
                // Any event other than a move, Initial included, counts as settled and resumes
                // with the current focusPos.
                if (currentEvent !is MapEvent.MovedEvent) {
                    continuation.resume(focusPos)
                } else {
                    val observer = FocusPosObserver(continuation, this@ExtendedMapView)
                    eventData.observe(owner, observer)
                    // When the timeout block ends by resume, timeout or cancellation, the observer
                    // is removed so it does not outlive the request.
                    coroutineContext[Job]?.invokeOnCompletion(FocusPosCancelHandler(this@ExtendedMapView, observer))
                }
            }
        } ?: defaultValue
    }

    /**
     * False until the first ACTION_DOWN, since stateData starts empty.
     */
    fun isIdle() = stateData.value == InteractionState.Idle

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        handler.removeCallbacksAndMessages(null)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                handler.removeCallbacksAndMessages(null)
                with(stateData) {
                    if (value != InteractionState.Idle) {
                        value = InteractionState.Idle
                    }
                }
            }
            MotionEvent.ACTION_MOVE -> {
                handler.removeCallbacksAndMessages(null)
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                if (isIdle()) {
                    handler.removeCallbacksAndMessages(null)
                    handler.postDelayed(object : Runnable {
                        override fun run() {
                            val state = eventData.value
                            // Example: for a move stamped at 1000 ms, a check at 1150 ms posts
                            // itself again and a check at 1350 ms sets Released. Initial and
                            // IdleEvent keep it polling.
                            if (state is MapEvent.StableEvent ||
                                    state is MapEvent.MovedEvent &&
                                    SystemClock.elapsedRealtime() - state.timestamp >= 200) {
                                stateData.value = InteractionState.Released
                            } else {
                                handler.postDelayed(this, 200)
                            }
                        }
                    }, 200)
                }
            }
        }
        return super.onTouchEvent(event)
    }

    override fun setMapEventListener(listener: MapEventListener?) {
        this.listener = listener
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Applies only on Q and later with gesture navigation, and only when the first or an extra
        // finger goes down.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && gesturesEnabled && ev != null && (ev.action == MotionEvent.ACTION_DOWN || ev.actionMasked == MotionEvent.ACTION_POINTER_DOWN)) {
            // runCatching is inline, so return true leaves dispatchTouchEvent directly. An
            // exception here, such as missing root insets, falls through to normal dispatch.
            runCatching {
                val insets = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    rootWindowInsets.getInsets(WindowInsets.Type.systemGestures())
                } else {
                    rootWindowInsets.systemGestureInsets
                }

                val touchableLeftSide = insets.left.toFloat() >= ev.x
                if (touchableLeftSide) return true

                // Example: a width of 1080, a right inset of 40 and x of 1060 give 20, which is in
                // 1..40, so the touch is swallowed. An unknown width gives 0 and a negative
                // difference, which is never in range.
                val touchableRightSide = (ScreenInfo.create(
                    context
                ).size?.width ?: 0) - ev.x.toInt() in 1..insets.right
                if (touchableRightSide) return true
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
