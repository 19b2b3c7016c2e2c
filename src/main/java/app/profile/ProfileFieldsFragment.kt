/*
 * Shows a profile form made of panels for phone, full name, gender, identity card, birthday, email
 * and emergency contact, and sends every edit to an injected ProfileDataStore. The fragment works
 * as a passive view. Once its views exist, it passes itself and its arguments to the store's init
 * when the store is a Presenter. The store then calls the overrides below to fill the panels, show
 * buttons and report results. Tapping a panel opens a date, input, full-name or gender dialog, and
 * each dialog's callbacks log analytics and write the new value into a store property. The save
 * button's visibility also serves as the form-valid flag, which gates several panels and decides
 * where snackbars are anchored.
 */
package app.profile

import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.birthday.BaseFragment
import app.birthday.BirthdayDialog
import app.birthday.FioDialog
import app.birthday.InputDialogFragment
import app.di.ProfileDataInjector
import app.di2.ProfileModule2
import app.ui2.AppUtils
import app.ui2.SnackbarFactory
import app.ui3.FontManager
import app.ui.binding.FragmentProfileBinding
import app.wear.ViewUtils
import analytics.events.ProfileEvents
import com.google.android.material.snackbar.Snackbar
import com.priravik.base.R
import com.priravik.priravik.feature.cpf.CPFActivity
import com.priravik.priravik.feature.phones.PhoneFormatter
import com.priravik.priravik.feature.profile.EmptyFieldsException
import com.priravik.priravik.struct.FormField
import com.priravik.priravik.struct.RequiredProfileField
import com.priravik.priravik.struct.SuccessMessageResponse
import com.priravik.priravik.ui.widgets.TextAccentButton
import com.priravik.tools.StringExtension
import listeners.DateSelectionListener
import feature.core.Presenter
import javax.inject.Inject

/**
 * Implements ProfileEditView for the store, DateSelectionListener for BirthdayDialog, and
 * InputDialogFragment.Listener for the email and identity card input dialogs.
 */
class ProfileFieldsFragment : BaseFragment(),
    ProfileEditView,
    DateSelectionListener,
    InputDialogFragment.Listener {

    /**
     * Host callbacks. The listener is kept only in a field and not in the arguments, so a fragment
     * the system recreates from its arguments has none. It is also cleared in onDestroyView.
     */
    interface Listener {
        fun onLoading(loading: Boolean)
        fun onSuccess()
        fun onCancel()
        fun onDone()
    }

    companion object {

        /**
         * Packs the field list, optional Uri and two flags under fixed keys, and onViewCreated
         * hands this bundle to the store's init. The default list asks for phone, the three name
         * parts, gender, birthday and email, but not the identity card.
         */
        fun newInstance(
            fields: ArrayList<RequiredProfileField> = arrayListOf(
                RequiredProfileField(RequiredProfileField.FieldType.PHONE),
                RequiredProfileField(RequiredProfileField.FieldType.NAME),
                RequiredProfileField(RequiredProfileField.FieldType.SURNAME),
                RequiredProfileField(RequiredProfileField.FieldType.PATRONYMIC),
                RequiredProfileField(RequiredProfileField.FieldType.GENDER),
                RequiredProfileField(RequiredProfileField.FieldType.BIRTH),
                RequiredProfileField(RequiredProfileField.FieldType.EMAIL),
            ),
            uri: Uri? = null,
            resetProfile: Boolean = false,
            useDataFromHello: Boolean = false,
            listener: Listener? = null,
        ): ProfileFieldsFragment {
            val fragment = ProfileFieldsFragment()
            val args = Bundle().apply {
                putParcelableArrayList("extraFields", fields)
                putParcelable("extraUri", uri)
                putBoolean("extraResetProfile", resetProfile)
                putBoolean("extraUseDataFromHello", useDataFromHello)
            }
            fragment.arguments = args
            fragment.listener = listener
            return fragment
        }
    }

    /**
     * Built in injectDependencies. If the base component is null, this stays null, nothing is
     * injected, and any later read of the lateinit fields below throws.
     */
    private var injector: ProfileDataInjector? = null

    /**
     * Single owner of the profile values. Every dialog result is written into its properties, and
     * it is cast to Presenter both to init it and to cancel its job.
     */
    @Inject
    protected lateinit var fragmentPresenter: ProfileDataStore

    @Inject
    protected lateinit var profileAnalytics: ProfileEvents


    private lateinit var binding: FragmentProfileBinding
    private var listener: Listener? = null

    override fun injectDependencies() {
        super.injectDependencies()
        // The module receives this fragment, which presumably lets the store be wired to this
        // view.
        injector = component?.createProfileDataInjector(ProfileModule2(this))
        injector?.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is lateinit and is set only here, so every method that touches views must
        // run after onCreateView.
        binding = FragmentProfileBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (fragmentPresenter as? Presenter<*>)?.job?.cancel()
        // After the view is destroyed, every listener?. call becomes a no-op, and the guarded
        // calls in showSuccessMessage and clearForm return early.
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Styling happens first, and the store is initialised last, so anything the store pushes
        // in during init lands on views that are already set up.
        super.onViewCreated(view, savedInstanceState)
        binding.loaderBinding.progressBar.setLoaderBackgroundBlur(false)
        FontManager.applyRegularTo(
            binding.phoneTitle,
            binding.phoneSubtitle,
            binding.birthTitle,
            binding.birthSubtitle,
            binding.fioTitle,
            binding.fioSubtitle,
            binding.identityTitle,
            binding.identitySubtitle,
            binding.emailTitle,
            binding.emailSubtitle,
            binding.emailSubscriptionText
        )

        (fragmentPresenter as? Presenter<*>)?.init(this, arguments)
    }

    /**
     * Only shows the description. Nothing in this class hides it again.
     */
    override fun showEmptyState() {
        ViewUtils.show(binding.profileDescription)
    }

    /**
     * Makes the save button visible and turns its tap into a continue event plus clearCache. Once
     * the button is visible, isFormValid returns true, which unlocks the gender, email and
     * birthday panels even while emailVerified is false.
     */
    override fun hideSaveButton() {
        ViewUtils.show(binding.saveButton)
        binding.saveButton.setCallbacks(object : TextAccentButton.OnSectionClickListener {
            override fun onSectionClick(position: Int) {
                profileAnalytics.trackContinueClick()
                fragmentPresenter.clearCache()
            }
        })
    }

    /**
     * Shows the panel for each requested type. The three name types all map to fioPanel, so
     * repeated entries just show it again. Unlisted types are ignored, and panels not requested
     * keep their layout visibility.
     */
    override fun showRequiredFields(fields: List<RequiredProfileField>) {
        fields.forEach {
            when (it.type) {
                RequiredProfileField.FieldType.PHONE -> ViewUtils.show(binding.phonePanel)
                RequiredProfileField.FieldType.NAME,
                RequiredProfileField.FieldType.SURNAME,
                RequiredProfileField.FieldType.PATRONYMIC,
                -> ViewUtils.show(binding.fioPanel)

                RequiredProfileField.FieldType.GENDER -> ViewUtils.show(binding.genderPanel)
                RequiredProfileField.FieldType.IDENTITY_CARD -> ViewUtils.show(binding.identityPanel)
                RequiredProfileField.FieldType.BIRTH -> ViewUtils.show(binding.birthPanel)
                RequiredProfileField.FieldType.EMAIL -> ViewUtils.show(binding.emailPanel)
                else -> Unit
            }
        }
    }

    /**
     * Opens the editor for NAME, BIRTH or EMAIL by clicking the panel, so the same gating as a
     * real tap applies. Any other type does nothing.
     */
    override fun showRequiredField(field: RequiredProfileField.FieldType) {
        when (field) {
            RequiredProfileField.FieldType.NAME -> clickIfEnabled(binding.fioPanel)
            RequiredProfileField.FieldType.BIRTH -> clickIfEnabled(binding.birthPanel)
            RequiredProfileField.FieldType.EMAIL -> clickIfEnabled(binding.emailPanel)
            else -> Unit
        }
    }

    // Clicks the panel on the next frame so its editor opens as if it was tapped
    private fun clickIfEnabled(view: View?) {
        // A disabled panel is skipped. For the birthday this means the editor opens only in states
        // where showTitle left birthPanel enabled.
        if (view != null && view.isEnabled) {
            view.post { view.callOnClick() }
        }
    }

    /**
     * Fills the birthday panel. With no birthday and emailVerified true, the panel, title and
     * subtitle are all enabled. With no birthday and emailVerified false, the panel is enabled but
     * the texts are greyed. With a birthday present, the panel is disabled and shows the text, so
     * an existing birthday cannot be reopened here.
     */
    override fun showTitle(text: String?) {
        val enabled = fragmentPresenter.emailVerified
        val hasNoBirthday = text.isNullOrBlank()
        if (hasNoBirthday && enabled) {
            binding.birthPanel.isEnabled = true
            binding.birthTitle.isEnabled = true
            binding.birthSubtitle.isEnabled = true
            binding.birthSubtitle.text = getString(R.string.NotIndicated)
        } else {
            binding.birthPanel.isEnabled = hasNoBirthday
            binding.birthTitle.isEnabled = false
            binding.birthSubtitle.isEnabled = false
            binding.birthSubtitle.text =
                if (hasNoBirthday) getString(R.string.NotIndicated) else text
        }
        // The listener captures hasNoBirthday and enabled from this call, while isFormValid is
        // read at tap time. With no birthday, an unverified email and a hidden save button, a tap
        // shows the full-name warning instead of the picker. With a birthday set, a tap does
        // nothing.
        binding.birthPanel.setOnClickListener {
            if (hasNoBirthday && (enabled || isFormValid())) {
                profileAnalytics.trackBirthdayClick()
                showDatePicker()
            } else if (hasNoBirthday) {
                showFioWarning()
            }
        }
    }

    /**
     * Fills the gender panel from gender. The texts are greyed while emailVerified is false, but
     * the panel stays tappable. A tap opens the gender dialog when the email is verified or the
     * form is valid, and otherwise shows the full-name warning.
     */
    override fun setFieldValue(email: String?, gender: String?) {
        val enabled = fragmentPresenter.emailVerified
        binding.genderTitle.isEnabled = enabled
        binding.genderSubtitle.isEnabled = enabled
        binding.genderPanel.setOnClickListener {
            if (enabled || isFormValid()) {
                profileAnalytics.trackSexClick()
                showGenderDialog()
            } else {
                showFioWarning()
            }
        }
        binding.genderSubtitle.text =
            if (gender.isNullOrBlank()) getString(R.string.NotIndicated) else gender
    }


    /**
     * The snackbar action clicks fioPanel, sending the user straight to the full-name dialog.
     */
    private fun showFioWarning() {
        showSnackbarWithAction(
            getString(R.string.fio_and_birthday_warning),
            getString(R.string.specify)
        ) { binding.fioPanel.callOnClick() }
    }

    /**
     * Shows the server message when there is one. onSuccess is called only when success is exactly
     * true and a listener is still attached.
     */
    override fun showSuccessMessage(response: SuccessMessageResponse?) {
        if (response != null) {
            val message = response.message
            if (message != null) {
                showSnackbar(message, -1)
            }
        }
        if (response?.success == true) {
            (listener ?: return).onSuccess()
        }
    }

    /**
     * A null message hides the identity card panel entirely and leaves its click listener
     * unchanged. A blank message shows Not indicated. A tap opens CPFActivity when the phone is
     * verified, and otherwise opens the input dialog.
     */
    override fun showMessage(message: String?) {
        if (message != null) {
            with(binding.identitySubtitle) {
                text = if (message.isBlank()) getString(R.string.NotIndicated) else message
            }
            binding.identityPanel.setOnClickListener {
                profileAnalytics.trackIcClick()
                if (fragmentPresenter.isPhoneVerified()) {
                    startActivity(CPFActivity.createIntent(requireContext(), false))
                } else {
                    showIdentityCardDialog()
                }
            }
        }
        ViewUtils.setVisible(binding.identityPanel, message != null)
    }


    /**
     * Returns early while the activity is finishing. It then closes any current dialog before
     * showing the new one under the shared fragment_dialog tag. The field is prefilled from
     * lastName, and onPositive's identityCard branch writes the answer back to lastName.
     */
    private fun showIdentityCardDialog() {
        if (activity?.isFinishing == true) return
        dismissDialog()
        val identityCard = fragmentPresenter.lastName
        val message = getString(R.string.specify_identity_card)
        val dialog = InputDialogFragment.newInstance(
            this, null, identityCard, 2,
            getString(R.string.Ok), getString(R.string.Cancel), null,
            message, true, 0, 3
        )
        dialog.showDialog(parentFragmentManager, "fragment_dialog")
    }

    /**
     * Shows or hides the emergency panel. When hidden, its click listener is removed so the panel
     * cannot fire onDone. On a click the code is already on the UI thread, so runOnUiThread runs
     * the block immediately.
     */
    override fun setSaveEnabled(enable: Boolean) {
        ViewUtils.setVisible(binding.emergencyPanel, enable)
        if (enable) {
            binding.emergencyPanel.setOnClickListener {
                dismissSnackbar()
                activity?.runOnUiThread {
                    profileAnalytics.trackEmergencyContactClick()
                    listener?.onDone()
                }
            }
        } else {
            binding.emergencyPanel.setOnClickListener(null)
        }
    }

    /**
     * Fills the email panel, with error holding the email text shown in the subtitle. Gating
     * matches the gender panel. The subscription row is visible only when the email is non-blank
     * and subscription is non-null. Example: an email with subscription null hides the row, yet
     * the switch is still set to checked.
     */
    override fun setFieldError(error: String?, subscription: Boolean?) {
        val enabled = fragmentPresenter.emailVerified
        binding.emailTitle.isEnabled = enabled
        binding.emailSubtitle.isEnabled = enabled
        binding.emailPanel.setOnClickListener {
            if (enabled || isFormValid()) {
                profileAnalytics.trackMailClick()
                showEmailDialog()
            } else {
                showFioWarning()
            }
        }
        binding.emailSubtitle.text =
            if (error.isNullOrBlank()) getString(R.string.NotIndicated) else error

        binding.emailSubscription.apply {
            visibility =
                if (error.isNullOrBlank() || subscription == null) View.GONE else View.VISIBLE
            // Tapping the whole row toggles the switch, which fires the checked listener below
            // just like a direct toggle.
            setOnClickListener {
                binding.emailSubscriptionSwitch.toggle()
            }
        }
        binding.emailSubscriptionSwitch.apply {
            // Detaching the listener first keeps the programmatic isChecked assignment from
            // logging analytics or calling setNotificationsEnabled. The listener is re-attached
            // afterwards, so only user toggles reach the store.
            setOnCheckedChangeListener(null)
            isChecked = subscription ?: true
            setOnCheckedChangeListener { buttonView, isChecked ->
                profileAnalytics.trackMailStatus(isChecked)
                fragmentPresenter.setNotificationsEnabled(isChecked)
            }
        }
    }


    /**
     * Same early return and dialog replacement as the identity card dialog. The title is FillEmail
     * when the store's email is blank and ChangeEmail otherwise.
     */
    private fun showEmailDialog() {
        if (activity?.isFinishing == true) return
        dismissDialog()
        val email = fragmentPresenter.email
        val title =
            if (email.isNullOrBlank()) getString(R.string.FillEmail)
            else getString(R.string.ChangeEmail)

        val dialog = InputDialogFragment.newInstance(
            this,
            null,
            email,
            -1,
            getString(R.string.Ok),
            getString(R.string.Cancel),
            null,
            title,
            true,
            16777216,
            2
        )
        dialog.showDialog(parentFragmentManager, "fragment_dialog")
    }

    /**
     * Joins the name, surname and patronymic texts with spaces into the subtitle, and shows Not
     * indicated when the result is blank. The panel is always made visible, and its tap reopens
     * the dialog with these same three fields.
     */
    override fun bindFields(nameField: FormField?, surnameField: FormField?, patronymicField: FormField?) {
        StringExtension.joinIgnoreIfEmpty(" ", listOf(nameField?.text, surnameField?.text, patronymicField?.text))
            .let {
                binding.fioSubtitle.text =
                    if (it.isBlank()) getString(R.string.NotIndicated) else it
            }

        with(binding.fioPanel) {
            ViewUtils.show(this)
            setOnClickListener {
                profileAnalytics.trackFnClick()
                showFioDialog(nameField, surnameField, patronymicField)
            }
        }
    }

    /**
     * The stored phone is formatted with a leading plus prepended. A blank or null phone shows Not
     * indicated instead.
     */
    override fun showPhoneSelection(phone: String?, phoneFormatter: PhoneFormatter) {
        binding.phoneSubtitle.text =
            if (phone.isNullOrBlank()) getString(R.string.NotIndicated) else phoneFormatter.format(
                "+$phone",
                true
            )
    }


    /**
     * Presets the picker only when the store's birthday splits into at least three numbers, read
     * as day, month and year at indexes 0, 1 and 2. Otherwise the picker gets empty arguments.
     * Results come back to onDateSet, onDateCancelled and onDateDialogDismissed below.
     */
    fun showDatePicker() {
        if (activity?.isFinishing == true) return
        val datePicker = BirthdayDialog()
        val arguments = Bundle().apply {
            val appDate = fragmentPresenter.birthday
            if (!appDate.isNullOrBlank()) {
                AppUtils.splitDate(appDate)?.takeIf { it.size >= 3 }?.let {
                    putInt("day", it[0])
                    putInt("month", it[1])
                    putInt("year", it[2])
                }
            }
        }
        datePicker.arguments = arguments
        datePicker.setDateListener(this)
        datePicker.showDialog(parentFragmentManager, "datePicker")
    }

    /**
     * The callback's year, month, day order is reversed into formatDate(day, month, year).
     * Assigning the result to birthday is the only write path for a new birthday.
     */
    override fun onDateSet(year: Int, month: Int, day: Int) {
        profileAnalytics.trackProfileDialog("birthday", true)
        fragmentPresenter.birthday = AppUtils.formatDate(day, month, year)
    }

    override fun onDateCancelled() {
        profileAnalytics.trackProfileDialog("birthday", false)
    }

    override fun onDateDialogDismissed() {
        profileAnalytics.trackProfileDialogDismiss("birthday")
    }

    /**
     * Request codes 2 and 3 are logged as email and identityCard refusals. Any other code is only
     * dismissed.
     */
    override fun onNegative(instance: InputDialogFragment, requestCode: Int) {
        when (requestCode) {
            2 -> profileAnalytics.trackProfileDialog("email", false)
            3 -> profileAnalytics.trackProfileDialog(
                "identityCard",
                false
            )
        }
        instance.dismiss()
    }

    /**
     * A neutral press is logged as accepted for codes 2 and 3 but writes nothing to the store.
     */
    override fun onNeutral(instance: InputDialogFragment, requestCode: Int, value: String?) {
        when (requestCode) {
            2 -> profileAnalytics.trackProfileDialog("email", true)
            3 -> profileAnalytics.trackProfileDialog(
                "identityCard",
                true
            )
        }
        instance.dismiss()
    }

    /**
     * Writes back only when the value differs from the store's current one. For example,
     * re-confirming an unchanged email just logs and dismisses, without invoking the store's
     * setter.
     */
    override fun onPositive(instance: InputDialogFragment, requestCode: Int, value: String?) {
        when (requestCode) {
            2 -> {
                profileAnalytics.trackProfileDialog("email", true)
                if (fragmentPresenter.email != value) {
                    fragmentPresenter.email = value
                }
            }
            3 -> {
                profileAnalytics.trackProfileDialog("identityCard", true)
                if (fragmentPresenter.lastName != value) {
                    fragmentPresenter.lastName = value
                }
            }
        }
        instance.dismiss()
    }

    /**
     * Base dismissal handling runs first. Dismissal analytics follow only for codes 2 and 3.
     */
    override fun onDismissed(requestCode: Int) {
        super.onDismissed(requestCode)
        when (requestCode) {
            2 -> profileAnalytics.trackProfileDialogDismiss("email")
            3 -> profileAnalytics.trackProfileDialogDismiss("identityCard")
        }
    }

    /**
     * Only forwards to the host's onCancel and returns quietly when no listener is attached. No
     * view is reset here.
     */
    override fun clearForm() {
        val mlistener = listener ?: return
        mlistener.onCancel()
    }

    /**
     * FioDialog receives surname before name. On confirm the dialog closes first, then each
     * returned part is compared with the field it was prefilled from. saveAddress(name, surname,
     * patronymic) is called only if at least one part changed. onFormInvalid does not dismiss, so
     * the dialog stays open for correction.
     */
    fun showFioDialog(
        nameField: FormField?,
        surnameField: FormField?,
        patronymicField: FormField?,
    ) {
        if (activity?.isFinishing == true) return
        dismissDialog()
        val message = getString(R.string.FillName)
        val dialog = FioDialog.newInstance(
            null,
            surnameField,
            nameField,
            patronymicField,
            getString(R.string.Ok),
            getString(R.string.Cancel),
            null,
            message,
            false
        )
        dialog.setCallbacks(object : FioDialog.FioCallbacks {
            override fun onFormConfirmed(
                dialogInterface: DialogInterface?,
                surname: String?,
                name: String?,
                patronymic: String?,
            ) {
                profileAnalytics.trackProfileDialog("fio", true)
                dialog.dismiss()
                if (surnameField?.text != surname || nameField?.text != name || patronymicField?.text != patronymic) {
                    fragmentPresenter.saveAddress(name, surname, patronymic)
                }
            }

            override fun onFormInvalid(dialogInterface: DialogInterface?) {
                profileAnalytics.trackFnDialogError()
            }

            override fun onNegative(dialogInterface: DialogInterface?) {
                profileAnalytics.trackProfileDialog("fio", false)
                dialog.dismiss()
            }

            override fun onNeutral(dialogInterface: DialogInterface?) {
                profileAnalytics.trackProfileDialog("fio", false)
                dialog.dismiss()
            }

            override fun onDismiss(dialogInterface: DialogInterface?) {
                profileAnalytics.trackProfileDialogDismiss("fio")
            }
        })
        dialog.showDialog(parentFragmentManager, "fragment_dialog")
    }


    /**
     * A selection is written to the store's gender. Cancel and reset are both logged as a refusal
     * and change nothing here.
     */
    fun showGenderDialog() {
        if (activity?.isFinishing == true) return
        dismissDialog()
        val currentGender = fragmentPresenter.gender
        val dialog = GenderDialogFragment.newInstance(currentGender, object : GenderDialogFragment.Callbacks {
            override fun onGenderSelected(gender: String) {
                profileAnalytics.trackProfileDialog("sex", true)
                fragmentPresenter.gender = gender
            }

            override fun onCancelled() {
                profileAnalytics.trackProfileDialog("sex", false)
            }

            override fun onReset() {
                profileAnalytics.trackProfileDialog("sex", false)
            }

            override fun onDismiss() {
                profileAnalytics.trackProfileDialogDismiss("sex")
            }
        })
        dialog.showDialog(parentFragmentManager, "fragment_dialog")
    }

    /**
     * The message and action depend on emailVerified. When true, the action opens the date picker.
     * When false, it clicks fioPanel so the name is filled in first. The action calls hideErrors
     * before either step, dismissing the current snackbar.
     */
    override fun showSaved() {
        profileAnalytics.trackPrivateShown()
        val isEmailRequired = fragmentPresenter.emailVerified
        val message = getString(
            if (isEmailRequired) R.string.birthday_warning
            else R.string.fio_and_birthday_warning
        )
        showSnackbarWithAction(
            message,
            getString(R.string.specify),
            {
                profileAnalytics.trackPrivateClick()
                hideErrors()
                if (isEmailRequired) {
                    showDatePicker()
                } else {
                    binding.fioPanel.callOnClick()
                }
            },
            -2
        )
    }

    /**
     * Save button visibility is the only validity signal. Within this class, only hideSaveButton
     * makes the button visible.
     */
    override fun isFormValid(): Boolean = binding.saveButton.visibility == View.VISIBLE

    override fun hideErrors() {
        dismissSnackbar()
    }

    /**
     * For a modal load, the progress bar view is made visible before show is called. Hiding does
     * not depend on isModal. The host is told about both start and stop.
     */
    override fun showLoadingPanel(loading: Boolean, isModal: Boolean) {
        if (loading) {
            if (isModal) ViewUtils.show(binding.loaderBinding.progressBar)
            binding.loaderBinding.progressBar.show(requireActivity())
        } else {
            binding.loaderBinding.progressBar.hide(requireActivity())
        }
        listener?.onLoading(loading)
    }

    /**
     * Runs the base handling, then stops the loader. EmptyFieldsException additionally shows the
     * EmptyFields snackbar.
     */
    override fun restartAppIfNeeded(throwable: Exception?) {
        super<BaseFragment>.restartAppIfNeeded(throwable)
        showLoadingPanel(false)
        if (throwable is EmptyFieldsException) {
            showSnackbar(getString(R.string.EmptyFields), 0)
        }
    }

    /**
     * Builds the snackbar on contentFrame and anchors it to the save button while that button is
     * visible, so it appears above the button. When the factory returns null, the base class
     * builds the snackbar instead, without the anchor.
     */
    override fun createSnackbar(message: String?, duration: Int): Snackbar? {
        return SnackbarFactory.show(binding.contentFrame, message, duration)
            ?.also {
                if (this.isFormValid()) {
                    it.setAnchorView(binding.saveButton)
                }
            } ?: super<BaseFragment>.createSnackbar(message, duration)
    }
}
