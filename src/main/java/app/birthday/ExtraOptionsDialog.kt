/*
 * Shows a dialog that lists editable options, one row per option, with an optional message and
 * buttons, and reports clicks, cancel and dismiss to an OptionsListener tagged with an integer id.
 * newInstance packs the texts, options and id into the arguments bundle, and onCreate reads them
 * back, from saved state when there is some. onCreateDialog builds one row per option through
 * ExtraOptionsHelper, and rows report edits back through onOptionValueChanged into the dialog's
 * own option copies. onSaveInstanceState stores those copies under the same keys, so edits survive
 * recreation.
 */
package app.birthday

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.order2.ExtraOptionsHelper
import app.ui2.DialogCallbackAdapter
import app.ui2.DialogFactory
import app.ui3.DialogStyler
import app.ui3.FontManager
import app.wear.ViewUtils
import com.priravik.base.R
import com.priravik.priravik.struct.Option

class ExtraOptionsDialog : StyledDialogFragment(), ExtraOptionsHelper.OptionChangeListener {

    /**
     * Holds the results of Option::clone on the passed list, not the caller's objects; listeners
     * read the edited values from here in their callbacks.
     */
    var options: ArrayList<Option> = ArrayList()
        private set

    private var message: String? = null
    var dismissMessage: String? = null
        private set

    private var title: String? = null
    private var positiveLabel: String? = null
    private var negativeLabel: String? = null
    private var neutralLabel: String? = null
    private var listenerId = 0
    /**
     * Kept only in memory and never written to the bundle, so after the fragment is recreated it
     * stays null until setListener is called again.
     */
    private var listener: OptionsListener? = null

    fun setListener(listener: OptionsListener?) {
        this.listener = listener
    }

    /**
     * Clears a non-blank value when the new one is blank, and otherwise writes only a changed
     * value. Example: current "3" and new "" gives ""; current "" and new " " returns early;
     * current "a" and new "a" writes nothing.
     */
    override fun onOptionValueChanged(o: Option, value: String?) {
        // Nothing to do when both the new and the current value are empty
        if (value.isNullOrBlank() && o.value.isNullOrBlank()) return
        if (value.isNullOrBlank() || value != o.value) o.value = value
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener?.onCancelled(listenerId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state takes priority over arguments, so values restored after recreation include
        // the user's edits; with neither present, arguments!! throws.
        val args = savedInstanceState ?: arguments!!
        title = args.getString("title")
        message = args.getString("message")
        dismissMessage = args.getString("dismissMessage")
        positiveLabel = args.getString("positive")
        negativeLabel = args.getString("negative")
        neutralLabel = args.getString("neutral")
        val list: java.util.ArrayList<Option>? = args.getParcelableArrayList("options")
        // A missing list falls back to the companion's single shared empty list rather than a new
        // one.
        if (list == null) {
            options = emptyOptions
        } else {
            // Cloning from the bundle's list keeps row edits off the Option objects given to
            // newInstance.
            options = ArrayList(list.map(Option::clone))
        }
        listenerId = args.getInt("listener_id")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireActivity(), R.style.PriravikDialogTheme)
        val inflater: LayoutInflater = requireActivity().layoutInflater
        val root: View = inflater.inflate(R.layout.dialog_extra_options, null, false)
        builder.setView(root)
        val tvMessage: TextView =
            root.findViewById<TextView>(R.id.options_message)
        val container: ViewGroup =
            root.findViewById<ViewGroup>(R.id.options_container)
        FontManager.applyRegularTo(tvMessage)
        // A blank title leaves the dialog without a title bar text instead of showing an empty
        // one.
        if (!title.isNullOrBlank()) builder.setTitle(title)
        when {
            message.isNullOrBlank() -> ViewUtils.hide(tvMessage)
            else -> tvMessage.text = message
        }
        val context: Context = requireContext()
        // Passing this as the change listener routes every row edit into onOptionValueChanged.
        val helper = ExtraOptionsHelper(context, inflater, this)
        val viewCreator: (Option) -> View =  { o -> helper.createView(
                container,
                o,
                false,
                true
            ) }
        // Rows are added in option order; hideLastDivider runs after all rows exist so it acts on
        // the final one.
        options.forEach { container.addView(viewCreator(it)) }
        ExtraOptionsHelper.hideLastDivider(container)
        val dialog: Dialog = builder.create()
        // Each adapter callback forwards to one listener method, passing this dialog and
        // listenerId; with no listener set, the buttons report nothing.
        DialogFactory.setupButtons(
            dialog, root.findViewById<ViewGroup>(R.id.llDialogButtons),
            positiveLabel, negativeLabel, neutralLabel, object : DialogCallbackAdapter() {
                override fun onShow(di: DialogInterface?) {
                    listener?.onNeutralClick(this@ExtraOptionsDialog, listenerId)
                }

                override fun onCancel(di: DialogInterface?) {
                    listener?.onNegativeClick(this@ExtraOptionsDialog, listenerId)
                }

                override fun onButtonClick(di: DialogInterface?) {
                    listener?.onPositiveClick(this@ExtraOptionsDialog, listenerId)
                }
            })
        // Asks the window to keep the soft keyboard visible whenever the dialog has input focus.
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        DialogStyler.wrapDialogListAdapter(dialog)
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onDismissed(listenerId)
    }

    /**
     * Uses the same keys that newInstance writes and onCreate reads; the options stored are the
     * edited clones, not the originals.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("title", title)
        outState.putString("message", message)
        outState.putString("dismissMessage", dismissMessage)
        outState.putString("positive", positiveLabel)
        outState.putString("negative", negativeLabel)
        outState.putString("neutral", neutralLabel)
        outState.putParcelableArrayList("options", options)
        outState.putInt("listener_id", listenerId)
    }

    interface OptionsListener {
        fun onNeutralClick(dialog: ExtraOptionsDialog, listenerId: Int)
        fun onNegativeClick(dialog: ExtraOptionsDialog, listenerId: Int)
        fun onDismissed(listenerId: Int)
        fun onCancelled(listenerId: Int)
        fun onPositiveClick(dialog: ExtraOptionsDialog, listenerId: Int)
    }

    /**
     * Gives empty defaults for dismiss and cancel, so subclasses must implement only the three
     * click callbacks.
     */
    abstract class OptionsListenerAdapter : OptionsListener {

        override fun onDismissed(listenerId: Int) {

        }

        override fun onCancelled(listenerId: Int) {

        }
    }

    companion object Factory {

        private val emptyOptions = ArrayList<Option>()

        /**
         * Sets the listener directly on the new instance and everything else as arguments; the
         * options in the bundle are cloned later in onCreate, not here.
         */
        fun newInstance(
            listener: OptionsListener?,
            title: String?,
            message: String?,
            dismissMessage: String?,
            positiveLabel: String?,
            negativeLabel: String?,
            neutralLabel: String?,
            options: ArrayList<Option>,
            listenerId: Int
        ): ExtraOptionsDialog {
            val args = Bundle()
            args.putString("title", title)
            args.putString("message", message)
            args.putString("dismissMessage", dismissMessage)
            args.putString("positive", positiveLabel)
            args.putString("negative", negativeLabel)
            args.putString("neutral", neutralLabel)
            args.putParcelableArrayList("options", options)
            args.putInt("listener_id", listenerId)

            return ExtraOptionsDialog().let {
                it.setListener(listener)
                it.arguments = args
                it
            }
        }
    }
}
