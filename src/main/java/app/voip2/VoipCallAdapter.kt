package app.voip2

import com.priravik.voiplib.VoIpEventListener

/**
 * Gives seven listener callbacks empty bodies, so subclasses override only what they need; being
 * abstract, it must be subclassed.
 */
abstract class VoipCallAdapter : VoIpEventListener.Adapter() {
    override fun onMessage(message: String?) {}
    override fun onEvent(eventName: String?) {}
    override fun onCallEnded() {}
    override fun onDisconnected() {}
    override fun onConnected() {}
    override fun onCallStarted() {}
    override fun onCallEvent(event: String?) {}
}
