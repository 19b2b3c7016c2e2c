/*
 * Turns pjsua2 call callbacks into numeric messages 2, 3, 4 and 5 sent to the Handler passed at
 * construction, so the receiver handles call progress on that handler's thread. The media callback
 * also connects every active audio stream to the endpoint's capture and playback devices before
 * reporting.
 */
package voip.service

import android.os.Handler
import android.os.Message
import logging.Logger
import org.pjsip.pjsua2.Account
import org.pjsip.pjsua2.Call
import org.pjsip.pjsua2.Endpoint
import org.pjsip.pjsua2.OnCallMediaStateParam
import org.pjsip.pjsua2.OnCallStateParam
import org.pjsip.pjsua2.pjmedia_type
import org.pjsip.pjsua2.pjsip_inv_state
import org.pjsip.pjsua2.pjsua_call_media_status

internal class SipCall(acc: Account, callId: Int, private val handler: Handler) : Call(acc, callId) {

    override fun onCallMediaState(param: OnCallMediaStateParam?) {
        try {
            val ci = info
            val media = ci.media
            val count = media.size()
            for (i in 0 until count) {
                val cmi = media[i]
                // Only audio entries whose status is active are wired. Other media and inactive
                // entries are skipped, but message 3 is still sent after the loop.
                if (cmi.type == pjmedia_type.PJMEDIA_TYPE_AUDIO && cmi.status == pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE) {
                    val audioMedia = getAudioMedia(i)
                    val adm = Endpoint.instance().audDevManager()
                    // Audio flows both ways: microphone capture goes to the call, and call audio
                    // goes to the playback device.
                    adm.captureDevMedia.startTransmit(audioMedia)
                    audioMedia.startTransmit(adm.playbackDevMedia)
                }
            }
            // audio is connected
            handler.sendEmptyMessage(3)
        } catch (t: Throwable) {
            // media setup failed, the error travels with the message
            Message.obtain(handler, 5, t).sendToTarget()
        }
    }

    override fun onCallState(param: OnCallStateParam?) {
        // If reading info throws, the state is treated as NULL, which matches no branch, so no
        // message is sent.
        val stateCode = try {
            info.state
        } catch (t: Throwable) {
            pjsip_inv_state.PJSIP_INV_STATE_NULL
        }
        when (stateCode) {
            pjsip_inv_state.PJSIP_INV_STATE_EARLY -> {
                handler.sendEmptyMessage(2)
            }
            pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED -> {
                // The dump log and message 4 share one try, so an exception from dump also skips
                // the message.
                try {
                    Logger.tag("VoIP").info(dump(true, "") ?: "(dump NULL)")
                    handler.sendEmptyMessage(4)
                } catch (t: Throwable) {
                }
            }
        }
    }
}
