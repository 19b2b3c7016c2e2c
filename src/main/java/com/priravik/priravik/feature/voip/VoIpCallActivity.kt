/*
 * Runs the full-screen VoIP call screen, which shows over the lock screen and keeps the display on
 * while a call is live. onStart binds to VoIpCallService through callServiceListener, and onStop
 * unbinds. Once bound, updateCallUi picks a layout from the service's state code and registers
 * callEventListener, which then drives the later UI changes. Swipe or tap on the accept and reject
 * buttons answers or rejects the call, and answering first passes through the RECORD_AUDIO
 * permission flow. A 7-second timeout tears the screen down and hangs up if the expected state is
 * not reached. hangupRequested is shared by every exit path so that onStop knows whether to hand
 * the call back to the service.
 */
package com.priravik.priravik.feature.voip

import android.Manifest
import android.app.ActivityOptions
import android.app.KeyguardManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.provider.Settings
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.transition.TransitionManager
import app.ui.binding.ActivityVoipCallBinding
import com.priravik.base.R
import com.priravik.tools.HandlerExtension
import com.priravik.voiplib.VoIpEventListener
import feature.core.BaseActivity
import app.birthday.AlertDialogFragment
import app.ui3.FontManager
import app.ui2.AppUtils
import app.ui2.PendingIntentFlags
import ui.PermissionSettings
import voip.DtmfDialpadFragment
import voip.SpeakerWarningDialog
import app.voip2.VoipCallAdapter
import app.voip2.VoipServiceConnection
import app.voip2.getStateCode

class VoIpCallActivity : BaseActivity(), AlertDialogFragment.DialogListener, DtmfDialpadFragment.Listener, SpeakerWarningDialog.Listener {

    companion object factory {

        /**
         * Request code for the microphone permission request, matched again in
         * onRequestPermissionsResult.
         */
        private const val RC_RECORD_AUDIO = 104
        /**
         * Delay in milliseconds passed to postDelayed in scheduleTimeout.
         */
        private const val MAX_CALL_TIMEOUT = 7_000L

        /**
         * SINGLE_TOP lets a running instance get later launches through onNewIntent, for example
         * the EXTRA_MUTE toggle. FLAG_UPDATE_CURRENT with the fixed request code 0 means a newer
         * call replaces the extras of an existing pending intent for this activity rather than
         * adding a second one.
         */
        fun createPendingIntent(context: Context, extras: Bundle?): PendingIntent {
            val intent = Intent(context, VoIpCallActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)

                if (extras != null) {
                    putExtras(extras)
                }
            }
            val options = ActivityOptions.makeCustomAnimation(
                context,
                android.R.anim.fade_in,
                android.R.anim.fade_out
            ).toBundle()
            return PendingIntent.getActivity(
                context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntentFlags.immutableFlag, options
            )
        }
    }

    private lateinit var binding: ActivityVoipCallBinding
    private lateinit var audioManager: AudioManager
    /**
     * Non-null only while a timeout is pending. cancelTimeout clears it, and scheduleTimeout
     * replaces it.
     */
    private var timeoutHandler: Handler? = null
    /**
     * Set on every path that ends the call or loses the service. onStop then skips
     * handleCallState(false).
     */
    private var hangupRequested = false

    private var gestureDetector: GestureDetector? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no live service there is no call to show, so the activity closes before touching
        // any views.
        if (VoIpCallService.getService() == null) {
            finish()
            return
        }

        try {
            audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                setShowWhenLocked(true)
                setTurnScreenOn(true)
            } else {
                @Suppress("DEPRECATION")
                window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                (getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).requestDismissKeyguard(this, null)
            } else {
                @Suppress("DEPRECATION")
                window?.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)
            }
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

            binding = ActivityVoipCallBinding.inflate(layoutInflater)
            // setContentViewSafely returns early on failure. In that case gestureDetector stays
            // null, and touchListener handles this through its safe call.
            if (!setContentViewSafely(binding.root)) {
                return
            }

            setupClickListeners()
            setInteractive(false)
            setContentReady(false)

            // On first launch a missing microphone permission shows the rationale dialog at once,
            // before the user tries to answer.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_DENIED) {
                showMicPermissionRationale()
            }
        } catch (ignored: Exception) {
            // Any setup failure ends the call as well as the screen, so that no call is left
            // without its UI.
            runCatching { callServiceListener.service?.requestHangUp() }
            finish()
        }

        gestureDetector = GestureDetector(this, SingleTapListener())
    }

    /**
     * Service callbacks do not touch views directly. Each one is re-posted through
     * HandlerExtension.post first.
     */
    private val callEventListener: VoIpEventListener = object : VoipCallAdapter() {

        override fun onCallConnected() {
            HandlerExtension.post {
                // The call connected, so the pending check from acceptCall or the connecting state
                // is no longer needed.
                cancelTimeout()
                TransitionManager.beginDelayedTransition(binding.mainContent)
                binding.callDuration.run {
                    visibility = View.VISIBLE
                    // The chronometer counts from the service's start time, so reopening the
                    // screen mid-call shows the true elapsed time.
                    base = VoIpCallService.getService()?.startElapsedRealtime ?: 0L
                    start()
                }

                binding.loader.visibility = View.GONE
                binding.incomingButtonsGroup.visibility = View.GONE
                binding.inCallButtonsGroup.visibility = View.VISIBLE
            }
        }

        override fun onCallEnded() {
            HandlerExtension.post {
                cancelTimeout()
                binding.callDuration.stop()
                finishIfNeeded()
            }
        }

        // Keeps the mute and speaker buttons in step with AudioManager. When isScoActive is true,
        // the speaker button shows one of three icons: Bluetooth (selected), speaker (unselected)
        // or earpiece (unselected). Otherwise it always shows the speaker icon, selected exactly
        // when the speakerphone is on.
        override fun onAudioStateChanged() {
            HandlerExtension.post {
                binding.muteButton.isSelected = audioManager.isMicrophoneMute
                if (VoIpCallService.getService()?.isScoActive == true) {
                    if (audioManager.isBluetoothScoOn) {
                        binding.speakerButton.setImageResource(R.drawable.ic_bluetooth_white_24dp)
                        binding.speakerButton.isSelected = true
                    } else if (audioManager.isSpeakerphoneOn) {
                        binding.speakerButton.setImageResource(R.drawable.ic_voip_speaker_24dp_white)
                        binding.speakerButton.isSelected = false
                    } else {
                        binding.speakerButton.setImageResource(R.drawable.ic_phone_in_talk_white_24dp)
                        binding.speakerButton.isSelected = false
                    }
                } else {
                    binding.speakerButton.setImageResource(R.drawable.ic_voip_speaker_24dp_white)
                    binding.speakerButton.isSelected = audioManager.isSpeakerphoneOn
                }
            }
        }
    }

    /**
     * Bind errors, null bindings and disconnects all count as the call being gone. Each one marks
     * hangupRequested and closes the screen.
     */
    private val callServiceListener = object : VoipServiceConnection() {
        override fun onBindError(error: Throwable) {
            hangupRequested = true
            finishIfNeeded()
        }

        override fun onNullBinding(className: ComponentName) {
            hangupRequested = true
            finishIfNeeded()
        }

        override fun onServiceConnected(className: ComponentName?, binder: IBinder) {
            super.onServiceConnected(className, binder)
            // The UI is read from the service only after the base class confirms the binding.
            if (isBound) {
                updateCallUi()
            }
        }

        override fun onServiceDisconnected(className: ComponentName?) {
            super.onServiceDisconnected(className)
            hangupRequested = true
            finishIfNeeded()
        }
    }

    private fun acceptCall() {
        // Answering expects state 6 within MAX_CALL_TIMEOUT. Otherwise scheduleTimeout tears
        // everything down.
        scheduleTimeout(6)
        TransitionManager.beginDelayedTransition(binding.mainContent)
        binding.incomingButtonsGroup.visibility = View.GONE
        binding.loader.visibility = View.VISIBLE
        runCatching { callServiceListener.service?.requestAnswerCall() }
    }

    /**
     * One instance serves both the accept and reject buttons, so startX and handled are shared
     * between them. handled is never reset. After one accept or reject fires, later touches are
     * consumed without firing again.
     */
    private val touchListener = object : View.OnTouchListener {

        private var startX = 0f
        private var handled = false

        override fun onTouch(v: View, event: MotionEvent): Boolean {
            // First check: a button dragged far enough to straddle its screen edge triggers its
            // action. The reject button uses the left edge and the accept button uses the right
            // edge.
            if (checkViewCrossesCenter(binding.acceptButton) || checkViewCrossesCenter(binding.rejectButton)) {
                if (!handled) {
                    handleButtonTouch(v)
                }
                handled = true
                return true
            } else {
                // Second check: a plain tap. SingleTapListener reports true only from
                // onSingleTapUp, so ACTION_DOWN falls through and records startX, and the
                // ACTION_UP of a tap triggers the action.
                if (gestureDetector?.onTouchEvent(event) == true) {
                    if (!handled) {
                        handleButtonTouch(v)
                    }
                    handled = true
                    return true
                }

                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        startX = event.rawX
                        return true
                    }
                    MotionEvent.ACTION_MOVE -> {
                        var dx = event.rawX - startX
                        // Blocks drags in the wrong direction. Reject can only move left and
                        // accept can only move right, so each button reaches only its own edge.
                        if (dx > 0 && v == binding.rejectButton) {
                            return true
                        } else if (dx < 0 && v == binding.acceptButton) {
                            return true
                        }

                        animateSwipe(v, dx, true)
                        return true
                    }
                    MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                        // On release or cancel without reaching the edge, the button springs back
                        // to its rest position and scale over 300 ms.
                        animateSwipe(v, 0f, false)
                        return true
                    }
                    else -> return false
                }
            }
        }
    }

    private fun animateSwipe(view: View, dx: Float, immediately: Boolean) {
        // Zero duration during a drag keeps the button under the finger. The 300 ms duration
        // applies only to the spring-back.
        val duration = when (immediately) {
            true -> 0L
            else -> 300L
        }
        // Scale grows with the drag as a fraction of screen width. Example: dx = 270 on a
        // 1080-wide display gives viewScale = 1.25, and dx = -270 gives the same scale.
        val scale = dx / windowManager.defaultDisplay.width
        val viewScale = 1f + Math.abs(scale)
        ViewCompat.animate(view)
            .translationX(dx)
            .scaleX(viewScale)
            .scaleY(viewScale)
            .setDuration(duration)
            .start()
    }

    /**
     * Checks the call state once after MAX_CALL_TIMEOUT. Example: scheduleTimeout(6) while
     * connecting. If the state is still 4 after 7 seconds, the screen is torn down and the call
     * hung up. If it is 6, nothing happens. A null stateCode always tears down.
     */
    private fun scheduleTimeout(stateCode: Int?) {
        cancelTimeout()
        this.timeoutHandler = Handler(Looper.getMainLooper()).apply {
            postDelayed({
                val actual = getStateCode(callServiceListener.service)
                if (stateCode == null || actual != stateCode) {
                    // Unregistering and unbinding first stops further callbacks from reaching a
                    // screen that is closing. Disabling the buttons blocks input during the exit.
                    runCatching { callServiceListener.service?.unregisterCallback(callEventListener) }
                    callServiceListener.unbindVoipService(this@VoIpCallActivity)
                    binding.callDuration.stop()
                    binding.acceptButton.isEnabled = false
                    binding.rejectButton.isEnabled = false
                    binding.endCallButton.isEnabled = false

                    if (!isFinishing) {
                        hangupRequested = true
                        finishIfNeeded()
                    }
                    runCatching { callServiceListener.service?.requestHangUp() }
                }
            }, MAX_CALL_TIMEOUT)
        }
    }

    private fun cancelTimeout() {
        // The null token removes every pending callback on this handler, not just the timeout
        // runnable.
        timeoutHandler?.removeCallbacksAndMessages(null)
        timeoutHandler = null
    }

    /**
     * A non-forced hang-up acts only when the service reports isNear as exactly false. If the
     * service is gone, the null compared with false fails and nothing happens. Dialog paths pass
     * force to skip this check.
     */
    private fun hangUp(force: Boolean) {
        if (force || VoIpCallService.getService()?.isNear == false) {
            hangupRequested = true
            binding.callDuration.stop()
            TransitionManager.beginDelayedTransition(binding.mainContent)
            binding.inCallButtonsGroup.visibility = View.GONE
            binding.incomingButtonsGroup.visibility = View.GONE
            binding.loader.visibility = View.VISIBLE
            runCatching { callServiceListener.service?.requestHangUp() }
            // The call ends without waiting for a callback, and finishIfNeeded guards against a
            // second finish from onCallEnded.
            finishIfNeeded()
        }
    }

    private fun enterImmersiveMode() {
        runCatching {
            @Suppress("DEPRECATION")
            window.run {
                clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
                // Flags are ORed into the existing visibility, so bits already set stay. Failures
                // are swallowed by runCatching.
                decorView.systemUiVisibility = (decorView.systemUiVisibility
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
            }
        }
    }

    private fun setupClickListeners() {
        binding.run {
            acceptButton.setOnTouchListener(touchListener)
            rejectButton.setOnTouchListener(touchListener)
            endCallButton.setOnClickListener(this@VoIpCallActivity::onHangupClick)
            muteButton.setOnClickListener(this@VoIpCallActivity::onMuteClick)
            speakerButton.setOnClickListener(this@VoIpCallActivity::onSpeakerClick)
            dialpadButton.setOnClickListener(this@VoIpCallActivity::showDtmfDialpad)
        }
        FontManager.applyRegularTo(binding.callDirection, binding.callDuration)
        AppUtils.tintLogo(binding.infoLogo)
    }

    /**
     * Despite the name, this compares against a screen edge: x = 0 for reject and the display
     * width for accept. getLocationOnScreen includes the swipe's translation. Example: width 1080,
     * accept button at x 900 with measuredWidth 200. Then 900 < 1080 and 1100 > 1080, so the
     * result is true.
     */
    private fun checkViewCrossesCenter(view: View): Boolean {
        val xy = IntArray(2)
        val xyCenter = IntArray(2)
        // Measuring with zero (UNSPECIFIED) specs gives the button its wrap-content width for the
        // straddle test.
        view.measure(0, 0)
        view.getLocationOnScreen(xy)
        val width = windowManager.defaultDisplay.width
        xyCenter[0] = if (view == binding.rejectButton) 0 else width
        xyCenter[1] = xy[1]

        return xy[0] < xyCenter[0] && xy[0] + view.measuredWidth > xyCenter[0]
    }

    override fun onStart() {
        super.onStart()
        val service = VoIpCallService.getService()
        if (service == null) {
            finishIfNeeded()
            return
        }
        // Paired with the handleCallState(false) in onStop, which runs only when no hang-up was
        // requested.
        service.handleCallState(true)
        enterImmersiveMode()
        callServiceListener.bindVoipService(this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            if (intent.hasExtra("EXTRA_MUTE")) {
                // Applies a mute change delivered through a new launch intent, then tells the
                // service so it can refresh its audio state.
                audioManager.isMicrophoneMute = intent.getBooleanExtra("EXTRA_MUTE", false)
                runCatching { callServiceListener.service?.onAudioConfigChanged() }
            }
        }
    }

    /**
     * The isFinishing check lets the many exit paths call this freely without finishing twice. The
     * fade-out matches the fade animation in createPendingIntent.
     */
    private fun finishIfNeeded() {
        if (!isFinishing) {
            finish()
            overridePendingTransition(0, android.R.anim.fade_out)
        }
    }

    private fun handleButtonTouch(view: View) {
        if (view == binding.acceptButton) {
            val permission = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // Without the permission, accepting becomes a permission request. acceptCall then
                // runs from onRequestPermissionsResult only if the user grants it.
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.RECORD_AUDIO), RC_RECORD_AUDIO)
            } else {
                acceptCall()
            }
        } else if (view == binding.rejectButton) {
            hangUp(false)
        }
    }

    private class SingleTapListener : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            return true
        }
    }

    /**
     * Back does nothing, so the call screen can only be left through the call controls.
     */
    override fun onBackPressed() = Unit

    private fun onHangupClick(view: View) {
        hangUp(false)
    }

    private fun showMicPermissionRationale() {
        if (!isFinishing) {
            // Status 0 is written only after a denial where the system will not show the rationale
            // again. In that case the dialog sends the user to settings instead of asking again.
            val rejectText = if (mPrefs.micPermissionStatus == 0) {
                getString(R.string.settings)
            } else {
                getString(R.string.Ok)
            }
            val message = if (mPrefs.micPermissionStatus == 0) {
                getString(R.string.voip_mic_permission_settings)
            } else {
                getString(R.string.voip_mic_permission)
            }
            val dialog = AlertDialogFragment.newInstance(
                this,
                null,
                null,
                null,
                message,
                rejectText,
                getString(R.string.Cancel),
                null,
                true,
                0
            )
            val manager = supportFragmentManager
            runCatching {
                manager.beginTransaction().add(dialog, "MIC_RATIONALE_DIALOG").commit()
                // Runs the add immediately rather than leaving it queued. Any failure, such as
                // committing after state is saved, is swallowed.
                manager.executePendingTransactions()
            }
        }
    }

    override fun onButtonDismissed(which: Int) {
        // Uses the same status as the dialog text. Status 0 opens the permission settings, and any
        // other value asks for the permission again.
        if (mPrefs.micPermissionStatus == 0) {
            PermissionSettings.open(this)
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.RECORD_AUDIO), RC_RECORD_AUDIO)
        }
    }

    override fun onDismissed(which: Int) = Unit

    /**
     * Cancelling the rationale means the call cannot be answered, so it is ended without the
     * isNear check.
     */
    override fun onCancelled(which: Int) {
        hangUp(true)
    }

    override fun onPositiveClicked(which: Int) {
        startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
            data = Uri.fromParts("package", packageName, null)
        })
        hangUp(true)
    }

    override fun onNegativeClicked(which: Int) {
        hangUp(true)
    }

    private fun updateCallUi() {
        val stateCode = getStateCode(callServiceListener.service)
        // Only states 4, 5 and 6 keep the screen open. Any other state finishes it before a
        // callback is registered.
        when (stateCode) {
            // incoming call, waiting for the user to answer
            5 -> {
                binding.callDuration.visibility = View.GONE
                binding.loader.visibility = View.GONE
                binding.inCallButtonsGroup.visibility = View.GONE
                binding.incomingButtonsGroup.visibility = View.VISIBLE
            }
            // connecting
            4 -> {
                binding.callDuration.visibility = View.GONE
                binding.loader.visibility = View.VISIBLE
                binding.inCallButtonsGroup.visibility = View.GONE
                binding.incomingButtonsGroup.visibility = View.GONE
                // Connecting must reach state 6 in time, just as after acceptCall.
                scheduleTimeout(6)
            }
            // call in progress
            6 -> {
                binding.run {
                    callDuration.base = VoIpCallService.getService()?.startElapsedRealtime ?: 0L
                    callDuration.start()
                    callDuration.visibility = View.VISIBLE
                    loader.visibility = View.GONE
                    incomingButtonsGroup.visibility = View.GONE
                    inCallButtonsGroup.visibility = View.VISIBLE
                }
                // Called directly once so the mute and speaker buttons match the current audio
                // route before any callback arrives.
                callEventListener.onAudioStateChanged()
                cancelTimeout()
            }
            else -> {
                finishIfNeeded()
                return
            }
        }
        // Registration failure means no further events would reach the screen, so it closes.
        val isOk = runCatching { callServiceListener.service?.registerCallback(callEventListener) }.exceptionOrNull() == null
        if (!isOk) {
            finishIfNeeded()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            RC_RECORD_AUDIO -> {
                // An empty grantResults, for example an interrupted request, gives null here and
                // is treated as a denial.
                val result = grantResults.getOrNull(0)
                if (result != null && result == PackageManager.PERMISSION_GRANTED) {
                    mPrefs.micPermissionStatus = -1
                    acceptCall()
                } else {
                    // The rationale returns false after a permanent denial, which marks status 0
                    // and switches the dialog to the settings route.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
                        mPrefs.micPermissionStatus = -1
                    } else {
                        mPrefs.micPermissionStatus = 0
                    }
                    showMicPermissionRationale()
                }
            }
        }
    }

    private fun onMuteClick(view: View) {
        val service = VoIpCallService.getService()
        // Mute and speaker toggles are ignored when the service is missing or reports isNear. The
        // button's selected state mirrors the new value.
        if (service != null && !service.isNear) {
            val muted = !audioManager.isMicrophoneMute
            audioManager.isMicrophoneMute = muted

            view.isSelected = muted
        }
    }

    private fun onSpeakerClick(view: View) {
        val service = VoIpCallService.getService()
        if (service != null && !service.isNear) {
            if (!isFinishing) {
                // While isScoActive is true, tapping speaker shows a warning dialog instead of
                // toggling. onConfirmed then tells the service to refresh its audio configuration.
                if (VoIpCallService.getService()?.isScoActive == true) {
                    SpeakerWarningDialog.show(supportFragmentManager)
                    return
                }
            }

            val speaker = !audioManager.isSpeakerphoneOn
            audioManager.isSpeakerphoneOn = speaker

            view.isSelected = speaker
        }
    }

    private fun showDtmfDialpad(view: View) {
        if (!isFinishing) {
            val manager = supportFragmentManager
            runCatching {
                // The tag lookup prevents duplicate dialpads. executePendingTransactions makes the
                // add visible at once, so a fast second tap finds the tag.
                if (manager.findFragmentByTag("DTMF_DIALPAD") == null) {
                    manager.beginTransaction()
                        .add(DtmfDialpadFragment.newInstance(), "DTMF_DIALPAD")
                        .commit()
                    manager.executePendingTransactions()
                }
            }
        }
    }

    override fun onStop() {
        // Any pending timeout is dropped so it cannot fire against a stopped screen. onStart
        // rebinds and recomputes the UI.
        cancelTimeout()
        callServiceListener.unbindVoipService(this)

        if (!hangupRequested) {
            VoIpCallService.getService()?.handleCallState(false)
        }
        super.onStop()
    }

    override fun onDigits(digits: String) {
        // Digits from the dialpad are forwarded to the service, and failures are swallowed.
        runCatching { callServiceListener.service?.requestSendDigit(digits) }
    }

    override fun onConfirmed() {
        runCatching { callServiceListener.service?.onAudioConfigChanged() }
    }
}
