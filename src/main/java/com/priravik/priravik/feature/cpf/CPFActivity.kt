package com.priravik.priravik.feature.cpf

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import feature.core.BaseActivity2
import app.ui.binding.CpfActivityBinding
import listeners.DateSelectionListener
import host.ProgressHostActivity
import com.google.android.material.snackbar.Snackbar
import com.priravik.base.R
import app.di.CPFActivityInjector
import app.birthday.BirthdayDialog
import app.wear.EditTextWatchers
import extensions.isDisplayed
import extensions.observe
import extensions.setVisibility
import app.ui3.FontManager
import app.interactor.CpfInteractor as AuthInteractor
import javax.inject.Inject
import app.di2.CPFModule
import analytics.events.AuthTracker
import app.ui2.AppUtils

class CPFActivity : BaseActivity2(), ProgressHostActivity {
    companion object {
        /**
         * Returns null when there is no context, so callers must handle a missing Intent.
         */
        fun createIntent(context: Context?, skipAvailable: Boolean): Intent? {
            if (context == null) {
                return null
            }
            return Intent(context, CPFActivity::class.java).apply {
                putExtra(EXTRA_SKIP_AVAILABLE, skipAvailable)
            }
        }

        private const val EXTRA_SKIP_AVAILABLE = "extraSkipAvailable"
        /**
         * Public so the caller can read it from the result Intent returned by onSkipClick.
         */
        const val EXTRA_SKIP_CLICKED = "extraSkipClicked"
    }

    private lateinit var viewBinding: CpfActivityBinding

    private val viewModel: AuthInteractor by viewModels()
    @Inject
    lateinit var analytics: AuthTracker
    private var resultLauncher: CPFActivityInjector? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding = CpfActivityBinding.inflate(layoutInflater)
        val view = viewBinding.root
        // Stop here if the content view could not be set, because every later step uses views from
        // viewBinding.
        if (!setContentViewSafely(view)) {
            return
        }

        setToolbar(viewBinding.toolbar)
        toolbar?.run {
            setNavigationIcon(R.drawable.back_button)
            setNavigationContentDescription(R.string.back)
            title = getString(R.string.CPF)
            setNavigationOnClickListener {
                onNavigationClick(it)
            }
        }

        EditTextWatchers.doneOnTextChange(viewBinding.etCpf) {
            analytics.trackCpfNumber()
        }

        viewBinding.run {
            dateInput.setOnClickListener {
                onDateClick(it)
            }

            // The skip button shows only when the caller passed true. A missing extra counts as
            // false.
            skipButton.setVisibility(intent.getBooleanExtra(EXTRA_SKIP_AVAILABLE, false))
            skipButton.setOnClickListener { onSkipClick(it) }

            confirmButton.setOnClickListener { onContinueClick(it) }
        }

        viewModel.cpf.observe(this) { setCpfText(it) }
        viewModel.date.observe(this) { setDateText(it) }
        viewModel.dateEnabled.observe(this) { setDateEnabled(it) }
        viewModel.loader.observe(this) { setLoaderVisibility(it) }
        viewModel.submitResult.observe(this) { onSubmitResult(it) }

        // Must run after the skip button's visibility is set, since it reports whether skip is
        // shown.
        analytics.trackCpfSkipButton(viewBinding.skipButton.isDisplayed())

        viewModel.attachView(this)
        FontManager.applyBoldTo(viewBinding.cpfTitle)
        FontManager.applyRegularTo(viewBinding.cpfDescription)
    }

    override fun attachToHost() {
        super.attachToHost()
        resultLauncher = hostConnection?.createCpfInjector(CPFModule())
        // The @Inject fields, including analytics, are filled only by this call.
        resultLauncher?.inject(this)
    }

    /**
     * No data Intent is set, so EXTRA_SKIP_CLICKED is absent on back.
     */
    override fun onBackPressed() {
        analytics.trackCpfBack()
        setResult(Activity.RESULT_CANCELED)
        super.onBackPressed()
    }

    /**
     * result.first is the success flag and result.second the message. Success ends the screen with
     * RESULT_OK only from the snackbar's dismiss callback, so a blank message shows nothing and
     * the screen stays open.
     */
    private fun onSubmitResult(result: Pair<Boolean, String?>) {
        if (!result.first) {
            analytics.trackCpfFail()
        }
        if (!result.second.isNullOrBlank()) {
            showSnackbar(result.second, Snackbar.LENGTH_LONG, object : Snackbar.Callback() {
                override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                    if (result.first) {
                        analytics.trackCpfFailRetry()

                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                }
            })
        }
    }

    private fun onNavigationClick(view: View) {
        onBackPressed()
    }

    private fun onDateClick(view: View) {
        analytics.trackCpfBirth()

        showDatePicker()
    }

    /**
     * Skip and back both return RESULT_CANCELED. Only skip adds EXTRA_SKIP_CLICKED = true, which
     * is how the caller tells them apart.
     */
    private fun onSkipClick(view: View) {
        analytics.trackCpfSkip()
        val data = Intent()
        data.putExtra(EXTRA_SKIP_CLICKED, true)
        setResult(Activity.RESULT_CANCELED, data)
        finish()
    }

    private fun onContinueClick(view: View) {
        analytics.trackCpfButton()
        val cpf = viewBinding.etCpf.text.toString()
        val date = viewBinding.dateInput.text.toString()
        // Whitespace-only input counts as empty, and submit is not called.
        if (cpf.isNullOrBlank() || date.isNullOrBlank()) {
            analytics.trackCpfFieldsEmpty(cpf, date)

            showSnackbar(getString(R.string.EmptyFields))
            return
        }

        viewModel.submit(cpf, date)
    }

    private fun setCpfText(text: String?) {
        viewBinding.etCpf.setText(text)
    }

    private fun setDateText(text: String?) {
        viewBinding.dateInput.setText(text)
    }

    private fun setDateEnabled(enabled: Boolean) {
        viewBinding.dateInput.isEnabled = enabled.not()
    }

    private fun setLoaderVisibility(visibility: Boolean) {
        viewBinding.loader.loader.setVisibility(visibility)
    }

    override fun hideProgress() {
        viewBinding.loader.loader.hide(this)
    }

    override fun showProgress(message: String?, cancelable: Boolean) {
        viewBinding.loader.loader.show(this, message, cancelable)
    }

    override fun getProgressView(): View? {
        return viewBinding.loader.loader
    }

    fun showDatePicker() {
        // Avoids adding the dialog fragment while the activity is closing.
        if (isFinishing) return
        BirthdayDialog().apply {
            setDateListener(object : DateSelectionListener {
                override fun onDateSelected(day: Int, month: Int, year: Int) {
                    // formatDate takes year, month, day, the reverse of the callback's parameter
                    // order.
                    viewBinding.dateInput.setText(AppUtils.formatDate(year, month, day))
                }

                override fun onCancelled() {}

                override fun onDateDialogDismissed() {}
            })
        }.show(supportFragmentManager, "datePicker")
    }
}
