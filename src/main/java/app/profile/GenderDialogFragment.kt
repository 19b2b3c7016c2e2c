/*
 * Shows a dialog with a spinner of two gender entries and reports the choice through a Callbacks
 * object. The starting selection comes from the saved state when there is one, otherwise from the
 * arguments newInstance sets. onSaveInstanceState writes the spinner's current key under the same
 * extra, so a recreated dialog reopens on the last choice. DialogFactory.setupButtons wires the
 * buttons, and each callback call goes through a nullable reference.
 */
package app.profile

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import app.order2.ExtraOptionsHelper.KeyValueSpinnerAdapter
import app.birthday.StyledDialogFragment
import app.ui2.DialogCallbackAdapter
import app.ui2.DialogFactory
import app.ui3.DialogStyler
import app.ui3.FontManager
import app.wear.CommonUtils
import app.wear.ViewUtils
import com.priravik.base.R
import com.priravik.priravik.struct.KeyValue

class GenderDialogFragment : StyledDialogFragment() {
    interface Callbacks {
        fun onCancelled()
        fun onReset()
        fun onGenderSelected(gender: String)
        fun onDismiss()
    }

    /**
     * Not kept in the arguments, so a recreated fragment has none until setCallbacks runs, and the
     * ?. calls do nothing until then.
     */
    private var callbacks: Callbacks? = null
    /**
     * A key such as "0" or "1", or null.
     */
    private var selectedGender: String? = null

    private lateinit var valueSpinner: Spinner

    fun setCallbacks(callbacks: Callbacks) {
        this.callbacks = callbacks
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The saved state takes priority over the arguments.
        val state = savedInstanceState ?: arguments
        selectedGender = state?.getString(EXTRA_SELECTED_GENDER)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireActivity(), R.style.PriravikDialogTheme)
        val inflater = requireActivity().layoutInflater
        val view = inflater.inflate(R.layout.fragment_gender, null, false)

        valueSpinner = view.findViewById(R.id.valueSpinner)
        valueSpinner.contentDescription = getString(R.string.specify_gender)

        val genders = arrayOf(
            KeyValue("0", getString(R.string.male)),
            KeyValue("1", getString(R.string.female)),
        ).asList()

        // Last matching position, first item when nothing matches
        var defaultIndex = 0
        // With a selectedGender of "1", the index is 1. With null or an unknown key, it stays 0.
        genders.forEachIndexed { index, gender ->
            if (gender.key == selectedGender) {
                defaultIndex = index
            }
        }

        val adapter = KeyValueSpinnerAdapter(requireContext(), genders, false)
        valueSpinner.adapter = adapter
        // Any error here is ignored, and the spinner keeps its own first item.
        try {
            valueSpinner.setSelection(defaultIndex)
        } catch (ignored: Throwable) {
        }

        FontManager.applyMediumTo(view.findViewById<TextView>(R.id.gender_title))

        builder.setView(view)
        builder.setTitle(R.string.specify_gender)
        ViewUtils.prepareButtonsContainer(view.findViewById(R.id.llDialogButtons))
        val dialog = builder.create()
        // With neutralButton null, only the OK and Cancel buttons are set.
        DialogFactory.setupButtons(
            dlg = dialog,
            v = view.findViewById<ViewGroup>(R.id.llDialogButtons),
            positiveButton = getString(R.string.Ok),
            negativeButton = getString(R.string.Cancel),
            neutralButton = null,
            callback = object : DialogCallbackAdapter() {
                override fun onShow(di: DialogInterface?) {
                    callbacks?.onReset()
                    di?.dismiss()
                }

                override fun onCancel(di: DialogInterface?) {
                    callbacks?.onCancelled()
                    di?.dismiss()
                }

                override fun onButtonClick(di: DialogInterface?) {
                    // The dialog is dismissed before the spinner is read. The selected key goes
                    // through CommonUtils.nullToEmpty before being reported.
                    di?.dismiss()
                    callbacks?.run {
                        val obj = valueSpinner.selectedItem as KeyValue
                        onGenderSelected(CommonUtils.nullToEmpty(obj.key))
                    }
                }
            },
        )
        DialogStyler.wrapDialogListAdapter(dialog)
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Reported for every dismissal, including after the button handlers above call dismiss.
        callbacks?.onDismiss()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves a null key when the spinner has no selection.
        outState.putString(EXTRA_SELECTED_GENDER, (valueSpinner.selectedItem as KeyValue?)?.key)
    }

    companion object {
        private const val EXTRA_SELECTED_GENDER = "extra_selected_gender"

        /**
         * Stores the preselected key in the arguments and sets the callbacks directly on the new
         * fragment.
         */
        fun newInstance(selectedGender: String?, callbacks: Callbacks): GenderDialogFragment {
            val fragment = GenderDialogFragment()
            fragment.arguments = bundleOf(EXTRA_SELECTED_GENDER to selectedGender)
            fragment.setCallbacks(callbacks)
            return fragment
        }
    }
}
