/*
 * Requests and releases audio focus through AudioFocusRequest on API 26 and above. The last
 * request is kept in focusRequest so that stopAudio can abandon that same request. Call audio and
 * ring audio differ only in the legacy stream type. Every method returns at once for a null
 * context and logs any thrown error under the "VoIP" tag instead of rethrowing it.
 */
package app.voip2

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import androidx.annotation.RequiresApi
import timber.log.Timber

@RequiresApi(26)
class AudioFocusApi26 : AudioFocusController {
    private var focusRequest: AudioFocusRequest? = null

    override fun startCallAudio(context: Context?) {
        context ?: return
        runCatching {
            val am = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

            val req = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setAudioAttributes(
                    AudioAttributes.Builder()
                        .setLegacyStreamType(AudioManager.STREAM_VOICE_CALL)
                        .build()
                )
                .build()

            // The request is stored before it is made so stopAudio can abandon it. A second start
            // call overwrites the field, so only the newest request is abandoned.
            focusRequest = req
            am.requestAudioFocus(req)
        }.onFailure { Timber.tag("VoIP").e(it) }
    }

    override fun startRingAudio(context: Context?) {
        context ?: return
        runCatching {
            val am = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

            val req = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setAudioAttributes(
                    AudioAttributes.Builder()
                        .setLegacyStreamType(AudioManager.STREAM_RING)
                        .build()
                )
                .build()

            focusRequest = req
            am.requestAudioFocus(req)
        }.onFailure { Timber.tag("VoIP").e(it) }
    }

    override fun stopAudio(context: Context?) {
        context ?: return
        runCatching {
            val am = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

            // The field is cleared after abandoning, so a repeated stopAudio abandons nothing but
            // still resets speakerphone, mute, Bluetooth SCO and mode to normal.
            focusRequest?.let { am.abandonAudioFocusRequest(it) }
            focusRequest = null

            with(am) {
                isSpeakerphoneOn = false
                isMicrophoneMute = false
                isBluetoothScoOn = false
                mode = AudioManager.MODE_NORMAL
            }
        }.onFailure { Timber.tag("VoIP").e(it) }
    }
}
