/*
 * Runs a personal-details form screen inside a login host: it inflates the layout, wires input and
 * switch listeners, and forwards form values to CreateCalsavoPersonalInfoViewModel on submit. The
 * view model drives the screen back through observed data for field text, required-field errors,
 * agreement text, loading, form lock state, messages and the success result that triggers
 * navigation. Scroll position of the form also fades the host toolbar. The binding is set in
 * onCreateView and used by every later callback until onDestroyView detaches the scroll listener.
 */
package com.priravik.priravik.feature.calsavo

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.transition.TransitionManager
import app.birthday.BaseFragment
import app.calsavo.ui.ConfirmCodeDirections
import app.calsavo.ui.CreateCalsavoPersonalInfoViewModel
import app.main.ReadyCheck
import app.ui.binding.CreatePersonalInfoBinding
import app.ui2.AppUtils
import app.ui2.SnackbarFactory
import utils.resolveThemeAttribute
import app.map.SafeLinkMovementMethod
import extensions.disableView
import extensions.enableView
import extensions.navigateIfPossible
import extensions.observeValue
import extensions.setVisible
import app.ui3.FontManager
import com.google.android.material.snackbar.Snackbar
import com.priravik.base.R
import com.priravik.priravik.struct.SuccessMessageResponse
import com.priravik.priravik.ui.widgets.TextAccentButton
import com.priravik.tools.StringExtension
import host.LoginHost

class CreateCalsavoPersonalInfoFragment : BaseFragment(), ReadyCheck {

  private lateinit var binding: CreatePersonalInfoBinding
  private val viewModel: CreateCalsavoPersonalInfoViewModel by viewModels()
  /**
   * Held as one instance so onDestroyView can remove the exact listener that onViewCreated added.
   */
  private val scrollChangedListener = ViewTreeObserver.OnScrollChangedListener { updateScrollAlpha() }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {

    binding = CreatePersonalInfoBinding.inflate(inflater, container, false)

    FontManager.applyRegularTo(
      binding.infoText,
      binding.phoneInput,
      binding.phoneInfoText,
      binding.nameInput,
      binding.surnameInput,
      binding.noSurnameText,
      binding.privatePolicyText
    )

    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    (requireActivity() as? LoginHost)?.setToolbarTitle(
      StringExtension.fromHtml("<b>${getString(R.string.MaximCalsavoWallet)}</b>")
    )

    // Each scroll change recomputes toolbar alpha; this registration must be undone in
    // onDestroyView because the listener reads binding.
    binding.scrollView.viewTreeObserver.addOnScrollChangedListener(scrollChangedListener)

    binding.loader.progressBar.apply {
      setLoaderBackgroundColor(requireContext().resolveThemeAttribute(R.attr.BackgroundWindowColor))
      setLoaderBackgroundBlur(false)
      enableView()
    }

    // Checking the no-surname switch hides the surname field with an animated layout change.
    binding.noSurnameSwitch.setOnCheckedChangeListener { _, isChecked ->
      onAgreementCheckChanged(isChecked)
    }

    // Links in the policy text become tappable only when this locale check passes.
    if (AppUtils.isPersianLocale(requireContext())) {
      binding.privatePolicyText.movementMethod = SafeLinkMovementMethod.getInstance()
    }

    binding.privatePolicySwitch.setOnCheckedChangeListener { _, isChecked ->
      onSubmitSwitchChanged(isChecked)
    }

    // Error icon removed so only the error text shows; the watcher below clears the error as soon
    // as the user edits the field.
    binding.nameLayout.errorIconDrawable = null
    binding.nameInput.addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(s: Editable?) {
        binding.nameLayout.isErrorEnabled = false
      }

      override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
      ) {
        // no-op
      }

      override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int
      ) {
        // no-op
      }
    }
    )

    binding.surnameLayout.errorIconDrawable = null

    binding.surnameInput.addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(s: Editable?) {
        binding.surnameLayout.isErrorEnabled = false
      }

      override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
      ) {
        // no-op
      }

      override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int
      ) {
        // no-op
      }
    })

    // The button starts disabled and is enabled only after the policy switch fade in
    // onSubmitSwitchChanged finishes.
    binding.nextButton.apply {
      isEnabled = false

      setCallbacks(object : TextAccentButton.OnSectionClickListener {
        override fun onSectionClick(sectionIndex: Int) {
          // Rechecked here because the enabled state lags the switch by the 250 ms fade.
          if (binding.privatePolicySwitch.isChecked) {
            viewModel.submit(
              requireContext(),
              binding.nameInput.text.toString(),
              binding.surnameInput.text.toString(),
              binding.noSurnameSwitch.isChecked
            )
          }
        }
      })
    }

    viewModel.apply {
      // These names cross over as written: nameInputData fills the phone field through
      // setMiddleNameText, and middleNameInputData fills the name field.
      nameInputData.observeValue(viewLifecycleOwner) { setMiddleNameText(it) }
      middleNameInputData.observeValue(viewLifecycleOwner) { setNameText(it) }
      nameErrorData.observe(viewLifecycleOwner) { updateNameError(it) }
      surnameInputData.observeValue(viewLifecycleOwner) { setSurnameText(it) }
      surnameErrorData.observe(viewLifecycleOwner) { updateSurnameError(it) }
      hintData.observeValue(viewLifecycleOwner) { setAgreementText(it) }
      loadingData.observe(viewLifecycleOwner) { setProgressVisible(it) }
      buttonEnabledData.observe(viewLifecycleOwner) { setFormEnabled(it) }
      successResultData.observe(viewLifecycleOwner) { navigateToSuccess(it) }
      messageData.observe(viewLifecycleOwner) { showMessage(it) }
      // Called after every observer is registered, so values it produces reach the bound views.
      initialize(requireContext())
    }
  }

  /**
   * Listener is removed before super so the view tree is still reachable.
   */
  override fun onDestroyView() {
    binding.scrollView.viewTreeObserver.removeOnScrollChangedListener(scrollChangedListener)
    super.onDestroyView()
  }

  // Passes the scroll progress over the host's header height, capped at 1
  private fun updateScrollAlpha() {
    // A missing host gives 0; then scrollY below 0 is rare, so the result is 1 and no division by
    // zero occurs in normal scrolling.
    val top = (activity as? LoginHost)?.getHeaderHeight() ?: 0

    // Example: header 200 and scrollY 50 give 50 / 200 = 0.25; scrollY 300 gives 1.
    val y = if (binding.scrollView.scrollY < top) {
      binding.scrollView.scrollY.toFloat() / top
    } else {
      1f
    }
    (activity as? LoginHost)?.setToolbarAlpha(y)
  }

  private fun setSurnameText(s: String) {
    binding.surnameInput.setText(s)

    // Filling a non-empty surname unchecks the no-surname switch, whose listener then shows the
    // surname field again.
    if (!binding.surnameInput.text.isNullOrEmpty()) {
      binding.noSurnameSwitch.isChecked = false
    }
  }

  private fun setAgreementText(text: CharSequence) {
    binding.privatePolicyText.text = text
  }

  private fun setProgressVisible(visible: Boolean) {
    binding.loader.progressBar.setVisible(visible)
  }

  /**
   * A true value locks every input, dims them to half alpha, disables the next button and shows
   * its progress bar; false restores full alpha, unlocks inputs and enables the button.
   */
  private fun setFormEnabled(enabled: Boolean) {
    binding.apply {
      nameInput.isEnabled = !enabled
      surnameInput.isEnabled = !enabled
      noSurnameSwitch.isEnabled = !enabled
      privatePolicyText.isEnabled = !enabled
      privatePolicySwitch.isEnabled = !enabled

      if (!enabled) {
        nameInput.alpha = 1f
        surnameInput.alpha = 1f
        noSurnameLayout.alpha = 1f
        privatePolicyLayout.alpha = 1f

        nextButton.enableView()
      } else {
        nameInput.alpha = 0.5f
        surnameInput.alpha = 0.5f
        noSurnameLayout.alpha = 0.5f
        privatePolicyLayout.alpha = 0.5f

        nextButton.disableView()
      }

      nextProgressBar.setVisible(enabled)
    }
  }

  /**
   * The triple's three values are passed in order as the confirm-code action arguments;
   * navigateIfPossible decides whether the navigation runs.
   */
  private fun navigateToSuccess(successData: Triple<String?, String?, SuccessMessageResponse?>) {
    navigateIfPossible(
      findNavController(),
      ConfirmCodeDirections.factory.actionToConfirmCode(
        successData.first,
        successData.second,
        successData.third
      )
    )
  }

  private fun showMessage(text: String) {
    showSnackbar(text, Snackbar.LENGTH_LONG)
  }

  private fun onAgreementCheckChanged(isChecked: Boolean) {
    TransitionManager.beginDelayedTransition(binding.scrollContainer)
    binding.surnameLayout.setVisible(!isChecked)
  }

  /**
   * Cancelling first stops an earlier fade, and a cancelled ViewPropertyAnimator skips its end
   * action, so only the latest toggle sets the button state.
   */
  private fun onSubmitSwitchChanged(isChecked: Boolean) {
    binding.nextButton.animate().cancel()
    binding.nextButton.animate()
      .alpha(if (isChecked) 1f else 0.5f)
      .setDuration(250)
      .withEndAction { setSubmitEnabled(isChecked) }
      .start()
  }

  private fun setSubmitEnabled(enabled: Boolean) {
    binding.nextButton.isEnabled = enabled
  }

  private fun setMiddleNameText(phoneNumber: String) {
    binding.phoneInput.setText(phoneNumber)
  }

  private fun setNameText(name: String) {
    binding.nameInput.setText(name)
  }

  /**
   * True shows the required-field message; false clears both message and error state.
   */
  private fun updateNameError(error: Boolean) {
    binding.nameLayout.isErrorEnabled = error
    binding.nameLayout.error = if (error) {
      getString(R.string.RequiredField)
    } else {
      null
    }
  }

  private fun updateSurnameError(error: Boolean) {
    binding.surnameLayout.isErrorEnabled = error
    binding.surnameLayout.error = if (error) {
      getString(R.string.RequiredField)
    } else {
      null
    }
  }

  /**
   * Anchors the snackbar to the next button so it sits above it; if the factory returns null the
   * base class builds one instead.
   */
  override fun createSnackbar(text: String, duration: Int): Snackbar? {
    val snackbar = SnackbarFactory.show(
      binding.nextButton,
      text,
      duration
    )
    return if (snackbar != null) {
      snackbar.apply {
        setAnchorView(binding.nextButton)
      }
    } else {
      super.createSnackbar(text, duration)
    }
  }

  /**
   * Always reports ready, with no check of form state.
   */
  override fun isAvailable(): Boolean {
    return true
  }

}
