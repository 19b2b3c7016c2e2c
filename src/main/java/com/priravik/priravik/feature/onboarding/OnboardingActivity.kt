/*
 * Shows one onboarding screen whose picture, title, body text, action button and back-button
 * visibility are all driven by OnboardingViewModel observers set up in onCreate. The view model is
 * initialised from the launch intent only after those observers are registered. The picture cache
 * listener is attached only between onStart and onStop, so pictures that finish downloading redraw
 * the image. Each exit sets a different ProgressStep result before finishing: system back gives
 * MediumStep, the action button gives SmallStep, and a view model event gives LargeStep, and the
 * last two may also open a link.
 */
package com.priravik.priravik.feature.onboarding

import analytics.events.GDriveIntroListener
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.transition.TransitionManager
import com.priravik.base.R
import com.priravik.priravik.struct.OnboardingConfig
import com.priravik.priravik.ui.widgets.TextAccentButton
import com.priravik.tools.StringExtension
import feature.core.BaseActivity2
import app.ui.binding.ActivityOnboardingBinding
import app.di.OnboardingActivityInjector
import extensions.hideView
import extensions.openLink
import extensions.setTopMargin
import extensions.setVisible
import extensions.showView
import extensions.unboxBoolean
import app.ui3.FontManager
import javax.inject.Inject
import app.di2.OnboardingScreenModule
import onboarding.OnboardingViewModel
import onboarding.ProgressStep
import pictures.PictureListener
import app.account.PictureDir
import transitions.ContentTransition
import app.ui2.AppUtils

class OnboardingActivity : BaseActivity2(), PictureListener {

    companion object {

        /**
         * Returns null when context is null; type and config ride as extras on the intent that
         * onCreate later hands whole to viewModel.init.
         */
        fun createIntent(context: Context?, type: String?, config: OnboardingConfig? = null): Intent? {
            return context?.run {
                Intent(this, OnboardingActivity::class.java).apply {
                    putExtra("extraType", type)
                    putExtra("extraConfig", config)
                }
            }
        }
    }

    private val viewModel by viewModels<OnboardingViewModel>()

    private lateinit var binding: ActivityOnboardingBinding

    private var attachment: OnboardingActivityInjector? = null

    @Inject
    lateinit var analytics: GDriveIntroListener

    override fun attachToHost() {
        super.attachToHost()
        // analytics is lateinit, so it has to be injected here before onCreate reads it.
        attachment = hostConnection?.createOnboardingInjector(OnboardingScreenModule())
        attachment?.inject(this)
    }

    override fun onBackPressed() {
        // Back is ignored unless buttonVisible holds true, the same flag that shows the on-screen
        // back button.
        if (viewModel.buttonVisible.value.unboxBoolean()) {
            setResult(ProgressStep.MediumStep.value)
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityOnboardingBinding.inflate(layoutInflater)

        // If the content view cannot be set, onCreate returns before any observer, analytics call
        // or view model init runs.
        if (!setContentViewSafely(binding.root)) {
            return
        }

        setContentReady(false)

        FontManager.applyRegularTo(binding.titleView, binding.descriptionView)

        // Shifts the back button down by the offset reported for the root view
        AppUtils.runWhenLaidOut(this, binding.root) {
            val params = binding.backButton.layoutParams as? ViewGroup.MarginLayoutParams
            // The offset is added to the existing margin, so a 16 margin with an offset of 24
            // becomes 40.
            binding.backButton.setTopMargin((params?.topMargin ?: 0) + it)
        }

        binding.backButton.setOnClickListener {
            onBackClicked(it)
        }

        // The title value is treated as a picture hash: it hides the content loader, and a null
        // hash hides the picture container.
        viewModel.title.observe(this) {
            showPendingImage(it)
        }

        viewModel.subtitle.observe(this) {
            setHeaderText(it)
        }

        viewModel.buttonText.observe(this) {
            setBodyText(it)
        }

        viewModel.hint.observe(this) {
            setupButton(it)
        }

        viewModel.buttonVisible.observe(this) {
            setButtonVisible(it)
        }

        viewModel.event.observe(this) {
            finishWithResult(it)
        }

        analytics.onGDriveIntroOpened(intent)

        // init runs last, after every observer is registered and the open event is logged.
        viewModel.init(intent)
    }

    override fun onStart() {
        super.onStart()

        pictureCache.addListener(this)

        // Redraws the current hash without animation each time the screen becomes visible, which
        // picks up pictures cached while stopped.
        displayImage(viewModel.title.value, false)
    }

    override fun onStop() {
        super.onStop()

        pictureCache.removeListener(this)
    }

    private fun finishWithResult(url: String?) {
        setResult(ProgressStep.LargeStep.value)
        finishAndOpen(url)
    }

    private fun finishAndOpen(url: String?) {
        // The link opens as this activity is finishing; a null or empty url only finishes.
        finish()
        if (!url.isNullOrEmpty()) {
            openLink(url)
        }
    }

    private fun showPendingImage(hash: String?) {
        binding.contentLoader.hideView()
        binding.pictureContainer.setVisible(hash != null)
        displayImage(hash, false)
    }

    private fun setHeaderText(text: String?) {
        binding.titleView.text = StringExtension.fromHtml(text ?: "")
    }

    private fun setBodyText(text: String?) {
        binding.descriptionView.text = StringExtension.fromHtml(text ?: "")
    }

    private fun setupButton(data: Pair<String?, String?>?) {
        binding.actionButton.showView()
        // Falls back to the Ok string when the pair or its first value is null; the second value
        // is the link opened on click.
        binding.actionButton.setSectionText(0, data?.first ?: getString(R.string.Ok))
        binding.actionButton.setCallbacks(object : TextAccentButton.OnSectionClickListener {

            override fun onSectionClick(section: Int) {
                analytics.onGDriveIntroButtonClicked(intent)
                viewModel.actionButtonClick()
                // The click logs analytics and notifies the view model before setting SmallStep
                // and finishing.
                setResult(ProgressStep.SmallStep.value)
                finishAndOpen(data?.second)
            }
        })
    }

    private fun setButtonVisible(visible: Boolean?) {
        binding.backButton.setVisible(visible == true)
    }

    private fun showCurrentImage() {
        displayImage(viewModel.title.value, true)
    }

    private fun displayImage(hash: String?, animated: Boolean) {
        if (hash != null) {
            if (animated) {
                // Only redraws from onPictureLoaded animate, with a 150 ms transition over
                // scrollContent.
                TransitionManager.beginDelayedTransition(binding.scrollContent, ContentTransition().apply {
                    setDuration(150L)
                })
            }

            binding.pictureContainer.showView()
            val bmp = pictureCache.getOrDownloadPicture(hash, PictureDir.TEMP)
            // When no bitmap comes back, the image loader stays visible until onPictureLoaded
            // redraws the picture.
            if (bmp != null) {
                binding.pictureView.setImageBitmap(bmp)
                binding.imageLoader.hideView()

            } else {
                binding.imageLoader.showView()
            }
        } else {
            binding.pictureContainer.hideView()
        }
    }

    override fun onPictureLoaded() {
        // runOnUiThread moves the redraw onto the main thread, where view changes must happen.
        runOnUiThread {
            showCurrentImage()
        }
    }

    override fun onError(err: Exception?) {
        super.onError(err)
        // The base handling runs first, then a generic error message is shown.
        showMessage(getString(R.string.ProgramErrorMsg), 0)
    }

    private fun onBackClicked(view: View?) {
        // Routes the on-screen back button through the same buttonVisible check as system back.
        onBackPressed()
    }
}
