/*
 * Shows a dialog with one text field, an optional message and up to three buttons, and reports
 * each outcome to a Listener tagged with an integer id. newInstance puts every setting into the
 * arguments bundle under string keys; onCreate reads the same keys back, and onSaveInstanceState
 * writes them out so they survive recreation. onCreateDialog builds the view and passes the
 * buttons to ButtonCallback, which checks the typed text against checkFlags before calling
 * onPositive. The listener lives only in a field, so a recreated instance has none until
 * setListener is called again.
 */
package app.birthday

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.util.Patterns
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import app.ui2.DialogCallbackAdapter
import app.ui2.DialogFactory
import app.ui3.DialogStyler
import app.ui3.FontManager
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.priravik.base.R
import com.priravik.tools.AbsTextWatcher

class InputDialogFragment : StyledDialogFragment() {

    interface Listener {
        fun onPositive(dialog: InputDialogFragment, id: Int, s: String?)
        fun onNegative(dialog: InputDialogFragment, id: Int)
        fun onNeutral(dialog: InputDialogFragment, id: Int, s: String?)
        fun onDismissed(id: Int)
        fun onCancelled(id: Int)
    }

    /**
     * Supplies empty onDismissed and onCancelled, so a subclass only has to implement the three
     * button callbacks.
     */
    abstract class ListenerAdapter : Listener {
        override fun onDismissed(id: Int) {}
        override fun onCancelled(id: Int){}
    }

    private var hintText: String? = null
    private var inputText: String? = null
    private var inputType: Int = 0
    private var message : String? = null
    private var positiveText: String? = null
    private var negativeText: String? = null
    private var neutralText: String? = null
    private var cancelable = false
    /**
     * Bit mask read both when the field is set up and when the positive button is checked; its two
     * tested bits are independent and can be combined.
     */
    private var checkFlags = 0
    /**
     * Passed back in every callback so one Listener can tell several dialogs apart.
     */
    private var listenerId = 0
    private var listener: Listener? = null

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener?.let {
            it.onCancelled(listenerId)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state takes precedence over the original arguments. With neither present, strings
        // stay null, inputType and checkFlags are 0 and cancelable is false.
        val arguments = savedInstanceState ?: arguments
        hintText = arguments?.getString("text_hint")
        inputText = arguments?.getString("input")
        inputType = arguments?.getInt("text_input_type") ?: 0
        message = arguments?.getString("message")
        positiveText = arguments?.getString("positive")
        negativeText = arguments?.getString("negative")
        neutralText = arguments?.getString("neutral")
        cancelable = arguments?.getBoolean("cancelable") ?: false
        checkFlags = arguments?.getInt("check_text") ?: 0
        listenerId = arguments?.getInt("listener_id") ?: 0
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireActivity(), R.style.PriravikDialogTheme)
        val inflater = requireActivity().layoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_edit, null)
        val textLayout = dialogView.findViewById<TextInputLayout>(R.id.textLayout)

        val editText = dialogView.findViewById<TextInputEditText>(R.id.text)
        FontManager.applyRegularTo(editText)

        // the e-mail check flag also switches the field to e-mail input
        if (checkFlags and 0x1000000 == 0x1000000) {
            editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        }

        builder.setView(dialogView)

        if (!inputText.isNullOrBlank()) {
            editText.setText(inputText)
            // Puts the cursor after the last character, so "Anna" gives position 4; runCatching
            // swallows any failure from setSelection.
            runCatching { editText.setSelection(inputText?.length ?: 0) }
        } else if (!hintText.isNullOrBlank()) {
            editText.hint = hintText
        }
        // -1 keeps the current input type, including the e-mail type set above. Any other value
        // replaces it, so with the e-mail flag and inputType 1 the field ends up with type 1.
        if (inputType != -1) {
            editText.inputType = inputType
        }
        if (!message.isNullOrBlank()) {
            builder.setMessage(message)
        }
        // When this is true, back or an outside touch cancels the dialog, which reaches onCancel
        // and then onCancelled.
        isCancelable = cancelable

        val d = builder.create()
        // The fragment is passed twice: once to read listener, listenerId and checkFlags, and once
        // as the dialog argument handed to the listener.
        DialogFactory.setupButtons(d, dialogView.findViewById<ViewGroup>(R.id.llDialogButtons),
            positiveText, negativeText, neutralText, ButtonCallback(editText, this, textLayout, this))

        // Opens the keyboard as soon as the dialog appears.
        d.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        DialogStyler.wrapDialogListAdapter(d)
        return d
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.let {
            it.onDismissed(listenerId)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("text_hint", hintText)
        outState.putString("input", inputText)
        outState.putInt("text_input_type", inputType)
        outState.putString("message", message)
        outState.putString("positive", positiveText)
        outState.putString("negative", negativeText)
        outState.putString("neutral", neutralText)
        outState.putBoolean("cancelable", cancelable)
        outState.putInt("check_text", checkFlags)
        outState.putInt("listener_id", listenerId)
    }


    /**
     * Maps the adapter's callbacks to the Listener: onCancel calls onNegative, onShow calls
     * onNeutral with the current text, and onButtonClick validates before calling onPositive. Each
     * body runs inside runCatching, so an exception thrown by the listener is swallowed.
     */
    private class ButtonCallback(private val text: TextInputEditText?, private val fragment: InputDialogFragment, private val layout : TextInputLayout , private val owner: InputDialogFragment) : DialogCallbackAdapter() {
        /**
         * Uses a single instance so that removing and re-adding it below never attaches it twice.
         */
        private val errorWatcher = ErrorClearingWatcher(layout)

        override fun onCancel(di: DialogInterface?) {
            kotlin.runCatching {
                fragment.listener?.onNegative(owner, fragment.listenerId)
            }
        }

        override fun onShow(di: DialogInterface?) {
            kotlin.runCatching {
                fragment.listener?.onNeutral(owner, fragment.listenerId, text?.text.toString())
            }
        }

        override fun onButtonClick(dialog: DialogInterface?) {
            kotlin.runCatching {
                val value = text?.text.toString()
                val valuesIsBlank = value.isBlank()
                // 0x10000000: value must not be empty, 0x1000000: value must be an e-mail address
                if (fragment.checkFlags and 0x10000000 != 0 && valuesIsBlank) {
                    text?.error = fragment.getString(R.string.field_empty)
                    text?.requestFocus()
                } else if (fragment.checkFlags and 0x1000000 != 0
                    && !valuesIsBlank && !Patterns.EMAIL_ADDRESS.matcher(value).matches()) {
                    // Blank values skip this check, so with only the e-mail flag an empty field
                    // still reaches onPositive.
                    layout.error = fragment.getString(R.string.error_email)
                    // Hides the error icon so that only the message is shown.
                    layout.errorIconDrawable = null
                    text?.removeTextChangedListener(errorWatcher)
                    text?.addTextChangedListener(errorWatcher)
                    text?.requestFocus()
                } else {
                    fragment.listener?.onPositive(owner, fragment.listenerId, value)
                }
            }
        }


        class ErrorClearingWatcher(private val layout : TextInputLayout) : AbsTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                // Clears the e-mail error on the first edit after it was shown.
                layout.error = null
            }
        }
    }

    companion object Factory {
        /**
         * The listener is set directly on the instance and is not stored in the bundle.
         */
        fun newInstance(listener: Listener, hintText: String?, inputText: String?, inputType: Int,
                        positiveText: String?, negativeText: String?, neutralText: String?, message: String?,
                        cancelable: Boolean, checkFlags: Int, id: Int): InputDialogFragment {
            // These keys must match those read in onCreate and written in onSaveInstanceState, or
            // the settings are lost on recreation.
            val args = Bundle()
            args.putString("text_hint", hintText)
            args.putString("input", inputText)
            args.putInt("text_input_type", inputType)
            args.putString("positive", positiveText)
            args.putString("negative", negativeText)
            args.putString("neutral", neutralText)
            args.putString("message", message)
            args.putBoolean("cancelable", cancelable)
            args.putInt("check_text", checkFlags)
            args.putInt("listener_id", id)

            val dialog = InputDialogFragment()
            dialog.setListener(listener)
            dialog.arguments = args
            return dialog
        }
    }
}
