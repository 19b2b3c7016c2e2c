/*
 * Runs the foreground service for an incoming VoIP call. While the call state code is 5 it rings
 * and vibrates, and it either shows a full-screen call notification or launches the call activity.
 * It also turns notification buttons and headset keys into answer, decline, hang-up and mute
 * requests. Notification actions are broadcast to VoIpActionsReceiver, which restarts this service
 * with the same action, and onStartCommand routes that action through handleIntentAction before
 * falling back to the base class. The listener returned by config reacts to connect, suspend and
 * end events on the main handler, and each of them stops ringtone and vibration first.
 */
package com.priravik.priravik.feature.voip

import android.Manifest
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioManager
import android.media.Ringtone
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.os.Vibrator
import android.view.KeyEvent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import voip.service.CallServiceBase
import com.priravik.base.R
import com.priravik.tools.MiUiHelper
import com.priravik.voiplib.VoIpEventListener
import logging.Logger
import app.ui2.AppUtils
import app.ui2.ContextUtils
import app.ui2.LanguageHandler
import app.ui2.PendingIntentFlags
import app.ui2.SoundPlayer
import app.voip2.MediaSessionController
import app.voip2.VoipCallAdapter
import app.voip2.VoipComponents
import app.voip2.getStateCode

class VoIpCallService : CallServiceBase(), MediaSessionController.MediaKeyListener {
    /**
     * Forwards the action of each notification broadcast to the service through startService; a
     * null context or intent is dropped silently.
     */
    class VoIpActionsReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (context != null && intent != null) {
                val startIntent = Intent(context, VoIpCallService::class.java)
                startIntent.action = intent.action
                context.startService(startIntent)
            }
        }
    }

    /**
     * Wall-clock start of the ringing phase, set in init and used as the chronometer base of the
     * ongoing notification; 0 means it is not set yet.
     */
    private var startTimeMillis: Long = 0

    /**
     * Monotonic counterpart of startTimeMillis, readable from outside but written only in init.
     */
    var startElapsedRealtime: Long = 0
        private set

    /**
     * Created on the first startRinging call and kept after stopCall, which only stops it.
     */
    private var ringtone: Ringtone? = null

    /**
     * Builds a fresh builder on each read, so each notification adds its own actions; the same
     * pending intent opens the call screen on tap and as the full-screen intent.
     */
    private val createCallNotificationBuilder: NotificationCompat.Builder
        get() {
            val callPendingIntent = VoIpCallActivity.factory.createPendingIntent(this, null)
            return NotificationCompat.Builder(this, "3")
                    .setFullScreenIntent(callPendingIntent, true)
                    .setSmallIcon(R.drawable.ic_voip_notification)
                    .setContentTitle(getString(R.string.voip_call_direction_in))
                    .setContentIntent(callPendingIntent)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setCategory(NotificationCompat.CATEGORY_CALL)
                    .setOngoing(true)
                    .setSound(null)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
        }

    /**
     * True only when notifications are enabled and, on Android O and later, channel "3" has at
     * least high importance. A missing channel makes the importance read throw inside runCatching,
     * which falls back to 0, below IMPORTANCE_HIGH, so the result is false.
     */
    private val hasHighPriorityChannel: Boolean
        get() {
            val notificationManager = NotificationManagerCompat.from(this)
            if (!notificationManager.areNotificationsEnabled()) {
                return false
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val importance = runCatching {
                    (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                            .getNotificationChannel("3").importance
                }.getOrDefault(0)
                if (importance < NotificationManager.IMPORTANCE_HIGH) {
                    return false
                }
            }
            return true
        }

    /**
     * All three callbacks post to the main handler, so ringtone, vibrator and notification work
     * runs on the main thread.
     */
    private val callListener: VoIpEventListener = object : VoipCallAdapter() {
        override fun onCallConnected() {
            mainHandler.post {
                stopCall()
                registerWithManager()
            }
        }

        override fun onCallSuspended() {
            mainHandler.post {
                stopCall()
                startCall()
            }
        }

        override fun onCallEnded() {
            mainHandler.post {
                stopCall()
                // Detach errors are logged and swallowed, so releaseResources still runs.
                try {
                    VoipComponents.mediaSession.detach(this@VoIpCallService)
                } catch (e: Exception) {
                    Logger.tag("VoIP").error(e)
                }
                releaseResources()
            }
        }
    }

    private fun stopCallAndSelf() {
        stopCall()
        stopForeground(true)
        stopSelf()
    }

    /**
     * Returns true when the intent carried one of the two notification actions and was handled
     * here. It returns false for any other or null action, so onStartCommand passes the intent to
     * the base class.
     */
    private fun handleIntentAction(intent: Intent?): Boolean {
        when (intent?.action) {
            "END_CALL" -> try {
                serviceConnection.service?.requestHangUp()
            } catch (_: Throwable) {
                // ignored
            }
            "ACCEPT_CALL" -> {
                // Any failure while answering is captured here and turned into a hang-up request
                // below.
                var ex: Throwable? = null
                try {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                        serviceConnection.service?.requestAnswerCall()
                    } else {
                        // Without microphone permission the call is not answered here; the call
                        // activity is opened instead, and the call is declined if that launch is
                        // refused.
                        try {
                            launchCallActivity()
                        } catch (_: PendingIntent.CanceledException) {
                            try {
                                serviceConnection.service?.requestDeclineCall()
                            } catch (_: Throwable) {
                                // ignored
                            }
                        }
                    }
                    // Runs on both branches, so the notification switches to the ongoing form even
                    // when only the activity was launched.
                    showOngoingCallNotification()
                } catch (thr: Throwable) {
                    ex = thr
                }
                if (ex != null) {
                    try {
                        serviceConnection.service?.requestHangUp()
                    } catch (_: Throwable) {
                        // ignored
                    }
                }
            }
            else -> return false
        }
        return true
    }

    private fun showIncomingCallNotification() {
        // setWhen(0) together with setShowWhen(false) hides the timestamp while the call rings.
        val builder = createCallNotificationBuilder
                .setWhen(0L)
                .setShowWhen(false)

        // Both actions use request code 0, but their intents differ in action, so they stay
        // separate pending intents; FLAG_CANCEL_CURRENT replaces an older one with the same
        // action.
        val endCallIntent = Intent(this, VoIpActionsReceiver::class.java)
        endCallIntent.action = "END_CALL"
        builder.addAction(
                R.drawable.ic_voip_end_call_24dp_white,
                getString(R.string.voip_call_reject),
                PendingIntent.getBroadcast(this, 0, endCallIntent, PendingIntentFlags.immutableFlag or PendingIntent.FLAG_CANCEL_CURRENT)
        )

        // Without RECORD_AUDIO the answer button opens the call activity instead of answering in
        // the background, which matches the ACCEPT_CALL handling.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            val answerPendingIntent = VoIpCallActivity.factory.createPendingIntent(this, null)
            builder.addAction(R.drawable.ic_voip_call_24dp_white, getString(R.string.voip_call_answer), answerPendingIntent)
        } else {
            val answerCallIntent = Intent(this, VoIpActionsReceiver::class.java)
            answerCallIntent.action = "ACCEPT_CALL"
            builder.addAction(
                    R.drawable.ic_voip_call_24dp_white,
                    getString(R.string.voip_call_answer),
                    PendingIntent.getBroadcast(this, 0, answerCallIntent, PendingIntentFlags.immutableFlag or PendingIntent.FLAG_CANCEL_CURRENT)
            )
        }
        // Uses the same id as the ongoing notification, so each call replaces the shown
        // notification instead of adding a second one.
        startForeground(424344, builder.build())
    }

    private fun updateCallNotification() {
        // 5 is the ringing state; 4 and 6 show the ongoing call
        when (getStateCode(serviceConnection.service)) {
            5 -> showIncomingCallNotification()
            6, 4 -> showOngoingCallNotification()
        }
    }

    /**
     * For example, if init set startTimeMillis to 1000, the chronometer counts from 1000; if init
     * has not run yet, it counts from the current time.
     */
    private fun showOngoingCallNotification() {
        val builder = createCallNotificationBuilder

        val endCallIntent = Intent(this, VoIpActionsReceiver::class.java)
        endCallIntent.action = "END_CALL"
        builder.addAction(
                R.drawable.ic_voip_end_call_24dp_white,
                getString(R.string.voip_call_hangup),
                PendingIntent.getBroadcast(this, 0, endCallIntent, PendingIntentFlags.immutableFlag or PendingIntent.FLAG_CANCEL_CURRENT)
        )
                .setWhen(if (startTimeMillis <= 0L) System.currentTimeMillis() else startTimeMillis)
                .setUsesChronometer(true)
                .setShowWhen(true)

        startForeground(424344, builder.build())
    }

    /**
     * Throws CanceledException both when MIUI blocks the launch and when send fails; callers
     * respond by declining the call, either directly or through handleCallState.
     */
    @Throws(PendingIntent.CanceledException::class)
    private fun launchCallActivity() {
        if (MiUiHelper.isMiUi()) {
            // MIUI custom app-op codes for background activity start and showing over the lock screen
            if (!MiUiHelper.isCustomPermissionGranted(10021, this)) {
                throw PendingIntent.CanceledException("MIUI OP_BACKGROUND_START_ACTIVITY")
            }
            // The lock-screen permission is checked only while the device is locked.
            if (!MiUiHelper.isCustomPermissionGranted(10020, this) && AppUtils.isDeviceLocked(this)) {
                throw PendingIntent.CanceledException("MIUI OP_SHOW_WHEN_LOCKED")
            }
        }
        VoIpCallActivity.factory.createPendingIntent(this, null).send()
    }

    /**
     * When isEnd is true, the foreground notification is dropped. Otherwise the notification is
     * refreshed if the channel allows high priority; if not, the call activity is launched, and
     * the call is declined when that launch is refused.
     */
    fun handleCallState(isEnd: Boolean) {
        if (isEnd) {
            stopForeground(true)
        } else if (hasHighPriorityChannel) {
            updateCallNotification()
        } else try {
            launchCallActivity()
        } catch (_: PendingIntent.CanceledException) {
            try {
                serviceConnection.service?.requestDeclineCall()
            } catch (_: Throwable) {
                // ignored
            }
        }
    }

    private fun startRinging() {
        // Does nothing unless the call is still ringing, and does nothing if the ringtone is
        // already playing.
        if (getStateCode(serviceConnection.service) != 5) return
        if (ringtone == null || !ringtone!!.isPlaying) {
            val audioManager = getSystemService(Context.AUDIO_SERVICE) as? AudioManager
            if (audioManager != null) {
                // Resets speakerphone and microphone mute before ringing starts.
                audioManager.isSpeakerphoneOn = false
                audioManager.isMicrophoneMute = false
            }
            VoipComponents.audioFocus.startRingAudio(this)
            // The ringtone plays only when it is created here; a creation error leaves it null, so
            // a later call tries again.
            if (ringtone == null) ringtone = try {
                RingtoneManager.getRingtone(this, SoundPlayer.getSoundUri(this, SoundPlayer.SoundType.DRIVER_WAIT)).apply { play() }
            } catch (_: Throwable) {
                null
            }
            // Vibration is skipped under Do Not Disturb; cancelling first stops any pattern that
            // is still running.
            if (!ContextUtils.isDoNotDisturbOn(this)) {
                val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
                if (vibrator != null) {
                    runCatching {
                        vibrator.cancel()
                        // With repeat index 2 the pattern loops from its third entry: after a
                        // first 750 ms pause and 500 ms buzz, it repeats 750 ms off and 500 ms on
                        // until stopCall cancels it.
                        vibrator.vibrate(vibratePattern, 2)
                    }
                }
            }
        }
    }

    /**
     * Only key-down events of the hook, play or pause keys count. In the ringing state they answer
     * the call; in state 6 they toggle the microphone mute. Any exception is swallowed.
     */
    override fun onKey(event: KeyEvent) {
        try {
            val code = event.keyCode
            if ((code == KeyEvent.KEYCODE_HEADSETHOOK || code == KeyEvent.KEYCODE_MEDIA_PLAY || code == KeyEvent.KEYCODE_MEDIA_PAUSE)
                    && event.action == KeyEvent.ACTION_DOWN) {
                when (getStateCode(serviceConnection.service)) {
                    5 -> {
                        serviceConnection.service?.requestAnswerCall()
                        // The ongoing notification is shown only when the call screen is not in
                        // front.
                        if (!(AppUtils.getTopActivityClassName(this, true) == VoIpCallActivity::class.java.name)) showOngoingCallNotification()
                    }
                    6 -> {
                        val mute: Boolean
                        val audioManager = getSystemService(Context.AUDIO_SERVICE) as? AudioManager
                        // Toggles the mute: an unmuted microphone becomes muted and the reverse;
                        // with no audio manager, mute stays false.
                        mute = audioManager != null && !audioManager.isMicrophoneMute
                        audioManager?.isMicrophoneMute = mute
                        // The call screen receives the new mute state through EXTRA_MUTE, so its
                        // control matches the microphone.
                        if ((AppUtils.getTopActivityClassName(this, true) == VoIpCallActivity::class.java.name)) {
                            val bundle = Bundle()
                            bundle.putBoolean("EXTRA_MUTE", mute)
                            VoIpCallActivity.factory.createPendingIntent(this, bundle).send()
                        }
                    }
                }
            }
        } catch (_: Exception) {
            // ignored
        }

    }

    override fun attachBaseContext(newBase: Context) {
        // Wraps the base context with the override locale, so string resources such as the
        // notification texts use it.
        super.attachBaseContext(AppUtils.applyLocale(newBase, LanguageHandler.getInstance().overrideLocale))
    }

    override val config: VoIpEventListener
        get() = callListener

    /**
     * Continues only for a ringing call and stops the service for any other state. An error
     * anywhere requests a hang-up and stops the service.
     */
    override fun init() {
        try {
            // Both times are taken before the state check, so they are set even when the service
            // stops at once.
            startTimeMillis = System.currentTimeMillis()
            startElapsedRealtime = SystemClock.elapsedRealtime()
            if (getStateCode(serviceConnection.service) != 5) stopCallAndSelf()
            else {
                super.init()
                VoipComponents.mediaSession.attach(this, this)
                try {
                    if (hasHighPriorityChannel) updateCallNotification()
                    else launchCallActivity()
                    startRinging()
                } catch (_: PendingIntent.CanceledException) {
                    // Retries through handleCallState, which launches the activity again when the
                    // channel is not high priority and declines the call if that launch is
                    // refused.
                    handleCallState(false)
                }
            }
        } catch (_: Exception) {
            try {
                serviceConnection.service?.requestHangUp()
            } catch (_: Throwable) {
                // ignore
            }
            stopCallAndSelf()
        }
    }

    override fun onCreate() {
        AppUtils.applyLocale(this, LanguageHandler.getInstance().overrideLocale)
        super.onCreate()
        instance = this
    }

    override fun onDestroy() {
        instance = null
        super.onDestroy()
    }

    /**
     * Returns START_STICKY for every intent, whether it was handled here or not.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (!handleIntentAction(intent)) super.onStartCommand(intent, flags, startId)
        return Service.START_STICKY
    }

    /**
     * Stops ringing and vibration but keeps the ringtone object for later reuse.
     */
    protected override fun stopCall() {
        val currentRingtone = ringtone
        if (currentRingtone != null) runCatching { currentRingtone.stop() }
        val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
        if (vibrator != null) runCatching { vibrator.cancel() }
    }

    companion object {
        /**
         * Alternating pause and vibration lengths in milliseconds, starting with a pause.
         */
        private val vibratePattern = longArrayOf(750L, 500L, 750L, 500L)
        /**
         * Set in onCreate and cleared in onDestroy, so getService returns null when no service is
         * alive.
         */
        private var instance: VoIpCallService? = null

        fun getService(): VoIpCallService? {
            return instance
        }
    }
}
