/*
 * Uses the deprecated stream-based AudioManager focus calls and passes no listener; VoipComponents
 * picks this class below API 26. It keeps no state between calls. stopAudio abandons focus and
 * resets speakerphone, mute, Bluetooth SCO and mode. A null context returns early, and errors are
 * logged under "VoIP".
 */
package app.voip2

import android.content.Context
import android.media.AudioManager
import timber.log.Timber

class LegacyAudioFocus : AudioFocusController {
    @Suppress("DEPRECATION")
    override fun startCallAudio(context: Context?) {
        context ?: return
        runCatching {
            (context.getSystemService(Context.AUDIO_SERVICE) as AudioManager)
                .requestAudioFocus(
                    null,
                    AudioManager.STREAM_VOICE_CALL,
                    AudioManager.AUDIOFOCUS_GAIN
                )
        }.onFailure { Timber.tag("VoIP").e(it) }
    }

    @Suppress("DEPRECATION")
    override fun startRingAudio(context: Context?) {
        context ?: return
        runCatching {
            (context.getSystemService(Context.AUDIO_SERVICE) as AudioManager)
                .requestAudioFocus(
                    null,
                    AudioManager.STREAM_RING,
                    AudioManager.AUDIOFOCUS_GAIN
                )
        }.onFailure { Timber.tag("VoIP").e(it) }
    }

    @Suppress("DEPRECATION")
    override fun stopAudio(context: Context?) {
        context ?: return
        runCatching {
            (context.getSystemService(Context.AUDIO_SERVICE) as AudioManager)
                .apply {
                    // Abandoning with null matches the null listener that both focus requests
                    // pass.
                    abandonAudioFocus(null)
                    isSpeakerphoneOn = false
                    isMicrophoneMute = false
                    isBluetoothScoOn = false
                    mode = AudioManager.MODE_NORMAL
                }
        }.onFailure { Timber.tag("VoIP").e(it) }
    }
}
