/*
 * Hosts a SIP agent built on the pjsua2 native library inside a bound Android service and exposes
 * it to clients through a generated binder stub. Most binder requests are posted to
 * broadcastHandler, so agent calls run one at a time on the looper that created the service;
 * getState and callback registration run directly on the caller's binder thread. onCreate must set
 * up the handler and network monitor before onBind builds the agent, which hands out the binder
 * only when the agent reports state 2. Events go back to clients as RemoteCallbackList broadcasts,
 * and each broadcast is also posted to the handler.
 */
package com.priravik.voiplib

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Process
import android.os.RemoteCallbackList
import org.pjsip.pjsua2.IpChangeParam
import app.voip2.NetworkMonitor
import sip.AuthInteractor
import timber.log.Timber
import kotlin.system.exitProcess

class VoIpService : Service() {

    /**
     * Evaluated when the instance is constructed; a load failure becomes false instead of
     * throwing, and onCreate then skips all handler and monitor setup.
     */
    private val libraryLoaded = runCatching {
        System.loadLibrary("pjsua2")
    }.isSuccess

    /**
     * Stays null until onBind constructs the agent, so every posted request is a silent no-op
     * while it is null.
     */
    private var sipAgent: AuthInteractor? = null

    /**
     * Iteration must stay between beginBroadcast and finishBroadcast; entries whose client process
     * has died are dropped by the list itself.
     */
    private val callbacks = RemoteCallbackList<VoIpEventListener>()

    private lateinit var netMonitor: NetworkMonitor

    /**
     * Assigned only in onCreate after the library loads; any post before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var broadcastHandler: Handler

    /**
     * Stub methods arrive on binder threads; posting hands the agent work to the handler's looper
     * so calls are serialized with network and event handling.
     */
    private val binder = object : VoIpService2.Stub() {

        override fun requestRegistration(login: String, password: String, registrar: String) {
            broadcastHandler.post {
                sipAgent?.register(login, password, registrar)
            }
        }

        override fun requestEndCall() {
            broadcastHandler.post {
                sipAgent?.account?.endCall()
            }
        }

        override fun requestHangUp() {
            broadcastHandler.post {
                sipAgent?.account?.hangUp()
            }
        }

        override fun requestDeclineCall() {
            broadcastHandler.post {
                // 486 Busy Here
                sipAgent?.account?.hangUp(486)
            }
        }

        override fun requestAnswerCall() {
            broadcastHandler.post {
                sipAgent?.account?.answer()
            }
        }

        // Acts only on a registered account; the monitor is unregistered first so later network
        // events no longer reach onNetworkChanged while registration is off.
        override fun requestUnregisterAccount() {
            broadcastHandler.post {
                val acc = sipAgent?.account
                if (acc?.isRegistered() == true) {
                    netMonitor.unregister(applicationContext)
                    sipAgent?.account?.setRegistration(false)
                }
            }
        }

        // Mirror of unregister: acts only on a paused account, and re-enables network monitoring
        // before turning registration back on.
        override fun requestResumeRegistration() {
            broadcastHandler.post {
                val acc = sipAgent?.account
                if (acc?.isPaused() == true) {
                    netMonitor.register(applicationContext)
                    sipAgent?.account?.setRegistration(true)
                }
            }
        }

        // Not posted, so this returns at once on the caller's thread; with no agent or no account
        // it falls back to 1, which onNetworkChanged treats as below 2.
        override fun getState(): Int {
            return sipAgent?.account?.registered?.get() ?: 1
        }

        override fun requestSendDigit(digit: String) {
            broadcastHandler.post {
                sipAgent?.account?.sendDtmf(digit)
            }
        }

        // A null callback is ignored but the registration attempt is still logged.
        override fun registerCallback(callback: VoIpEventListener?) {
            if (callback != null) {
                callbacks.register(callback)
            }
            Timber.tag("VoIP").i("Register callback")
        }

        override fun unregisterCallback(callback: VoIpEventListener?) {
            if (callback != null) {
                callbacks.unregister(callback)
            }
            Timber.tag("VoIP").i("Unregister callback")
        }

        // Sent in by a client and fanned out to every listener; each call is wrapped so one
        // failing listener does not stop the rest.
        override fun onAudioConfigChanged() {
            Timber.tag("VoIP").w("AUDIO CONFIG")
            broadcastHandler.post {
                val n = callbacks.beginBroadcast()
                for (i in 0 until n) {
                    val cb = callbacks.getBroadcastItem(i)
                    runCatching { cb.onAudioStateChanged() }
                }
                callbacks.finishBroadcast()
            }
        }
    }

    override fun onBind(intent: Intent): IBinder? {
        // A new agent is built on every bind; if construction throws, the failure is logged and
        // sipAgent stays null.
        sipAgent = runCatching {
            AuthInteractor().apply {
                userAgent = intent.getStringExtra("EXTRA_SIP_USER_AGENT")
            }
        }.onFailure {
            Timber.tag("VoIP").d(it, "VoIpService - BIND SERVICE")
        }.getOrNull()

        val state = sipAgent?.libGetState() ?: 0

        // Example: if construction failed, sipAgent is null, state becomes 0, and bind returns
        // null with no binder handed out.
        if (state == 2) {

            try {
                // Missing extras become empty strings instead of failing the bind.
                val login = intent.getStringExtra("EXTRA_SIP_LOGIN") ?: ""
                val password = intent.getStringExtra("EXTRA_SIP_PASSWORD") ?: ""
                val regDns = intent.getStringExtra("EXTRA_SIP_REG_ADDR") ?: ""
                val stunDns = intent.getStringExtra("EXTRA_SIP_STUN_ADDR") ?: ""
                // If start throws, the error is logged and the client receives no binder.
                sipAgent?.start(login, password, regDns, stunDns, this)
            } catch (t: Throwable) {
                Timber.tag("VoIP").e(t)
                return null
            }

            Timber.tag("VoIP").w("VoIpService - Service binding...")
            return binder
        }
        return null
    }

    /**
     * Called from the NetworkMonitor callback set up in onCreate.
     */
    private fun onNetworkChanged(available: Boolean) {
        Timber.tag("VoIP").w("NETWORK CHANGED!")

        // On loss of connectivity, listeners are only told the call is suspended; no SIP request
        // is made.
        if (available.not()) {
            notifyCallStateChanged()
            return
        }

        // Restore connection after network changed
        val state = binder.state
        // Reads the state in-process through the binder; with no agent this yields 1, and the
        // resume request then does nothing because sipAgent is null.
        if (state < 2) {
            binder.requestResumeRegistration()
            return
        }

        // The IP change is applied 300 ms later on the handler, with the listener kept running;
        // any exception is passed to notifyError, which broadcasts it.
        broadcastHandler.postDelayed(
            {
                try {
                    sipAgent?.let {
                        it.handleIpChange(
                            IpChangeParam().apply {
                                restartListener = false
                            }
                        )
                    }
                } catch (e: Exception) {
                    notifyError(e)
                }
            },
            300L
        )
    }


    override fun onCreate() {
        super.onCreate()
        if (libraryLoaded) {
            // The handler is tied to the looper of the thread running onCreate; with no looper,
            // both lateinit fields stay unassigned.
            Looper.myLooper()?.also {
                broadcastHandler = Handler(it)
                netMonitor = NetworkMonitor {
                    onNetworkChanged(it)
                }
                Timber.tag("VoIP").w("VoIpService - CREATE SERVICE")
            }
        }

        // Catch unhandled exception
        Thread.setDefaultUncaughtExceptionHandler { _, e ->
            Timber.tag("VoIP").e(e)
            // Listeners are told directly, since the process exits before posted work could run.
            runCatching {
                // beginBroadcast throws if a broadcast is already open, for example after a crash
                // in the middle of one; the outer runCatching lets exitProcess still run.
                val n = callbacks.beginBroadcast()
                for (i in 0 until n) {
                    runCatching { callbacks.getBroadcastItem(i).onMessage(e.toString()) }
                }
                callbacks.finishBroadcast()
            }
            exitProcess(1)
        }

    }

    override fun onDestroy() {
        netMonitor.unregister(applicationContext)

        // kill drops all listeners and refuses later registrations; the native library is
        // destroyed before the agent object is deleted, and a failure there is rethrown.
        callbacks.kill()
        sipAgent?.let {
            kotlin.runCatching {
                it.libDestroy()
                it.delete()
            }.getOrThrow()
        }
        sipAgent = null

        super.onDestroy()

        kotlin.runCatching {
            // The service then ends its own process, so the next start gets new native state.
            Process.killProcess(Process.myPid())
        }
    }

    /**
     * Like the other notify helpers, this only posts the broadcast, so it may be called from any
     * thread; it delivers onCallSuspended.
     */
    fun notifyCallStateChanged() {
        broadcastHandler.post {
            val n = callbacks.beginBroadcast()
            for (i in 0 until n) {
                val cb = callbacks.getBroadcastItem(i)
                runCatching { cb.onCallSuspended() }
            }
            callbacks.finishBroadcast()
        }
    }

    fun notifyCallEnded() {
        broadcastHandler.post {
            val n = callbacks.beginBroadcast()
            for (i in 0 until n) {
                val cb = callbacks.getBroadcastItem(i)
                runCatching { cb.onCallEnded() }
            }
            callbacks.finishBroadcast()
        }
    }

    /**
     * The error is logged at once on the calling thread, while delivery to listeners waits for the
     * handler.
     */
    fun notifyError(t: Throwable) {
        Timber.tag("VoIP").e(t)
        broadcastHandler.post {
            val n = callbacks.beginBroadcast()
            for (i in 0 until n) {
                val cb = callbacks.getBroadcastItem(i)
                runCatching { cb.onMessage(t.toString()) }
            }
            callbacks.finishBroadcast()
        }
    }

    /**
     * Passes the peer string unchanged to every listener's onIncomingInvite.
     */
    fun notifyPeer(peer: String) {
        broadcastHandler.post {
            val n = callbacks.beginBroadcast()
            for (i in 0 until n) {
                val cb = callbacks.getBroadcastItem(i)
                runCatching { cb.onIncomingInvite(peer) }
            }
            callbacks.finishBroadcast()
        }
    }

    /**
     * Passes the URI string unchanged to every listener's onCallStarted.
     */
    fun notifyUri(uri: String) {
        broadcastHandler.post {
            val n = callbacks.beginBroadcast()
            for (i in 0 until n) {
                val cb = callbacks.getBroadcastItem(i)
                runCatching { cb.onCallStarted(uri) }
            }
            callbacks.finishBroadcast()
        }
    }

    /**
     * Delivers onCallConnected to each listener, and one listener's failure does not stop delivery
     * to the rest.
     */
    fun notifyConnected() {
        broadcastHandler.post {
            val n = callbacks.beginBroadcast()
            for (i in 0 until n) {
                val cb = callbacks.getBroadcastItem(i)
                runCatching { cb.onCallConnected() }
            }
            callbacks.finishBroadcast()
        }
    }
}
