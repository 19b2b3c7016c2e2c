package app.voip2

import android.content.Context

/**
 * Holds the audio focus of a connected VoIP call: taken when the call's audio is up and given back
 * when the call's service lets its resources go.
 */
class AudioFocusManager private constructor() {

    fun register(context: Context) {
        VoipComponents.audioFocus.startCallAudio(context)
    }

    fun unregister(context: Context) {
        VoipComponents.audioFocus.stopAudio(context)
    }

    companion object {
        private val instance = AudioFocusManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
