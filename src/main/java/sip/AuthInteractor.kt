package sip

import com.priravik.voiplib.VoIpService
import org.pjsip.pjsua2.EpConfig
import org.pjsip.pjsua2.Endpoint

/**
 * VoIpService's SIP agent: the pjsua2 library, initialised on construction (state 2), and the one
 * account the server's socket names. start runs the library and registers the account, which
 * reports the line and its call to the service.
 */
class AuthInteractor : Endpoint() {

    var userAgent: String? = null

    var account: SipAccount? = null
        private set

    init {
        libCreate()
        libInit(EpConfig())
    }

    fun start(login: String, password: String, registrar: String, stun: String, service: VoIpService) {
        libStart()
        account = SipAccount(service, userAgent, stun).also { it.register(login, password, registrar) }
    }

    /** Registers another login with the running account. */
    fun register(login: String, password: String, registrar: String) {
        account?.register(login, password, registrar)
    }
}
