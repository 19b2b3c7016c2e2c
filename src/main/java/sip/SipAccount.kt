package sip

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.priravik.voiplib.VoIpService
import java.util.concurrent.atomic.AtomicInteger
import logging.Logger
import org.pjsip.pjsua2.Account
import org.pjsip.pjsua2.AccountConfig
import org.pjsip.pjsua2.AuthCredInfo
import org.pjsip.pjsua2.CallOpParam
import org.pjsip.pjsua2.OnIncomingCallParam
import org.pjsip.pjsua2.OnRegStateParam
import org.pjsip.pjsua2.pjsip_inv_state
import voip.service.SipCall

/**
 * The SIP account of AuthInteractor and its one call. registered holds the line's state code, as
 * app.voip2.stateName names it: 0 disconnected, 1 error, 2 registering, 3 ready, 4 establishing,
 * 5 incoming call (ringing), 6 in call. Call events come from SipCall as messages 2 (ringing),
 * 3 (audio up), 4 (ended) and 5 (error) on the main looper, and go on to the service's listeners.
 */
class SipAccount(
    private val service: VoIpService,
    private val userAgent: String?,
    private val stun: String
) : Account() {

    val registered = AtomicInteger(0)

    private var paused = false
    private var created = false
    private var call: SipCall? = null
    private var peerName: String? = null

    private val handler = Handler(Looper.getMainLooper()) { onCallMessage(it); true }

    fun register(login: String, password: String, registrar: String) {
        val config = AccountConfig().apply {
            idUri = "sip:$login@$registrar"
            regConfig.registrarUri = "sip:$registrar"
            sipConfig.authCreds.add(AuthCredInfo("digest", "*", login, 0, password))
        }
        Logger.tag("VoIP").log("REGISTER ${config.idUri} as $userAgent, STUN $stun")
        registered.set(2)
        if (created) modify(config) else create(config)
        created = true
    }

    override fun onRegState(param: OnRegStateParam) {
        val success = param.code / 100 == 2
        // An unregistration (expiry 0) pauses the line until it registers again.
        paused = success && param.expiration == 0
        if (call == null) {
            registered.set(if (!success) 1 else if (paused) 0 else 3)
        }
    }

    fun isRegistered() = registered.get() >= 3

    fun isPaused() = paused

    /** A second call while one is going on is declined as busy. */
    override fun onIncomingCall(param: OnIncomingCallParam) {
        if (call != null) {
            // Its events go to a handler of its own, apart from the call going on.
            SipCall(this, param.callId, Handler(Looper.getMainLooper())).hangup(CallOpParam().apply { statusCode = 486 })
            return
        }
        val incoming = SipCall(this, param.callId, handler)
        call = incoming
        peerName = runCatching { incoming.info.remoteUri }.getOrNull()
        service.notifyPeer(peerName ?: "")
    }

    /** The first answer lets the offered call ring here; the second takes the ringing call. */
    fun answer() {
        val current = call ?: return
        if (registered.get() == 5) {
            registered.set(4)
            current.answer(CallOpParam().apply { statusCode = 200 })
        } else if (current.info.state == pjsip_inv_state.PJSIP_INV_STATE_INCOMING) {
            current.answer(CallOpParam().apply { statusCode = 180 })
        }
    }

    fun hangUp(code: Int = 0) {
        call?.hangup(CallOpParam().apply { statusCode = code })
    }

    /** Ends the call whatever its state. */
    fun endCall() = hangUp()

    fun sendDtmf(digits: String) {
        call?.takeIf { registered.get() == 6 }?.dialDtmf(digits)
    }

    private fun onCallMessage(message: Message) {
        when (message.what) {
            2 -> {
                registered.set(5)
                service.notifyUri(peerName ?: "")
            }
            3 -> {
                registered.set(6)
                service.notifyConnected()
            }
            4 -> {
                call = null
                registered.set(if (paused) 0 else 3)
                service.notifyCallEnded()
            }
            5 -> service.notifyError(message.obj as? Throwable ?: IllegalStateException("SIP call error"))
        }
    }
}
