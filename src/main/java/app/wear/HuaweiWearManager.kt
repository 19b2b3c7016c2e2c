/*
 * Bridges trip data between the phone app and a paired Huawei watch app over the Wear Engine
 * peer-to-peer channel. Outgoing trips are serialized with Gson and sent only after
 * getAvailableDevice has cached a connected device and a successful ping has set pinged. Incoming
 * messages are parsed back into a WearAction and handed to the single registered WearTripListener.
 * Callback-based Wear Engine tasks are wrapped in suspendCoroutine, so each check resumes exactly
 * once with true or false.
 */
package app.wear

import android.content.Context
import app.config2.AppConfig
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.huawei.wearengine.HiWear
import com.huawei.wearengine.auth.AuthCallback
import com.huawei.wearengine.auth.Permission
import com.huawei.wearengine.common.WearEngineErrorCode
import com.huawei.wearengine.device.Device
import com.huawei.wearengine.p2p.Message
import com.huawei.wearengine.p2p.P2pClient
import com.huawei.wearengine.p2p.PingCallback
import com.huawei.wearengine.p2p.Receiver
import com.huawei.wearengine.p2p.SendCallback
import com.priravik.shared.WearAction
import com.priravik.shared.WearActionType
import com.priravik.shared.WearTrip
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import logging.Logger
import java.nio.charset.Charset

class HuaweiWearManager(val context: Context) : Receiver, WearTripSource {
    /**
     * Wraps the list in a Trips action and hands the JSON to sendMessage, which drops it unless a
     * connected device is cached and has answered a ping.
     */
    override fun sendTrips(trips: List<WearTrip>) {
        val data = WearAction(WearActionType.Trips(), trips)
        val json = runCatching { Gson().toJson(data) }.getOrElse { "" }
        sendMessage(json)
    }

    /**
     * Only one listener is held; a later addListener replaces the earlier one.
     */
    var messageReceiver: WearTripListener? = null
    override fun addListener(messageReceiver: WearTripListener) {
        this.messageReceiver = messageReceiver
        // The receiver is registered only if a device is already cached, so calling this before
        // any connection check registers nothing.
        connectedDevice?.let { p2pClient.registerReceiver(it, this) }
    }

    private var connectedDevice: Device? = null
    /**
     * Resolves a device, confirms the peer app is installed and pings it; the ping callback sets
     * pinged, which is what unlocks sendMessage.
     */
    override suspend fun isConnected(): Boolean {
        return suspendCoroutine { cont ->
            GlobalScope.launch {
                val availableDevice = getAvailableDevice()
                if (availableDevice == null || !isAppInstalled2()) {
                    cont.resume(false)
                } else {
                    p2pClient.ping(availableDevice, PingCallback {
                        pinged = true
                        cont.resume(true)
                    }) ?: cont.resume(false)
                }
            }
        }
    }

    /**
     * Shows the permission request; AuthResultCallback reports true only when both requested
     * permissions come back.
     */
    override suspend fun isSyncing(): Boolean {
        return suspendCoroutine { cont ->
            HiWear.getAuthClient(context)
                .requestPermission(
                    AuthResultCallback(cont),
                    Permission.DEVICE_MANAGER,
                    Permission.NOTIFY,
                )
                .addOnFailureListener {
                    cont.resume(false)
                }
        }
    }

    /**
     * Clears whatever listener is held, regardless of the argument passed.
     */
    override fun removeListener(messageReceiver: WearTripListener) {
        this.messageReceiver = null
        p2pClient.unregisterReceiver(this)
    }

    override suspend fun isEnabled(): Boolean {
        return suspendCoroutine { cont ->
            HiWear.getAuthClient(context)
                .checkPermissions(arrayOf(Permission.DEVICE_MANAGER, Permission.NOTIFY))
                .addOnSuccessListener {
                    // The result array follows the request order, so indices 0 and 1 are the two
                    // permissions; a missing entry counts as not granted.
                    val ok = it.getOrNull(0) == true && it.getOrNull(1) == true
                    cont.resume(ok)
                }
                .addOnFailureListener {
                    cont.resume(false)
                }
        }
    }

    override fun onReceiveMessage(message: Message?) {
        val action = runCatching {
            val messageJson = message?.data?.let { String(it, Charset.forName("UTF-8")) }
            // Each message carries a list of trips, but only the first is forwarded: two trips
            // give an action holding the first, and an empty list gives null data.
            Gson().fromJson<WearAction<List<WearTrip>?>>(messageJson, MessageTypeToken().type).let {
                WearAction(it.type, it.data?.firstOrNull())
            }
        }.getOrNull()
        messageReceiver?.onTripAction(action)
    }

    private val peerPackageName = "com.priravik.priravik.hwear"

    private val peerFingerprintPrimary =
        "com.priravik.priravik.hwear_BB5jxDpXtXlcpGPN2hqWcmxt3UAfD/UlgCqJhmT1d/Zf1+inWQcmFEEaG6PmvUgEASBZ3fac0TBY70LCJrSDT5s="
    private val peerFingerprintFallback =
        "com.priravik.priravik.hwear_BN0pTRrt0YTZvTSuhN/j+x2VcH4//y2zVVRx4fopLjKzHGZ1T6xpO3QX7ZCT7om8hFemS/4clpvAWSQKEJGGQTI="

    /**
     * Built once on first access, so the fingerprint chosen from the debug flag at that moment is
     * kept even if the flag later changes.
     */
    private val p2pClientHolder: P2pClient by lazy {
        HiWear.getP2pClient(context)
            .setPeerPkgName(peerPackageName)
            .setPeerFingerPrint(if (AppConfig.getInstance().isDebugMode) peerFingerprintPrimary else peerFingerprintFallback)
    }
    private val p2pClient: P2pClient
        get() {
            return p2pClientHolder
        }

    private class AuthResultCallback(private val continuation: Continuation<Boolean>) :
        AuthCallback {
        override fun onOk(permissions: Array<out Permission>?) {
            // Exactly two permissions are requested, so a size of 2 means both were granted.
            continuation.resume(permissions != null && permissions.size == 2)
        }

        override fun onCancel() {
            continuation.resume(false)
        }
    }

    private class SendResultCallback : SendCallback {
        /**
         * Only logs the readable message for the code; a failed send is not retried or reported to
         * callers.
         */
        override fun onSendResult(errorCode: Int) {
            val result = WearEngineErrorCode.getErrorMsgFromCode(errorCode)
            Logger.log("send message - $result")
        }

        override fun onSendProgress(progress: Long) {}
    }

    // Set once the watch has answered a ping; messages are only sent after that
    private var pinged = false

    suspend fun isAppInstalled2(): Boolean {
        // Without a connected device the install check is skipped and false is returned.
        val availableDevice = getAvailableDevice() ?: return false
        return suspendCoroutine { cont ->
            p2pClient.isAppInstalled(availableDevice, peerPackageName)
                .addOnSuccessListener { isInstalled ->
                    Logger.log("isAppInstalled = $isInstalled")
                    cont.resume(isInstalled)
                }
                .addOnFailureListener {
                    cont.resume(false)
                }
        }
    }

    suspend fun hasAvailableDevices2(): Boolean {
        return suspendCoroutine { cont ->
            HiWear.getDeviceClient(context)
                .hasAvailableDevices()
                .addOnSuccessListener { hasAvailableDevices ->
                    cont.resume(hasAvailableDevices)
                }
                .addOnFailureListener {
                    cont.resume(false)
                }
        }
    }

    fun sendMessage(message: String) {
        val current = Message.Builder()
            .setPayload(message.toByteArray(Charset.forName("UTF-8")))
            .build()
        // Reads the cached device rather than querying again, so a watch that has since
        // disconnected causes the message to be dropped silently.
        val isConnected = connectedDevice != null && connectedDevice?.isConnected == true

        if (isConnected && pinged) {
            p2pClient.send(connectedDevice, current, SendResultCallback())
                .addOnFailureListener {
                    logFailure(it)
                }
        }
    }

    /**
     * Checks run in order: any available device, then both permissions, then the cached device if
     * still connected, and only then the bonded list.
     */
    private suspend fun getAvailableDevice(): Device? {
        if (!hasAvailableDevices2()) {
            return null
        }
        if (isEnabled().not()) {
            return null
        }

        connectedDevice
            ?.takeIf {
                it.isConnected
            }
            ?.let { return it }
        val bondedDevices = suspendCoroutine<List<Device>?> { cont ->
            HiWear.getDeviceClient(context)
                .bondedDevices
                .addOnSuccessListener {
                    Logger.log("bounded devices = ${it?.size}, ${it?.getOrNull(0)?.model}, isConneted = ${it?.getOrNull(0)?.isConnected}")
                    cont.resume(it)
                }
                .addOnFailureListener {
                    cont.resume(null)
                }
        }
        if (bondedDevices == null) {
            return null
        }
        return bondedDevices
            .firstOrNull {
                it.isConnected
            }.also {
                // Stores the first connected bonded device, or null when none is connected, which
                // clears a stale cached device.
                connectedDevice = it
            }
    }

    private fun logFailure(e: Exception) {
        Logger.log("failure -> ${e.message}")
    }

    /**
     * The subclass captures the generic type so Gson can build WearTrip objects inside the list
     * instead of plain maps.
     */
    private class MessageTypeToken : TypeToken<WearAction<List<WearTrip>>>()
}
