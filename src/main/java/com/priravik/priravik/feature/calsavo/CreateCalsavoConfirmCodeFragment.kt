package com.priravik.priravik.feature.calsavo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs

import extensions.LiveDataUtils
import app.wear.ViewUtils

import com.google.android.material.snackbar.Snackbar
import com.priravik.base.R
import com.priravik.priravik.feature.onboarding.OnboardingActivity
import com.priravik.priravik.struct.OnboardingConfig
import com.priravik.priravik.ui.widgets.TextAccentButton

import app.birthday.BaseFragment

import login.LoginHost

import app.ui.binding.CreateCalsavoConfirmCodeBinding

import app.ui2.AppUtils
import app.ui2.ContextUtils
import app.ui2.SnackbarFactory

import app.calsavo.ui.CalsavoConfirmCodeFragmentArgs
import app.calsavo.ui.CreateCalsavoConfirmCodeViewModel

import app.model.OnboardingData

import app.main.ReadyCheck

import app.ui3.FontManager

import onboarding.ProgressStep

class CreateCalsavoConfirmCodeFragment : BaseFragment(), ReadyCheck {

    private val args: CalsavoConfirmCodeFragmentArgs by navArgs()
    private val viewModel: CreateCalsavoConfirmCodeViewModel by viewModels()

    private lateinit var binding: CreateCalsavoConfirmCodeBinding

    // Fades the toolbar in while the content is scrolled within the toolbar height
    private fun updateToolbarAlpha() {
        // Outside a LoginHost the threshold is 0, so the check below never passes and alpha stays
        // 1 with no division by zero. With a 200px toolbar and scrollY 50, alpha is 50/200 = 0.25.
        val thresholdHeight = (activity as? LoginHost)?.toolbarHeight ?: 0
        val visibleHeight = binding.scrollView.scrollY
        var alpha = 1f
        if (visibleHeight < thresholdHeight) {
            alpha = visibleHeight.toFloat() / thresholdHeight
        }
        (activity as? LoginHost)?.setToolbarAlpha(alpha)
    }

    private var activityResultLauncher: ActivityResultLauncher<Intent>? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered in onAttach, before the fragment starts. Only the ProgressStep.SmallStep
        // result code maps to RESULT_OK. Any other code, cancel included, maps to RESULT_CANCELED,
        // and the host activity finishes either way.
        activityResultLauncher = registerForActivityResult(StartActivityForResult()) {
            if (ProgressStep.SmallStep.instance.value == it.resultCode) {
                requireActivity().setResult(Activity.RESULT_OK)
                requireActivity().finish()
            } else {
                requireActivity().setResult(Activity.RESULT_CANCELED)
                requireActivity().finish()
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CreateCalsavoConfirmCodeBinding.inflate(inflater, container, false)
        FontManager.applyRegularTo(
            binding.infoText,
            binding.codeInput,
            binding.codeHint,
            binding.resendTimer,
            binding.resendButton
        )
        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        // After unregistering, a launch from a later code result is dropped.
        activityResultLauncher?.unregister()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as? LoginHost)?.setToolbarTitle("")

        binding.scrollView.viewTreeObserver.addOnScrollChangedListener { updateToolbarAlpha() }

        val loaderView = binding.loaderBinding.progressBar
        loaderView.setLoaderBackgroundColor(
            ContextUtils.resolveThemeAttribute(
                requireContext(),
                R.attr.BackgroundWindowColor
            )
        )
        loaderView.setShowOverlay(false)
        ViewUtils.show(loaderView)


        val editor = binding.codeInput

        editor.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val length = s.toString().length
                // The button is enabled only when the length equals the number of code cells. A
                // shorter text disables it again. A complete code also hides the keyboard.
                if (length == binding.codeInput.itemCount) {
                    binding.checkCodeButton.isEnabled = true
                    // Cancel the running fade first so a quick edit cannot leave the button at the
                    // wrong alpha.
                    binding.checkCodeButton.animate().cancel()
                    binding.checkCodeButton.animate().alpha(1f).setDuration(250).start()

                    hideKeyboard(binding.codeInput)
                } else {
                    binding.checkCodeButton.isEnabled = false
                    binding.checkCodeButton.animate().cancel()
                    binding.checkCodeButton.animate().alpha(0.5f).setDuration(250).start()
                }
            }
        })

        // Returning true consumes the touch, so focus and the keyboard are handled here rather
        // than by the default text handling.
        editor.setOnTouchListener { v, event ->
            editor.requestFocus()
            showKeyboard(binding.codeInput)
            return@setOnTouchListener true
        }
        editor.setOnEditorActionListener { v, actionId, event ->
            if (EditorInfo.IME_ACTION_DONE == actionId) {
                hideKeyboard(binding.codeInput)
                return@setOnEditorActionListener true
            }
            // Other IME actions fall through to the default handling.
            return@setOnEditorActionListener false
        }

        binding.resendButton.setOnClickListener {
            onClearClicked(binding.resendButton)
        }
        // Stays disabled until a complete code is typed.
        binding.checkCodeButton.isEnabled = false
        binding.checkCodeButton.setCallbacks(object : TextAccentButton.OnSectionClickListener {
            override fun onSectionClick(arg: Int) {
                // Hidden while the code is checked; bindLoadingState shows it again when loading
                // ends.
                ViewUtils.hide(binding.checkCodeButton)
                viewModel.checkCode(requireContext(), binding.codeInput.text?.toString())
            }
        })

        viewModel.progressVisible.observe(viewLifecycleOwner) {
            bindProgress(it)
        }
        viewModel.loading.observe(viewLifecycleOwner) {
            bindLoadingState(it)
        }


        LiveDataUtils.observe(viewModel.infoText, viewLifecycleOwner) {
            showHint(it)
        }

        viewModel.timerVisible.observe(viewLifecycleOwner) {
            bindResendVisibility(it)
        }
        viewModel.timerSeconds.observe(viewLifecycleOwner) {
            showResendTimer(it)
        }
        viewModel.resendVisible.observe(viewLifecycleOwner) {
            bindClearVisibility(it)
        }
        viewModel.codeResult.observe(viewLifecycleOwner) {
            handleCodeResult(it)
        }
        viewModel.error.observe(viewLifecycleOwner) {
            showError(it)
        }

        // Called after every observer is attached, with the phone, name and email from the
        // navigation arguments.
        viewModel.init(
            requireContext(),
            args.phone,
            args.name,
            args.email,
        )
    }

    override fun createSnackbar(message: String?, duration: Int): Snackbar? {
        // If the factory returns null, fall back to the base snackbar. Otherwise anchor it to the
        // check button so it does not cover the button.
        var s = SnackbarFactory.show(binding.checkCodeButton, message, duration)
        if (s != null) {
            s?.anchorView = binding.checkCodeButton
        } else {
            s = super.createSnackbar(message, duration)
        }
        return s
    }

    private fun onClearClicked(v: View?) {
        ViewUtils.hide(binding.resendButton)
        // Clearing the code makes the watcher disable the check button until the new code is
        // typed.
        binding.codeInput.setText("")
        viewModel.resendCode()
    }

    private fun handleCodeResult(result: Pair<Boolean, OnboardingData?>) {
        val activity = requireActivity()
        // Onboarding starts only on success with data. Any other result cancels and finishes the
        // host. A null launcher means nothing is started.
        if (result.first && result.second != null) {
            activityResultLauncher?.launch(
                OnboardingActivity.createIntent(
                    requireContext(),
                    result.second?.payload,
                    OnboardingConfig(true)
                )
            )
        } else {
            activity.setResult(Activity.RESULT_CANCELED)
            activity.finish()
        }
    }

    private fun showError(error: String?) {
        showSnackbar(error, 0)
    }


    private fun showHint(hint: CharSequence?) {
        binding.infoText.text = hint
    }

    private fun bindResendVisibility(visible: Boolean?) {
        ViewUtils.setVisible(binding.resendTimer, visible)
    }

    private fun bindClearVisibility(visible: Boolean?) {
        ViewUtils.setVisible(binding.resendButton, visible)
    }

    private fun showResendTimer(elapsedSeconds: Int) {
        binding.resendTimer.text =
            String.format(
                getString(com.priravik.base.R.string.ResendTimerFmt2),
                AppUtils.formatDuration(elapsedSeconds)
            )

    }

    private fun bindProgress(show: Boolean?) {
        ViewUtils.setVisible(binding.loaderBinding.progressBar, show)
    }

    private fun bindLoadingState(loading: Boolean) {
        // While loading, input, resend and check are all disabled, and a separate loader replaces
        // the check button.
        binding.codeInput.isEnabled = !loading
        binding.resendButton.isEnabled = !loading
        binding.checkCodeButton.isEnabled = !loading
        if (!loading) {
            ViewUtils.show(binding.checkCodeButton)
        } else {
            ViewUtils.hide(binding.checkCodeButton)
        }
        ViewUtils.setVisible(binding.checkCodeLoader, loading)
    }

    /**
     * Always reports this screen as ready.
     */
    override fun isAvailable(): Boolean {
        return true
    }
}
