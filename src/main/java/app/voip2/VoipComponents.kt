package app.voip2

import android.os.Build

/**
 * Holds process-wide lazy instances: the audio focus implementation is chosen by SDK level on
 * first access, and one MediaSessionController is shared.
 */
internal object VoipComponents {
    private val audioFocusHolder = lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioFocusApi26()
        } else {
            LegacyAudioFocus()
        }
    }
    val audioFocus: AudioFocusController get() = audioFocusHolder.value

    private val mediaSessionHolder = lazy {
        MediaSessionController()
    }
    val mediaSession: MediaSessionController get() = mediaSessionHolder.value
}
