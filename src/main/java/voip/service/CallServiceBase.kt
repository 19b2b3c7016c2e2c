/*
 * Runs the device side of a VoIP call as an Android service. On creation it registers for
 * Bluetooth headset and SCO broadcasts and binds to VoIpService. Once bound, it registers the
 * subclass's config listener and then, on the main thread, starts the proximity sensor, takes a
 * CPU wake lock and schedules an idle check. Subclasses call startCall to route audio either to a
 * connected Bluetooth headset or to in-communication mode, and call releaseResources to undo
 * routing, drop wake locks and stop the service. Each Bluetooth or SCO change is reported to the
 * bound service through onAudioConfigChanged.
 */
package voip.service

import android.app.Service
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.media.AudioManager
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.PowerManager
import app.voip2.AudioFocusManager
import app.voip2.VoipServiceConnection
import app.voip2.getStateCode
import com.priravik.voiplib.VoIpEventListener
import com.priravik.voiplib.VoIpService
import kotlin.math.min
import logging.Logger

abstract class CallServiceBase : Service(), SensorEventListener {

    companion object {
        private const val TAG = "VoIP"
    }

    /**
     * Records whether this class last asked for SCO. updateBluetoothSco compares against it, so
     * startBluetoothSco and stopBluetoothSco are only called when the wanted state changes.
     */
    var isScoActive = false
        private set

    /**
     * Written only by onSensorChanged and read from outside. It is forced to false whenever a
     * wired headset, SCO or the speakerphone is in use.
     */
    var isNear = false
        private set

    private var peerName: String? = null

    protected val audioManager: AudioManager by lazy { getSystemService(AUDIO_SERVICE) as AudioManager }

    protected val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    private val displayName: String by lazy {
        peerName ?: "TAXI"
    }

    /**
     * Created lazily on first use in startProximitySensor, acquired there only if not already
     * held, and released in releaseResources.
     */
    private val cpuWakeLock: PowerManager.WakeLock by lazy {
        val powerManager = getSystemService(POWER_SERVICE) as PowerManager
        powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK or 0x20000000, "com.example:sip-call")
    }

    /**
     * Stays null if the power service is unavailable. Because it is not reference counted, the
     * single release in releaseResources undoes any number of acquires from startCall.
     */
    private val proximityWakeLock: PowerManager.WakeLock? by lazy {
        val powerManager = getSystemService(POWER_SERVICE) as? PowerManager
        powerManager?.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "com.example:sip-proximity")?.apply {
            setReferenceCounted(false)
        }
    }

    /**
     * Any throwable from the lookup is turned into null. Every Bluetooth path below treats null
     * the same as a disabled adapter.
     */
    private val bluetoothAdapter: BluetoothAdapter? = try {
        BluetoothAdapter.getDefaultAdapter()
    } catch (t: Throwable) {
        null
    }

    protected val serviceConnection: VoipServiceConnection = object : VoipServiceConnection() {
        override fun onNullBinding(name: ComponentName?) {
            stopSelf()
        }

        // init is posted to the main thread only after registerCallback(config) succeeds. If
        // registration throws, the service stays bound but never starts the sensor or the idle
        // timer.
        override fun onServiceConnected(name: ComponentName?, binder: IBinder) {
            super.onServiceConnected(name, binder)
            Logger.tag(TAG).log("CallService - bound to master service...")
            val success = try {
                this.service?.registerCallback(config)
                true
            } catch (t2: Throwable) {
                false
            }
            if (success) {
                mainHandler.post { init() }
            }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            super.onServiceDisconnected(name)
            stopSelf()
        }
    }

    private val bluetoothReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) return
            val action = intent.action ?: return
            when (action) {
                BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED -> {
                    // The default -999 is used when the extra is missing and never equals
                    // STATE_CONNECTED, so a missing state falls into the else branch.
                    val newState = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, -999)
                    val oldState = intent.getIntExtra(BluetoothProfile.EXTRA_PREVIOUS_STATE, -999)
                    Logger.tag(TAG).log("BT-CONNECTION: $oldState -> $newState")
                    // The subject is the constant and the branch is newState, so this amounts to
                    // checking newState == STATE_CONNECTED. SCO is started 700 ms later, and only
                    // while the bound service reports state code 6.
                    when (BluetoothProfile.STATE_CONNECTED) {
                        newState -> {
                            if (getStateCode(serviceConnection.service) == 6) {
                                mainHandler.postDelayed({ updateBluetoothSco(true) }, 700)
                            }
                        }
                        else -> {
                            // only the flag is reset, SCO itself is not stopped here
                            isScoActive = false
                            try {
                                serviceConnection.service?.onAudioConfigChanged()
                            } catch (t: Throwable) {
                            }
                        }
                    }
                }
                AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED -> {
                    val newState = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -999)
                    val oldState = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_PREVIOUS_STATE, -999)
                    Logger.tag(TAG).log("BT-AUDIO $oldState -> $newState")
                    when(newState) {
                        AudioManager.SCO_AUDIO_STATE_CONNECTED -> {
                            // Once SCO audio is up, routing is switched on if it is still off and
                            // the mode is set to in-communication before the bound service is told
                            // to re-read its audio configuration.
                            if (!audioManager.isBluetoothScoOn) {
                                audioManager.isBluetoothScoOn = true
                            }
                            audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
                            try {
                                serviceConnection.service?.onAudioConfigChanged()
                            } catch (t: Throwable) {
                            }
                        }
                        AudioManager.SCO_AUDIO_STATE_DISCONNECTED -> {
                            try {
                                serviceConnection.service?.onAudioConfigChanged()
                            } catch (t: Throwable) {
                            }
                        }
                    }
                }
            }
        }
    }

    protected abstract val config: VoIpEventListener?

    protected abstract fun stopCall()
    
    /**
     * Runs on the main thread after the callback is registered. Subclasses that override it should
     * call super, or neither the sensor nor the idle check starts.
     */
    open fun init() {
        Logger.tag(TAG).log("CallServiceBase - INIT")
        startProximitySensor()
        // 40 * 1000 gives a 40000 ms delay. onDestroy removes this callback if the service ends
        // first.
        mainHandler.postDelayed(Runnable { stopIfIdle() }, 40 * 1000L)
    }

    /**
     * Acts only when the bound service reports state code 5. It asks that service to end the call,
     * and if the request throws, it stops this service directly.
     */
    private fun stopIfIdle() {
        if (getStateCode(serviceConnection.service) == 5) {
            try {
                serviceConnection.service?.requestEndCall()
            } catch (t: Throwable) {
                stopSelf()
            }
        }
    }

    private fun startProximitySensor() {
        try {
            if (!cpuWakeLock.isHeld) {
                cpuWakeLock.acquire()
            }
            val manager = getSystemService(SENSOR_SERVICE) as SensorManager
            // Exceptions from the wake lock or the sensor registration are swallowed, so a failure
            // here does not stop init.
            manager.registerListener(this, manager.getDefaultSensor(Sensor.TYPE_PROXIMITY), SensorManager.SENSOR_DELAY_NORMAL)
        } catch (ex: Exception) { }
    }

    /**
     * Calling it twice with true starts SCO only once, because the flag is checked first.
     */
    private fun updateBluetoothSco(scoActive: Boolean) {
        if (scoActive != this.isScoActive) {
            this.isScoActive = scoActive
            if (scoActive) {
                audioManager.startBluetoothSco()
            } else {
                audioManager.stopBluetoothSco()
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        Logger.tag(TAG).log("CallServiceBase - CREATE")
        val btFilter = IntentFilter().apply {
            addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
            addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)
        }
        registerReceiver(bluetoothReceiver, btFilter)
        // BIND_AUTO_CREATE creates VoIpService if needed. serviceConnection drives everything
        // after this.
        bindService(Intent(this, VoIpService::class.java), serviceConnection, Context.BIND_AUTO_CREATE)
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        // stopCall runs first so the subclass can end the call while the binding and receivers
        // still exist.
        stopCall()
        // Passing null drops every pending runnable, including the 40 s idle check and any delayed
        // SCO start, so neither runs after destruction.
        mainHandler.removeCallbacksAndMessages(null)
        try {
            (getSystemService(SENSOR_SERVICE) as SensorManager).unregisterListener(this)
        } catch (t: Throwable) {
        }
        unbindService(serviceConnection)
        try {
            unregisterReceiver(bluetoothReceiver)
        } catch (t: Throwable) {
        }
        Logger.tag(TAG).log("VoIpCallServiceBase - ON DESTROY")
        super.onDestroy()
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }

    override fun onSensorChanged(event: SensorEvent?) {

        // With audio routed away from the earpiece, closeness to the sensor is ignored.
        if (audioManager.isWiredHeadsetOn
            || audioManager.isBluetoothScoOn
            || audioManager.isSpeakerphoneOn) {
            isNear = false
        } else {
            // The threshold is the smaller of the sensor's maximum range and 3. With range 5 and
            // reading 0, 0 < 3 gives near. With range 1 and reading 1, 1 < 1 gives not near. A
            // null event compares Float.MAX_VALUE to 3 and gives not near.
            val near = (event?.values?.get(0) ?: Float.MAX_VALUE) < min(event?.sensor?.maximumRange ?: Float.MAX_VALUE, 3f)
            if (near != isNear) {
                isNear = near
            }
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent != null) {
            if (intent.hasExtra("EXTRA_SIP_PEER_NAME")) {
                peerName = intent.getStringExtra("EXTRA_SIP_PEER_NAME")
            }
        }
        // The peer name is replaced only when the extra is present. START_NOT_STICKY means the
        // system does not recreate the service after killing it.
        return Service.START_NOT_STICKY
    }

    protected fun registerWithManager() {
        AudioFocusManager.getInstance().register(this)
    }

    /**
     * Stops SCO only if the adapter exists and is enabled, then releases both wake locks if they
     * are held, removes the foreground notification and stops the service.
     */
    protected fun releaseResources() {
        bluetoothAdapter?.takeIf { it.isEnabled }?.run {
            try {
                audioManager.stopBluetoothSco()
            } catch (t: Throwable) { }
        }

        AudioFocusManager.getInstance().unregister(this)
        proximityWakeLock?.run {
            try {
                if (isHeld) release()
            } catch (t: Throwable) { }
        }
        try {
            if (cpuWakeLock.isHeld) cpuWakeLock.release()
        } catch (t: Throwable) { }
        stopForeground(true)
        stopSelf()
    }

    protected fun startCall() {
        // With an enabled adapter, SCO starts only when a headset profile is connected. In that
        // case the mode is left for the SCO-connected broadcast to set.
        bluetoothAdapter?.takeIf { it.isEnabled }?.run {
            val btConnected = (BluetoothProfile.STATE_CONNECTED == getProfileConnectionState(BluetoothProfile.HEADSET))
            updateBluetoothSco(btConnected)
            if (!btConnected) {
                audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
            }
        } ?: run {
            // Reached when the adapter is null or disabled, so audio uses in-communication mode
            // without Bluetooth.
            audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
        }
        // The proximity lock is taken for the call and released in releaseResources.
        proximityWakeLock?.run {
            try {
                if (!isHeld) acquire()
            } catch (t: Throwable) { }
        }
    }
}
