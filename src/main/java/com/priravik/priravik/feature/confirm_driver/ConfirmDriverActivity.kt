/*
 * Presents a full-screen view that can appear over the lock screen and shows a waiting driver's
 * details: status text with a plate picture, an optional driver photo and an optional confirmation
 * code. The companion builds the launch intent, either as a PendingIntent or as a direct start
 * that is skipped during a call. In onCreate the window flags are set, the layout is inflated and
 * the injected presenter is initialised with the launch intent. The presenter then drives the
 * screen through the view callbacks, and confirm-button taps go back to it. Picture-cache and
 * network listeners are added in onStart and removed in onStop.
 */
package com.priravik.priravik.feature.confirm_driver

import android.app.KeyguardManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import androidx.core.content.ContextCompat

import app.wear.ViewUtils

import com.google.android.material.snackbar.Snackbar
import com.priravik.priravik.feature.main.MainActivityV2
import com.priravik.priravik.struct.ShortDorteNex
import com.priravik.priravik.struct.status.Status
import com.priravik.priravik.ui.widgets.TextAccentButton
import com.priravik.tools.StringExtension

import app.account.PictureDir

import analytics.events.GoOutTracker

import app.di.ConfirmDriverActivityInjector
import app.di2.ConfirmDriverModule

import app.feature.confirmdriver.DorteNexView
import app.feature.confirmdriver.TripPanelView

import feature.core.BaseActivity2
import feature.core.Presenter

import app.network.NetworkManager
import app.ui.binding.ConfirmDriverBinding
import kotlinx.coroutines.launch

import app.ui2.AppUtils
import app.ui2.BackPressHandler
import app.ui2.ContextUtils
import app.ui2.PendingIntentFlags
import app.ui2.SnackbarFactory
import app.ui2.SoundPlayer

import app.ui3.FontManager

import pictures.PictureListener

import javax.inject.Inject

class ConfirmDriverActivity : BaseActivity2(), PictureListener, DorteNexView, NetworkManager.StatusListener {

    private lateinit var binding: ConfirmDriverBinding

    /**
     * Injected by the component created in attachToHost; the lateinit fields must be set before
     * onStart or initViews use them.
     */
    @Inject
    lateinit var presenter: TripPanelView
    @Inject
    lateinit var analytics: GoOutTracker
    private var subscription: ConfirmDriverActivityInjector? = null

    companion object {
        private const val extraOrderId = "extraOrderId"

        /**
         * The order id's hash is the request code, so each order gets its own PendingIntent, and
         * FLAG_UPDATE_CURRENT replaces the extras of an existing one. A null id uses request code
         * 0.
         */
        fun createPendingIntent(context: Context, orderId: String?): PendingIntent {
            val intent = Intent(context, ConfirmDriverActivity::class.java).apply {
                // NEW_TASK lets a non-activity context start the screen; REORDER_TO_FRONT brings
                // an existing instance forward instead of stacking another.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                putExtra(extraOrderId, orderId)
            }
            return PendingIntent.getActivity(
                context,
                orderId?.hashCode() ?: 0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntentFlags.immutableFlag
            )
        }

        /**
         * Does nothing while the user is in a call; any exception from starting the activity is
         * swallowed by runCatching.
         */
        fun startActivitySafely(context: Context, intent: Intent) {
            if (!AppUtils.isInCall(context)) {
                runCatching { ContextCompat.startActivity(context, intent, null) }
            }
        }

        fun start(context: Context, orderId: String?) {
            val intent = Intent(context, ConfirmDriverActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                putExtra(extraOrderId, orderId)
            }
            startActivitySafely(context, intent)
        }
    }

    private fun hideSystemUi() {
        window?.decorView?.apply {
            // ORs the flags into the current visibility so flags already set are kept.
            systemUiVisibility =
                systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
    }

    fun onRetryClicked() {
        presenter.showProgress()
    }

    protected fun scheduleNetworkCheck() {}

    protected fun dismissSnackbars() {}

    public override fun createSnackbar(text: String, duration: Int): Snackbar? {
        // Falls back to the base class snackbar when the factory returns null.
        return SnackbarFactory.show(binding.snackbarBorder, text, duration)
            ?: super<BaseActivity2>.createSnackbar(text, duration)
    }

    override fun showLoading() {
        hideLoading()
    }

    /**
     * Swaps the confirm button for the loading indicator; showSuccessState does the reverse.
     */
    override fun hideLoading() {
        ViewUtils.hide(binding.confirmButton)
        ViewUtils.show(binding.loading)
    }

    override fun showSuccessState() {
        ViewUtils.hide(binding.loading)
        ViewUtils.show(binding.confirmButton)
    }

    public override fun showRetryState() {
        val context: Context = applicationContext
        // Alerts only while the app is in the foreground and the activity is active; otherwise
        // nothing happens.
        if (AppUtils.isAppInForeground(context) && isActive()) {
            if (!AppUtils.isInCall(context)) {
                val soundPlayer: SoundPlayer? = SoundPlayer.getInstance(context)
                soundPlayer?.play(SoundPlayer.SoundType.DRIVER_WAIT)
            }
            var vibrator: Vibrator? = getSystemService(VIBRATOR_SERVICE) as? Vibrator
            // No vibration during a call or in do-not-disturb mode
            if (AppUtils.isInCall(context) || ContextUtils.isDoNotDisturbOn(context)) {
                vibrator = null
            }
            if (vibrator != null) {
                // Index 0 is the delay and the rest alternate on and off: 0 ms wait, 300 on, 300
                // off, 300 on, 300 off, giving two pulses. A repeat of -1 plays it once.
                val pattern = longArrayOf(
                    0L, 300L, 300L, 300L, 300L
                )
                runCatching {
                    // The VibrationEffect API needs SDK 26; older devices use the deprecated array
                    // overload.
                    if (Build.VERSION.SDK_INT >= 26) {
                        vibrator.vibrate(VibrationEffect.createWaveform(pattern, -1))
                    } else {
                        vibrator.vibrate(pattern, -1)
                    }
                }
            }
        }
    }

    override fun showStatus(status: Status?) {
        if (status != null) {
            val fileName = status.plate?.pictureUrl ?: ""
            // The plate picture is fetched from the cache and embedded in the spannable text; a
            // null bitmap still yields the text.
            val bitmap: Bitmap? =
                pictureCache.getOrDownloadPicture(fileName, PictureDir.PRIMARY)
            binding.driverInfo.setText(
                status.buildStatusIAmOutText(this, bitmap),
                TextView.BufferType.SPANNABLE
            )
            // Rebuilt without a bitmap so the accessibility description holds text only.
            binding.driverInfo.contentDescription = status.buildStatusIAmOutText(this, null)
            val additionalInfoIAmOutHtml: String? = status.additionalInfoIAmOut
            // The extra info view is only ever shown here, never hidden, so it stays visible once
            // a status carries it.
            if (additionalInfoIAmOutHtml != null) {
                ViewUtils.show(binding.additionalInfo)
                binding.additionalInfo.text = StringExtension.fromHtml(additionalInfoIAmOutHtml)
            }
            // The photo replaces the logo only when a preview URL exists and a bitmap comes back;
            // every other case shows the logo.
            if (!status.driverPhoto?.previewUrl.isNullOrEmpty()) {
                val driverPhoto: Bitmap? =
                    pictureCache.getOrDownloadPicture(status.driverPhoto?.previewUrl, PictureDir.TEMP)
                if (driverPhoto != null) {
                    binding.driverPhoto.setImageBitmap(driverPhoto)
                    ViewUtils.show(binding.driverPhoto)
                    ViewUtils.hide(binding.logo)
                } else {
                    ViewUtils.hide(binding.driverPhoto)
                    ViewUtils.show(binding.logo)
                }
            } else {
                ViewUtils.hide(binding.driverPhoto)
                ViewUtils.show(binding.logo)
            }
            ViewUtils.setVisible(
                binding.confirmCode.root,
                !(status.confirmationCode?.code.isNullOrBlank())
            )
            // Caps the box count at six: a code "12345678" gives 6 boxes, and a missing code gives
            // 0 while the code view is hidden.
            binding.confirmCode.otpView.setItemCount(minOf(status.confirmationCode?.code?.length ?: 0, 6))
            binding.confirmCode.otpView.setText(status.confirmationCode?.code)
            binding.confirmCode.tipText.setText(status.confirmationCode?.tip)
        }
    }

    /**
     * Whether or not trip is null, the driver photo and confirmation code are hidden and the logo
     * is shown.
     */
    override fun showDorteNex(trip: ShortDorteNex?) {
        if (trip != null) {
            val url = trip.driver?.auto?.plateNumber?.pictureUrl
            val bitmap: Bitmap? = pictureCache.getOrDownloadPicture(url, PictureDir.PRIMARY)
            val builder = trip.buildStatusText(this, bitmap)
            binding.driverInfo.setText(builder)
            binding.driverInfo.contentDescription = builder
        }
        ViewUtils.hide(binding.driverPhoto)
        ViewUtils.show(binding.logo)
        ViewUtils.setVisible(binding.confirmCode.root, false)
    }

    public override fun showEmptyState() {
        // Runs only while the activity is active; the presenter calls are made in this fixed order
        // after the button is restored.
        if (isActive()) {
            showSuccessState()
            presenter.attachPresenter(this)
            presenter.showRetry()
            presenter.showError()
            presenter.showEmpty()
        }
    }

    public override fun showMessage(text: String?) {
        showSnackbar(text)
    }

    override fun close() {
        finish()
    }

    // Network status: the confirm button works only while connected.
    override fun onStatusChanged(value: Boolean) {
        // Cancels any running fade first so a quick connect or disconnect toggle doesn't leave an
        // earlier animation running.
        binding.confirmButton.animate().cancel()
        if (value) {
            binding.confirmButton.isClickable = true
            binding.confirmButton.isFocusable = true
            // Both branches fade over the platform's short animation time; only the target alpha,
            // 1.0 or 0.5, differs.
            binding.confirmButton.animate().alpha(1.0f)
                .setDuration(resources.getInteger(android.R.integer.config_shortAnimTime).toLong())
                .start()
        } else {
            binding.confirmButton.isClickable = false
            binding.confirmButton.isFocusable = false
            binding.confirmButton.animate().alpha(0.5f)
                .setDuration(resources.getInteger(android.R.integer.config_shortAnimTime).toLong())
                .start()
        }
    }

    public override fun onBackPressed() {
        BackPressHandler.handle(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features and lock-screen flags are applied before super.onCreate and before any
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window: Window? = window
        window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // From O_MR1 the activity methods replace the window flags for showing over the lock
        // screen and turning the screen on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
        } else {
            window?.addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
            )
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val keyguardManager: KeyguardManager = getSystemService(KEYGUARD_SERVICE) as KeyguardManager
            keyguardManager.requestDismissKeyguard(this, null)
        } else {
            window?.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)
        }
        hideSystemUi()
        super.onCreate(savedInstanceState)
        binding = ConfirmDriverBinding.inflate(layoutInflater)
        // If the content can't be set, onCreate stops here and neither the views nor the presenter
        // are initialised.
        if (!setContentViewSafely(binding.root)) {
            return
        }
        setContentReady(false)
        initViews()
        (presenter as? Presenter<*>)?.init(this, intent)
    }

    override fun attachToHost() {
        super.attachToHost()
        // Builds the injector from the host connection and injects this activity; if the
        // connection is null, nothing is injected.
        subscription = hostConnection?.createConfirmDriverInjector(ConfirmDriverModule(this))
        subscription?.inject(this)
    }

    override fun initViews() {
        AppUtils.tintLogo(binding.logo)
        binding.confirmButton.setCallbacks(object : TextAccentButton.OnSectionClickListener {
            // Any section index counts as a tap: it logs the click and hands control to the
            // presenter.
            override fun onSectionClick(index: Int) {
                analytics.onGoOutClick()
                presenter.showContent()
            }
        })
        // The typeface is applied only to the driver info view.
        val views = arrayOf<View>(binding.driverInfo)
        FontManager.applyTypefaceRecursively(*views)
    }

    override fun onDestroy() {
        (presenter as? Presenter<*>)?.job?.cancel()
        // Cancels the presenter's job when it has one, then stops any sound that showRetryState
        // started.
        presenter.showSuccess()
        presenter.hideProgress()
        SoundPlayer.getInstance(applicationContext)?.stop()
        // Only when the app is in the foreground and the keyguard is unlocked; an empty
        // top-activity name skips the redirect.
        if (AppUtils.isAppInForeground(applicationContext) && !AppUtils.isKeyguardLocked(
                applicationContext
            )
        ) {
            // Return to the main screen when another app's activity is on top
            val topActivity: String =
                AppUtils.getTopActivityClassName(applicationContext, true)
            if (topActivity.isNotEmpty() && !topActivity.startsWith("com.priravik.priravik")) {
                startActivity(Intent(this, MainActivityV2::class.java))
            }
        }
        super.onDestroy()
    }

    /**
     * Logs the warning each time the screen becomes visible; if the presenter's job has already
     * completed, showEmpty is called straight away.
     */
    override fun onStart() {
        super.onStart()
        analytics.onGoOutWarning()
        // Registered here and removed in onStop, so picture and network callbacks arrive only
        // while the screen is started.
        pictureCache.addListener(this)
        launch { mNetworkManager.addNetworkObserver(this@ConfirmDriverActivity) }
        if ((presenter as? Presenter<*>)?.isJobCompleted() == true) {
            presenter.showEmpty()
        }
    }

    override fun onStop() {
        pictureCache.removeListener(this)
        launch { mNetworkManager.removeNetworkObserver(this@ConfirmDriverActivity) }
        super.onStop()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Re-applies full-screen mode whenever the window regains focus.
        if (hasFocus) {
            hideSystemUi()
        }
    }
}
