/*
 * Collects a confirmation code, sends it to CreateCalsavoConfirmCodeViewModel for checking, and
 * mirrors the view model's LiveData (loading, check progress, hint text, resend timer, result,
 * errors) onto the screen. The result launcher is registered in onAttach and released in onDetach,
 * and the observers are attached in onViewCreated before viewModel.init runs. A positive result
 * that carries OnboardingData starts OnboardingActivity. The host activity then finishes with
 * RESULT_OK or RESULT_CANCELED, depending on the code that onboarding returns. Any other result
 * ends the activity with RESULT_CANCELED straight away.
 */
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

import host.LoginHost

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
        // Without a LoginHost the threshold is 0; scrollY is never below 0, so the division is
        // skipped and alpha stays 1. With a toolbar height of 200 and scrollY of 50, alpha is 50 /
        // 200 = 0.25.
        val thresholdHeight = (activity as? LoginHost)?.toolbarHeight ?: 0
        val visibleHeight = binding.vScroll.scrollY
        var alpha = 1f
        if (visibleHeight < thresholdHeight) {
            alpha = visibleHeight.toFloat() / thresholdHeight
        }
        (activity as? LoginHost)?.setToolbarAlpha(alpha)
    }

    /**
     * Nullable because it only exists between onAttach and onDetach.
     */
    private var activityResultLauncher: ActivityResultLauncher<Intent>? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered in onAttach so the launcher exists before the fragment is created, as the
        // Activity Result API requires.
        activityResultLauncher = registerForActivityResult(StartActivityForResult()) {
            // Only a result code equal to ProgressStep.SmallStep's value counts as success; every
            // other code, including a plain back press, finishes with RESULT_CANCELED.
            if (ProgressStep.SmallStep.value == it.resultCode) {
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
            binding.tvInfo,
            binding.pvCode,
            binding.tvCodeHint,
            binding.tvResendCodeTimer,
            binding.bResend
        )
        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        // Releases the registration taken in onAttach so a detached fragment is not left holding
        // the callback.
        activityResultLauncher?.unregister()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as? LoginHost)?.setToolbarTitle("")

        binding.vScroll.viewTreeObserver.addOnScrollChangedListener { updateToolbarAlpha() }

        val loaderView = binding.loader.progressBar
        loaderView.setLoaderBackgroundColor(
            ContextUtils.resolveThemeAttribute(
                requireContext(),
                R.attr.BackgroundWindowColor
            )
        )
        loaderView.setLoaderBackgroundBlur(false)
        ViewUtils.show(loaderView)


        val editor = binding.pvCode

        // Enables the check button only once the code fills every slot of pvCode. For example,
        // with itemCount 6 a sixth digit enables it, and deleting one disables it again.
        editor.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val length = s.toString().length
                if (length == binding.pvCode.itemCount) {
                    binding.bCheckCode.isEnabled = true
                    // Cancelling first keeps a fast edit from leaving a stale alpha from a
                    // half-finished fade.
                    binding.bCheckCode.animate().cancel()
                    binding.bCheckCode.animate().alpha(1f).setDuration(250).start()

                    hideKeyboard(binding.pvCode)
                } else {
                    binding.bCheckCode.isEnabled = false
                    binding.bCheckCode.animate().cancel()
                    binding.bCheckCode.animate().alpha(0.5f).setDuration(250).start()
                }
            }
        })

        // Returning true consumes the touch, so the field gets focus and the keyboard is opened
        // here instead of by the view's own touch handling.
        editor.setOnTouchListener { v, event ->
            editor.requestFocus()
            showKeyboard(binding.pvCode)
            return@setOnTouchListener true
        }
        editor.setOnEditorActionListener { v, actionId, event ->
            if (EditorInfo.IME_ACTION_DONE == actionId) {
                hideKeyboard(binding.pvCode)
                return@setOnEditorActionListener true
            }
            // Other IME actions return false so the default handling still runs.
            return@setOnEditorActionListener false
        }

        binding.bResend.setOnClickListener {
            onClearClicked(binding.bResend)
        }
        // Starts disabled until the text watcher sees a full-length code.
        binding.bCheckCode.isEnabled = false
        binding.bCheckCode.setCallbacks(object : TextAccentButton.OnSectionClickListener {
            override fun onSectionClick(arg: Int) {
                // Hides the button at once so it can't be tapped twice; bindLoadingState shows it
                // again when checkInProgress turns false.
                ViewUtils.hide(binding.bCheckCode)
                viewModel.checkCode(requireContext(), binding.pvCode.text?.toString().orEmpty())
            }
        })

        viewModel.loading.observe(viewLifecycleOwner) {
            bindProgress(it)
        }
        // checkInProgress arrives as a non-null Boolean, while the other flag observers accept
        // null and treat it as false.
        viewModel.checkInProgress.observe(viewLifecycleOwner) {
            bindLoadingState(it)
        }


        LiveDataUtils.observe(viewModel.message, viewLifecycleOwner) {
            showHint(it)
        }

        viewModel.timerRunning.observe(viewLifecycleOwner) {
            bindResendVisibility(it)
        }
        viewModel.seconds.observe(viewLifecycleOwner) {
            showResendTimer(it)
        }
        viewModel.resendEnabled.observe(viewLifecycleOwner) {
            bindClearVisibility(it)
        }
        viewModel.result.observe(viewLifecycleOwner) {
            handleCodeResult(it)
        }
        viewModel.error.observe(viewLifecycleOwner) {
            showError(it)
        }

        // Called after every observer is attached, with the name, surname and code request answer
        // from the navigation arguments.
        viewModel.init(
            requireContext(),
            args.name,
            args.surname,
            args.response,
        )
    }

    override fun createSnackbar(message: String?, duration: Int): Snackbar? {
        // Anchors the snackbar above the check button when SnackbarFactory returns one; otherwise
        // it falls back to the base fragment's snackbar.
        var s = SnackbarFactory.show(binding.bCheckCode, message, duration)
        if (s != null) {
            s?.anchorView = binding.bCheckCode
        } else {
            s = super.createSnackbar(message, duration)
        }
        return s
    }

    private fun onClearClicked(v: View?) {
        ViewUtils.hide(binding.bResend)
        // Clearing the field also runs the text watcher, which disables and dims the check button
        // before the new code is requested.
        binding.pvCode.setText("")
        viewModel.resendCode()
    }

    private fun handleCodeResult(result: Pair<Boolean, OnboardingData?>) {
        val activity = requireActivity()
        // Success needs both a true flag and non-null OnboardingData; a true flag with null data
        // is handled like a failure.
        if (result.first && result.second != null) {
            activityResultLauncher?.launch(
                OnboardingActivity.createIntent(
                    requireContext(),
                    result.second?.type,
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
        binding.tvInfo.text = hint
    }

    private fun bindResendVisibility(visible: Boolean?) {
        ViewUtils.setVisible(binding.tvResendCodeTimer, visible == true)
    }

    private fun bindClearVisibility(visible: Boolean?) {
        ViewUtils.setVisible(binding.bResend, visible == true)
    }

    private fun showResendTimer(elapsedSeconds: Int) {
        // Fills the ResendTimerFmt2 string with the seconds value after AppUtils.formatDuration
        // formats it.
        binding.tvResendCodeTimer.text =
            String.format(
                getString(com.priravik.base.R.string.ResendTimerFmt2),
                AppUtils.formatDuration(elapsedSeconds)
            )

    }

    private fun bindProgress(show: Boolean?) {
        ViewUtils.setVisible(binding.loader.progressBar, show == true)
    }

    /**
     * While a check runs, the code field, the resend button and the check button are all disabled,
     * and pbCheckCodeLoader takes the check button's place.
     */
    private fun bindLoadingState(loading: Boolean) {
        binding.pvCode.isEnabled = !loading
        binding.bResend.isEnabled = !loading
        binding.bCheckCode.isEnabled = !loading
        if (!loading) {
            ViewUtils.show(binding.bCheckCode)
        } else {
            ViewUtils.hide(binding.bCheckCode)
        }
        ViewUtils.setVisible(binding.pbCheckCodeLoader, loading)
    }

    /**
     * Always reports the screen as ready for ReadyCheck.
     */
    override fun isAvailable(): Boolean {
        return true
    }
}
