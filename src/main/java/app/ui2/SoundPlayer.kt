/*
 * Plays short notification sounds from raw resources through one shared MediaPlayer, with optional
 * vibration. getInstance hands out a single instance. playSound creates a player only when none is
 * playing, requests transient audio focus, then prepares and starts it, and the completion or
 * error listener later releases it and drops focus. stop tears the player down early, and
 * getCurrentSoundType reports the sound only while it plays. The public methods are synchronized
 * on the instance, while the listeners also touch the volatile player field.
 */
package app.ui2

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Vibrator
import app.config2.AppConfig
import com.priravik.base.R

class SoundPlayer private constructor(private val context: Context?) {

    enum class SoundType {
        DRIVER_MESSAGE, DRIVER_WAIT, MESSAGE, STATUS_CHANGE, NEED_EXTEND_WAITING, NEW_OFFER
    }

    @Volatile private var mediaPlayer: MediaPlayer? = null
    @Volatile private var currentSoundType: SoundType? = null

    /**
     * Each player is built fresh and used for one sound. Both listeners release it once it ends,
     * so the next playSound finds null and builds a new one.
     */
    private fun initPlayer(context: Context) {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager

        mediaPlayer = MediaPlayer()
        mediaPlayer?.setOnErrorListener { mp, _, _ ->
            if (mediaPlayer != null) {
                mediaPlayer?.release()
                mediaPlayer = null
            } else {
                mp.release()
            }
            audioManager?.abandonAudioFocus(null)
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            true
        }

        mediaPlayer?.setOnCompletionListener { mp ->
            if (mediaPlayer != null) {
                mediaPlayer?.release()
                mediaPlayer = null
            } else {
                mp.release()
            }
            audioManager?.abandonAudioFocus(null)
        }

        mediaPlayer?.setAudioStreamType(AudioManager.STREAM_NOTIFICATION)
    }

    // Returns defaultValue when there is no player or its state can't be read
    private fun isPlaying(defaultValue: Boolean): Boolean {
        // isPlaying throws IllegalStateException on a released player or one in an invalid state.
        // That case and a null player both yield defaultValue.
        return try {
            mediaPlayer?.isPlaying ?: defaultValue
        } catch (e: Throwable) {
            defaultValue
        }
    }

    @Synchronized
    fun stop() {
        if (mediaPlayer != null) {
            try {
                if (isPlaying(false)) {
                    mediaPlayer?.stop()
                }
                mediaPlayer?.release()
                val audioManager = context?.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
                audioManager?.abandonAudioFocus(null)
            } catch (_: Throwable) {}
            mediaPlayer = null
        }
    }

    @Synchronized
    fun getCurrentSoundType(): SoundType? {
        return if (mediaPlayer != null && isPlaying(false)) currentSoundType else null
    }

    @Synchronized
    fun play(soundType: SoundType) {
        playSound(soundType, false)
    }

    @Synchronized
    fun playSound(soundType: SoundType?, vibro: Boolean) {
        if (context == null) return

        try {
            var needPlay = false

            // A sound that is still playing is never interrupted. needPlay stays false, so a
            // STATUS_CHANGE request during a MESSAGE sound is dropped and currentSoundType keeps
            // MESSAGE, though the vibration below still runs.
            if (mediaPlayer == null) {
                initPlayer(context)
                needPlay = true
            } else if (!isPlaying(false)) {
                mediaPlayer?.release()
                mediaPlayer = null
                initPlayer(context)
                needPlay = true
            }

            if (needPlay) {
                val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
                audioManager?.requestAudioFocus(null, AudioManager.STREAM_NOTIFICATION, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK)

                mediaPlayer?.setDataSource(
                    context,
                    Uri.parse("android.resource://${context.packageName}/${getSoundResId(soundType)}")
                )

                // prepare is synchronous, so the caller's thread waits while the resource loads.
                mediaPlayer?.prepare()
                mediaPlayer?.start()
                currentSoundType = soundType
            }
        } catch (e: Exception) {
            e.printStackTrace()
            mediaPlayer?.release()
            mediaPlayer = null
            val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
            audioManager?.abandonAudioFocus(null)
        }

        // Vibrates for 500 ms whether or not the sound played, unless ContextUtils reports Do Not
        // Disturb.
        if (vibro && !ContextUtils.isDoNotDisturbOn(context)) {
            (context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator)?.vibrate(500)
        }
    }

    companion object {
        private var instance: SoundPlayer? = null

        /**
         * Only the first call's context is kept, and later arguments are ignored.
         */
        @Synchronized
        fun getInstance(context: Context?): SoundPlayer? {
            if (instance == null) {
                instance = SoundPlayer(context)
            }
            return instance
        }

        private fun getSoundResId(soundType: SoundType?): Int {
            // One of two tables is chosen by whether appVersion contains the marker string, and a
            // null type uses each table's default. In the second table NEED_EXTEND_WAITING has no
            // entry, so it falls through to message_clone.
            return if (AppConfig.getInstance().appVersion.isNotEmpty() &&
                AppConfig.getInstance().appVersion.contains("maxim")) {
                when (soundType) {
                    SoundType.DRIVER_MESSAGE -> R.raw.driver_message_new
                    SoundType.DRIVER_WAIT -> R.raw.driver_wait
                    SoundType.MESSAGE -> R.raw.message_new
                    SoundType.STATUS_CHANGE -> R.raw.status_change_new
                    SoundType.NEED_EXTEND_WAITING -> R.raw.order_notification_new
                    SoundType.NEW_OFFER -> R.raw.driver_message_clone
                    else -> R.raw.message_new
                }
            } else {
                when (soundType) {
                    SoundType.DRIVER_MESSAGE, SoundType.DRIVER_WAIT -> R.raw.driver_wait_clone
                    SoundType.MESSAGE -> R.raw.message_clone
                    SoundType.STATUS_CHANGE -> R.raw.status_change
                    SoundType.NEW_OFFER -> R.raw.driver_message_clone
                    else -> R.raw.message_clone
                }
            }
        }

        /**
         * Builds the same resource URI that playSound plays.
         */
        fun getSoundUri(context: Context, soundType: SoundType): Uri {
            return Uri.parse("android.resource://${context.packageName}/${getSoundResId(soundType)}")
        }
    }
}
