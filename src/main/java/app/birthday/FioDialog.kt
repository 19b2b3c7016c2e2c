/*
 * Shows a form dialog for up to three name parts, each described by a FormField whose flags decide
 * whether its input row is shown, marked with an asterisk and checked. newInstance packs the
 * fields, button labels, message and cancel flag into arguments, and onCreate reads them back,
 * preferring saved state. onSaveInstanceState writes the same keys so they survive recreation.
 * onCreateDialog inflates the layout, fills the inputs from the fields and routes button events
 * through DialogFactory to the FioCallbacks. On confirm, validateFields copies the typed text into
 * the FormFields and stops at the first required, enabled field left blank; only when none is
 * found are the three texts handed on.
 */
package app.birthday

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.google.android.material.textfield.TextInputLayout
import com.priravik.base.R
import com.priravik.priravik.struct.FormField
import app.ui2.DialogCallbackAdapter
import app.ui2.DialogFactory
import app.ui3.DialogStyler
import app.ui3.FontManager
import app.wear.ViewUtils

class FioDialog : StyledDialogFragment() {
    /**
     * Field descriptors: required decides whether a row is visible and may fail validation,
     * enabled adds the asterisk and must also be true for a blank field to fail, and text is both
     * the initial value and the result.
     */
    private var nameField: FormField? = null
    /**
     * Bound in onCreateDialog; while an input is null, validateFields stores an empty string into
     * its field.
     */
    private var nameEditText: EditText? = null
    private var surnameEditText: EditText? = null
    private var patronymicEditText: EditText? = null
    private var surnameField: FormField? = null
    private var patronymicField: FormField? = null
    private var positiveText: String? = null
    private var negativeText: String? = null
    private var neutralText: String? = null
    private var message: String? = null
    /**
     * Replaced in onCreate, which reads it with a default of true when the key is absent.
     */
    private var cancelable: Boolean = false
    /**
     * Not put into any Bundle, so after the system recreates the fragment this stays null until
     * setCallbacks is called again, and every callback call below is then skipped.
     */
    private var callbacks: FioCallbacks? = null

    /**
     * Every method except onDismiss has an empty default body, so implementers must supply
     * onDismiss and may override only the events they need.
     */
    interface FioCallbacks {
        fun onFormConfirmed(dialog: DialogInterface?, name: String?, surname: String?, patronymic: String?) {

        }

        fun onFormInvalid(dialog: DialogInterface?) {

        }

        fun onNeutral(dialog: DialogInterface?) {
        }

        fun onNegative(dialog: DialogInterface?) {
        }

        fun onDismiss(dialog: DialogInterface?)
    }

    fun setCallbacks(callbacks: FioCallbacks?) {
        this.callbacks = callbacks
    }

    // Copies the entered text into the fields, then checks that required ones are not blank
    private fun validateFields(): Boolean {
        // The copy runs before any check, even when validation then fails, so the FormFields
        // always hold the latest typed text.
        nameField?.text = nameEditText?.text?.toString() ?: ""
        surnameField?.text = surnameEditText?.text?.toString() ?: ""
        patronymicField?.text = patronymicEditText?.text?.toString() ?: ""

        // Checks run in the order name, surname, patronymic; the first failure puts the error on
        // its input, moves focus there and returns, so later fields are not marked in the same
        // pass. A required field that is disabled never fails.
        nameField?.let {
            if (it.required && it.enabled && it.text.isNullOrBlank()) {
                nameEditText?.error = getString(R.string.field_empty)
                nameEditText?.requestFocus()
                return false
            }
        }
        surnameField?.let {
            if (it.required && it.enabled && it.text.isNullOrBlank()) {
                surnameEditText?.error = getString(R.string.field_empty)
                surnameEditText?.requestFocus()
                return false
            }
        }
        patronymicField?.let {
            if (it.required && it.enabled && it.text.isNullOrBlank()) {
                patronymicEditText?.error = getString(R.string.field_empty)
                patronymicEditText?.requestFocus()
                return false
            }
        }
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved state wins over the arguments so field text stored by validateFields survives
        // recreation; the !! throws if neither exists, and newInstance always sets arguments.
        val arguments = savedInstanceState ?: getArguments()!!
        nameField = arguments.getParcelable<FormField?>("EXTRA_NAME_FIELD")
        surnameField = arguments.getParcelable<FormField?>("EXTRA_SURNAME_FIELD")
        patronymicField = arguments.getParcelable<FormField?>("EXTRA_PATRONYMIC_FIELD")
        positiveText = arguments.getString("EXTRA_POSITIVE_BUTTON")
        negativeText = arguments.getString("EXTRA_NEGATIVE_BUTTON")
        neutralText = arguments.getString("EXTRA_NEUTRAL_BUTTON")
        message = arguments.getString("EXTRA_MESSAGE")
        cancelable = arguments.getBoolean("EXTRA_IS_CANCELABLE", true)
    }

    @SuppressLint("SetTextI18n")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireActivity(), R.style.PriravikDialogTheme)

        val inflater = requireActivity().layoutInflater
        val view = inflater.inflate(R.layout.dialog_fio, null, false)

        nameEditText = view.findViewById<EditText?>(R.id.name_editText)
        surnameEditText = view.findViewById<EditText?>(R.id.surname_editText)
        patronymicEditText = view.findViewById<EditText?>(R.id.patronymic_editText)

        FontManager.applyTypefaceRecursively(nameEditText, surnameEditText, patronymicEditText)
        // A row is visible only when its field is required, so a null field hides it; the asterisk
        // depends on enabled instead, so a row shows it only when its field is both required and
        // enabled.
        val name_layout = view.findViewById<View>(R.id.name_layout) as? TextInputLayout
        if (null != name_layout) {
            name_layout.typeface = FontManager.getRegularTypeface()
            ViewUtils.setVisible(name_layout, nameField?.required == true)
            name_layout.isHintAnimationEnabled = false
            if (nameField?.enabled == true) name_layout.hint = name_layout.hint.toString() + " *"
        }
        val surname_layout = view.findViewById<View>(R.id.surname_layout) as? TextInputLayout
        if (null != surname_layout) {
            surname_layout.typeface = FontManager.getRegularTypeface()
            ViewUtils.setVisible(surname_layout, surnameField?.required == true)
            surname_layout.isHintAnimationEnabled = false
            if (surnameField?.enabled == true) surname_layout.hint =
                surname_layout.hint.toString() + " *"
        }
        val patronymic_layout =
            view.findViewById<View>(R.id.patronymic_layout) as? TextInputLayout
        if (null != patronymic_layout) {
            patronymic_layout.typeface = FontManager.getRegularTypeface()
            ViewUtils.setVisible(patronymic_layout, patronymicField?.required == true)
            patronymic_layout.isHintAnimationEnabled = false
            if (patronymicField?.enabled == true) patronymic_layout.hint =
                patronymic_layout.hint.toString() + " *"
        }

        builder.setView(view)

        // Blank text is not written, leaving the input as inflated. setSelection puts the cursor
        // after the last character, e.g. at 5 for a five-letter text; runCatching absorbs the
        // IndexOutOfBoundsException EditText throws if the shown text ended up shorter than the
        // field's.
        if (!nameField?.text.isNullOrBlank()) {
            nameEditText?.setText(nameField?.text)
            runCatching {
                nameEditText?.setSelection(nameField?.text?.length ?: 0)
            }
        }

        if (!surnameField?.text.isNullOrBlank()) {
            surnameEditText?.setText(surnameField?.text)
            runCatching {
                surnameEditText?.setSelection(surnameField?.text?.length ?: 0)
            }
        }

        if (!patronymicField?.text.isNullOrBlank()) {
            patronymicEditText?.setText(patronymicField?.text)
            runCatching {
                patronymicEditText?.setSelection(patronymicField?.text?.length ?: 0)
            }
        }

        message?.let { message ->
            builder.setMessage(message)
        }

        builder.setCancelable(cancelable)

        val dialog = builder.create()
        DialogFactory.setupButtons(
            dialog,
            view.findViewById(R.id.llDialogButtons),
            positiveText,
            negativeText,
            neutralText,
            object : DialogCallbackAdapter() {
                // This override is where onNeutral is reported, and it closes the dialog itself
                // after the callback.
                override fun onShow(dialog: DialogInterface?) {
                    callbacks?.onNeutral(dialog)
                    dialog?.dismiss()
                }

                // Closing here also triggers onDismiss below, so the callbacks receive onNegative
                // followed by onDismiss.
                override fun onCancel(dialog: DialogInterface?) {
                    callbacks?.onNegative(dialog)
                    dialog?.dismiss()
                }

                // Each press reruns validateFields through isFormValid, updating error marks,
                // focus and FormField texts.
                override fun onButtonClick(dialog: DialogInterface?) {
                    if (isFormValid) {
                        // onFormConfirmed returns Unit, never null, so when callbacks is set the
                        // elvis branch is skipped and closing the dialog is left to the callback;
                        // dismiss runs here only when callbacks is null.
                        callbacks?.onFormConfirmed(
                            dialog, nameField?.text,
                            surnameField?.text, patronymicField?.text
                        )
                            ?: dialog?.dismiss()
                    } else {
                        // The dialog stays open so the user can correct the input that
                        // validateFields marked.
                        callbacks?.onFormInvalid(dialog)
                    }
                }
            }
        )


        DialogStyler.wrapDialogListAdapter(dialog)
        return dialog
    }

    /**
     * Computed on every read rather than cached, so each access repeats validateFields and its
     * side effects.
     */
    private val isFormValid: Boolean
        get() = validateFields()

    /**
     * Runs for every way the dialog closes, including the dismiss calls in the button handlers
     * above.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        callbacks?.onDismiss(dialog)
    }

    /**
     * The FormFields carry the text stored by the last validateFields call, not text typed after
     * it.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("EXTRA_NAME_FIELD", nameField)
        outState.putParcelable("EXTRA_SURNAME_FIELD", surnameField)
        outState.putParcelable("EXTRA_PATRONYMIC_FIELD", patronymicField)
        outState.putString("EXTRA_POSITIVE_BUTTON", positiveText)
        outState.putString("EXTRA_NEGATIVE_BUTTON", negativeText)
        outState.putString("EXTRA_NEUTRAL_BUTTON", neutralText)
        outState.putString("EXTRA_MESSAGE", message)
        outState.putBoolean("EXTRA_IS_CANCELABLE", cancelable)
    }

    companion object {
        /**
         * Everything except callbacks goes into arguments so the framework can rebuild the
         * fragment; callbacks are set on this instance only.
         */
        fun newInstance(
            callbacks: FioCallbacks?,
            nameField: FormField?,
            surnameField: FormField?,
            patronymicField: FormField?,
            positiveText: String?,
            negativeText: String?,
            neutralText: String?,
            message: String?,
            cancelable: Boolean
        ): FioDialog {
            val arguments = Bundle().apply {
                // Stores the results of copy() rather than the objects the caller passed in.
                putParcelable("EXTRA_NAME_FIELD", nameField?.copy())
                putParcelable("EXTRA_SURNAME_FIELD", surnameField?.copy())
                putParcelable("EXTRA_PATRONYMIC_FIELD", patronymicField?.copy())
                putString("EXTRA_POSITIVE_BUTTON", positiveText)
                putString("EXTRA_NEGATIVE_BUTTON", negativeText)
                putString("EXTRA_NEUTRAL_BUTTON", neutralText)
                putString("EXTRA_MESSAGE", message)
                putBoolean("EXTRA_IS_CANCELABLE", cancelable)
            }
            val dialog = FioDialog()
            dialog.setCallbacks(callbacks)
            dialog.arguments = arguments
            return dialog
        }
    }
}
