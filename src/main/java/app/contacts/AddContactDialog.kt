/*
 * Shows a dialog that collects a contact name and phone number, either typed in or filled from the
 * system contact picker, and hands the result to a host-supplied Callbacks object. newInstance
 * packs the initial texts into the arguments; onCreate reads them back, or reads the saved state
 * after recreation. onCreateDialog builds the views and wires the buttons. The picker launcher is
 * registered in onAttach and unregistered in onDetach. The picked contact's result writes straight
 * into the two edit fields that onCreateDialog assigned. setPhoneFormatter and setCallbacks must
 * be called before the dialog is created for them to take effect.
 */
package app.contacts

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import app.birthday.StyledDialogFragment
import app.bundle.toBundle
import app.ui2.AppUtils
import app.ui2.DeviceIdentity
import app.ui2.DialogCallbackAdapter
import app.ui2.DialogFactory
import app.ui3.DialogStyler
import app.ui3.FontManager
import com.google.android.material.textfield.TextInputLayout
import com.priravik.base.R
import com.priravik.priravik.feature.phones.PhoneEditText
import com.priravik.priravik.feature.phones.PhoneFormatter

class AddContactDialog : StyledDialogFragment() {

    /**
     * Initial texts, taken from the arguments or from the saved state; name and phone only seed
     * the fields, and later edits live in the EditTexts.
     */
    private var message: String? = null
    private var name: String? = null
    private var phone: String? = null
    private var positiveButtonText: String? = null
    private var negativeButtonText: String? = null

    private var callbacks: Callbacks? = null
    private var pickContactLauncher: ActivityResultLauncher<Intent>? = null

    private var phoneFormatter: PhoneFormatter? = null

    private lateinit var etNameContact: EditText
    private lateinit var etPhoneContact: PhoneEditText

    fun setPhoneFormatter(phoneFormatter: PhoneFormatter) {
        this.phoneFormatter = phoneFormatter
    }

    fun setCallbacks(callbacks: Callbacks) {
        this.callbacks = callbacks
    }

    /**
     * The launcher is registered here, before the fragment is created, which
     * registerForActivityResult requires. The result handler fills the phone field from the pair's
     * first element whenever it is non-blank. It fills the name from the second element only while
     * the name field is still blank, so a typed name is never overwritten.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        pickContactLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data ?: return@registerForActivityResult
                val contact: Pair<String, String> = AppUtils.readContact(requireContext(), data) ?: return@registerForActivityResult
                contact.first?.also {
                    if (!it.isNullOrBlank()) {
                        etPhoneContact.setText(it)
                    }
                }
                contact.second?.also {
                    if (!it.isNullOrBlank() && etNameContact.text.isNullOrBlank()) {
                        etNameContact.setText(it)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state wins over arguments, so after recreation the edited texts stored by
        // onSaveInstanceState come back. Without either bundle this throws, so instances are
        // expected to come from newInstance.
        val args = savedInstanceState ?: arguments!!
        message = args.getString(EXTRA_MESSAGE)
        name = args.getString(EXTRA_NAME)
        phone = args.getString(EXTRA_PHONE)
        positiveButtonText = args.getString(EXTRA_POSITIVE_BUTTON)
        negativeButtonText = args.getString(EXTRA_NEGATIVE_BUTTON)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireActivity(), R.style.PriravikDialogTheme)
        val contentView = requireActivity().layoutInflater
                .inflate(R.layout.dialog_add_contact, null, false)
        etNameContact = contentView.findViewById(R.id.et_contact_name)
        etPhoneContact = contentView.findViewById(R.id.et_contact_phone)
        // Falls back to a newly built formatter when setPhoneFormatter was not called before the
        // dialog was created.
        etPhoneContact.setPhoneFormatter(phoneFormatter ?: PhoneFormatter(DeviceIdentity(requireContext(), debugManager.getDebugPreferences())))

        // Opens the system picker filtered to phone entries. Any exception from building or
        // launching the intent, such as no app handling it, is swallowed, so the tap does nothing.
        contentView.findViewById<ImageView>(R.id.add_contact).setOnClickListener {
            runCatching {
                val contactPicker = Intent(Intent.ACTION_PICK)
                contactPicker.type = ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE
                pickContactLauncher?.launch(contactPicker)
            }
        }

        val contactName = contentView.findViewById<View>(R.id.contact_name) as TextInputLayout
        val contactPhone = contentView.findViewById<View>(R.id.contact_phone) as TextInputLayout
        val views = arrayOf<View>(etNameContact, etPhoneContact)
        FontManager.applyTypefaceRecursively(*views)
        contactName.typeface = FontManager.getRegularTypeface()
        contactPhone.typeface = FontManager.getRegularTypeface()

        builder.setView(contentView)
        // The hint animation is turned off before prefilling so the floating label starts in
        // place. The cursor is put at the end of the text, and a failing setSelection is ignored
        // rather than crashing.
        if (!name.isNullOrBlank()) {
            contactName.isHintAnimationEnabled = false
            etNameContact.setText(name)
            runCatching { etNameContact.setSelection(name?.length ?: 0) }
        }

        if (!phone.isNullOrBlank()) {
            contactPhone.isHintAnimationEnabled = false
            etPhoneContact.setText(phone)
            runCatching { etPhoneContact.setSelection(phone?.length ?: 0) }
        }

        message?.also { builder.setMessage(it) }
        val dialog = builder.create()
        DialogFactory.setupButtons(
                dialog,
                contentView.findViewById(R.id.llDialogButtons),
                positiveButtonText,
                negativeButtonText,
                null,
                object : DialogCallbackAdapter() {
                    override fun onShow(di: DialogInterface?) {
                        di?.dismiss()
                    }

                    // Dismisses first and then reports the negative choice; the dismissal also
                    // reaches onDismiss below.
                    override fun onCancel(di: DialogInterface?) {
                        di?.dismiss()
                        callbacks?.onNegativeClick()
                    }

                    // Validates in order, name then phone. On the first blank field it shows the
                    // error and focuses that field, then returns without dismissing, so the dialog
                    // stays open for correction. Only when both fields are filled is the dialog
                    // dismissed and the name passed on with the phone's interPhone value.
                    override fun onButtonClick(di: DialogInterface?) {
                        if (etNameContact.text.isNullOrBlank()) {
                            etNameContact.error = getString(R.string.field_empty)
                            etNameContact.requestFocus()
                            return
                        }

                        if (etPhoneContact.text.isNullOrBlank()) {
                            etPhoneContact.error = getString(R.string.field_empty)
                            etPhoneContact.requestFocus()
                            return
                        }

                        di?.dismiss()
                        callbacks?.onContactConfirmed(
                                etNameContact.text.toString(), etPhoneContact.interPhone)
                    }
                })
        DialogStyler.wrapDialogListAdapter(dialog)
        return dialog
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
    }

    /**
     * Fires on every dismissal, whether after confirm, cancel or any other close, so hosts get
     * onDismiss in addition to the specific callback.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        callbacks?.onDismiss()
    }

    /**
     * Stores the live field contents under the name and phone keys, so onCreate restores what the
     * user typed rather than the original arguments.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(EXTRA_MESSAGE, message)
        outState.putString(EXTRA_NAME, etNameContact.text.toString())
        outState.putString(EXTRA_PHONE, etPhoneContact.text.toString())
        outState.putString(EXTRA_POSITIVE_BUTTON, positiveButtonText)
        outState.putString(EXTRA_NEGATIVE_BUTTON, negativeButtonText)
    }

    override fun onDetach() {
        super.onDetach()
        pickContactLauncher?.unregister()
    }

    interface Callbacks {
        fun onNegativeClick()

        fun onContactConfirmed(name: String, phone: String)

        fun onDismiss()
    }

    companion object {
        private const val EXTRA_MESSAGE = "extra_message"
        private const val EXTRA_NAME = "extra_name"
        private const val EXTRA_PHONE = "extra_phone"
        private const val EXTRA_POSITIVE_BUTTON = "extra_positive_button"
        private const val EXTRA_NEGATIVE_BUTTON = "extra_negative_button"

        /**
         * button1 becomes the positive button text and button2 the negative one; null values are
         * passed through to the bundle.
         */
        fun newInstance(message: String?, name: String?, phone: String?, button1: String?, button2: String?): AddContactDialog {
            val dialog = AddContactDialog()
            dialog.arguments = toBundle(EXTRA_MESSAGE to message,
                    EXTRA_NAME to name,
                    EXTRA_PHONE to phone,
                    EXTRA_POSITIVE_BUTTON to button1,
                    EXTRA_NEGATIVE_BUTTON to button2)
            return dialog
        }
    }
}
