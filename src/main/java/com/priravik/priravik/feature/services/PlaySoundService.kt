/*
 * Plays a sound on repeat. startPlaying and stopPlaying send start-service intents with flags and
 * a sound type, and onStartCommand acts on them. A main-thread Handler then reposts a runnable
 * that plays the pending sound through the SoundPlayer singleton every 10000 ms. The first play
 * comes only after the first delay. The pending type is a companion field, so it outlives a
 * service instance and is cleared on every stop path and in onDestroy.
 */
package com.priravik.priravik.feature.services

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import app.ui2.SoundPlayer

class PlaySoundService : Service() {

    companion object {
        private var pendingSoundType: SoundPlayer.SoundType? = null

        fun startPlaying(context: Context, sample: SoundPlayer.SoundType) {
            val intent = Intent(context, PlaySoundService::class.java)
            intent.putExtra("startPlay", true)
            intent.putExtra("extraSoundType", sample)
            // Any exception from startService is swallowed, so a failed start plays nothing and
            // reports nothing.
            try { context.startService(intent) }
            catch (e: Throwable) { }
        }

        fun stopPlaying(context: Context) {
            val intent = Intent(context, PlaySoundService::class.java)
            intent.putExtra("stopPlay", true)
            try { context.startService(intent) }
            catch (e: Throwable) { }

        }
    }

    private var handler: Handler? = null
    private var repeatRunnable: Runnable? = null

    override fun onCreate() {
        super.onCreate()

        // The no-argument Handler binds to the looper of the calling thread, which is the main
        // thread in onCreate, so repeatSound runs there.
        handler = Handler()
        repeatRunnable = Runnable { repeatSound() }
    }

    override fun onDestroy() {
        // The type must be cleared here. Otherwise a later instance would see the same type as
        // already scheduled and never post the runnable.
        pendingSoundType = null
        if (repeatRunnable != null && handler != null) handler!!.removeCallbacks(repeatRunnable)
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent != null) {
            val startPlay = intent.getBooleanExtra("startPlay", false)
            val stopPlay = intent.getBooleanExtra("stopPlay", false)
            val soundType = intent.getSerializableExtra("extraSoundType") as? SoundPlayer.SoundType

            val player = SoundPlayer.getInstance(applicationContext)
            // While SoundPlayer reports DRIVER_WAIT as its current sound, every command is ignored
            // and the service stops itself.
            if (player?.getCurrentSoundType() == SoundPlayer.SoundType.DRIVER_WAIT) {
                stopPlayback()
                return START_NOT_STICKY
            }

            if (startPlay) {
                if (soundType != null) {
                    // Repeating a request for the same type keeps the running timer. A new type
                    // cancels the pending run and schedules its first play 10000 ms later.
                    if (pendingSoundType != soundType) {
                        if (repeatRunnable != null && handler != null) handler!!.removeCallbacks(repeatRunnable)
                        pendingSoundType = soundType
                        if (repeatRunnable != null && handler != null) handler!!.postDelayed(repeatRunnable, 10000)
                    }
                } else {
                    stopPlayback()
                }
            } else if (stopPlay) {
                if (repeatRunnable != null && handler != null) handler!!.removeCallbacks(repeatRunnable)
                // Only an explicit stop also halts the sound SoundPlayer is already playing. The
                // other stop paths just cancel future repeats.
                SoundPlayer.getInstance(applicationContext)?.stop()
                stopPlayback()
            } else {
                stopPlayback()
            }
        } else {
            stopPlayback()
        }

        // With START_NOT_STICKY the system does not recreate the service after the process is
        // killed, so the repeat loop ends there.
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    private fun repeatSound() {
        // A cleared type ends the loop, because the runnable is not posted again.
        if (pendingSoundType == null) return

        val player = SoundPlayer.getInstance(applicationContext)
        if (player != null) {
            player.play(pendingSoundType!!)
        }
        // Reposting after each play keeps one play per 10000 ms until removeCallbacks or a null
        // type stops it.
        if (repeatRunnable != null && handler != null) handler!!.postDelayed(repeatRunnable, 10000)
    }

    private fun stopPlayback() {
        pendingSoundType = null
        if (repeatRunnable != null && handler != null) handler!!.removeCallbacks(repeatRunnable)
        stopSelf()
    }
}
