/*
 * Shows a themed message dialog with up to three buttons, configured from a serializable
 * DialogInfo that newInstance puts in the fragment arguments. onSaveInstanceState writes the info
 * back under the same key, and onCreate restores it before onCreateDialog builds the window.
 * onCreateDialog shows each button if DialogInfo has non-blank text for it or a listener is set.
 * Each click runs that listener and then dismisses the dialog. Set the positive listener before
 * the dialog is created, because onCreateDialog reads it only at that point.
 */
package com.priravik.priravik.ui.widgets

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.priravik.base.R
import extensions.hide
import extensions.show
import app.ui3.FontManager
import app.ui2.AppUtils

class MessageDialogFragment : DialogFragment() {

    companion object {

        private const val EXTRA_DIALOG_INFO = "extraDialogInfo"

        /**
         * Stores dialogInfo in the arguments bundle so it survives fragment recreation. A null
         * info is stored as well, and then onCreateDialog leaves the message, buttons and title
         * area at their layout defaults.
         */
        fun newInstance(dialogInfo: DialogInfo?): MessageDialogFragment {
            val fr = MessageDialogFragment()
            val b = Bundle()
            b.putSerializable(EXTRA_DIALOG_INFO, dialogInfo)
            fr.arguments = b

            return fr
        }
    }

    private var dialogInfo: DialogInfo? = null
    /**
     * Listeners are not written to the instance state. If the fragment is recreated, a click only
     * dismisses the dialog.
     */
    private var positiveListener: View.OnClickListener? = null
    private var negativeListener: View.OnClickListener? = null
    private var neutralListener: View.OnClickListener? = null

    fun setPositiveListener(listener: View.OnClickListener) {
        positiveListener = listener
    }

    /**
     * Adds the fragment in its own transaction. commitAllowingStateLoss lets this run even after
     * the host has saved its state, but then the add can be lost if the activity is later
     * restored.
     */
    fun showDialog(fragmentManager: FragmentManager, tag: String?) {
        val ft = fragmentManager.beginTransaction()
        ft.add(this, tag)
        ft.commitAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state wins over arguments, so the info written in onSaveInstanceState is used
        // after recreation. Either source may yield null.
        dialogInfo = savedInstanceState?.getSerializable(EXTRA_DIALOG_INFO) as DialogInfo? ?:
                arguments?.getSerializable(EXTRA_DIALOG_INFO) as DialogInfo?
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity(), R.style.CustomBottomSheetDialogTheme)

        val rootView = layoutInflater.inflate(R.layout.fragment_dialog, null)

        rootView.findViewById<View>(R.id.main_layout).setBackgroundColor(
                AppUtils.resolveThemeInt(requireContext(), R.attr.BackgroundDialogPanel, 0))

        val textView = rootView.findViewById<View>(R.id.dialog_message) as? TextView
        val buttonYes = rootView.findViewById<View>(R.id.btnYes) as? Button
        val buttonNo = rootView.findViewById<View>(R.id.btnNo) as? Button
        val buttonMaybe = rootView.findViewById<View>(R.id.btnMaybe) as? Button

        FontManager.applyRegularTo(textView)
        FontManager.applyBoldTo(buttonYes, buttonMaybe, buttonNo)

        dialogInfo?.let { dialogInfo ->
            if (!dialogInfo.getMessage().isNullOrEmpty()) {
                textView?.text = dialogInfo.getMessage()
            }

            // Text counts only if something remains after trimming every character up to the space
            // character, so "  " or "\t" gives false. A positive listener alone still shows the
            // button, labelled with the uppercased Ok string.
            val okExists = !dialogInfo.getOkButton().isNullOrEmpty() && dialogInfo.getOkButton()!!.trim { it <= ' ' }.isNotEmpty()
            if (okExists || positiveListener != null) {
                buttonYes?.setOnClickListener { onPositiveClicked(dialog, it) }
                if(okExists) {
                    buttonYes?.text = dialogInfo.getOkButton()?.uppercase()
                }else {
                    buttonYes?.text = getString(R.string.Ok).uppercase()
                }
                buttonYes?.show()
            } else {
                buttonYes?.hide()
            }

            val cancelExists = !dialogInfo.getCancelButton().isNullOrEmpty() && dialogInfo.getCancelButton()!!.trim { it <= ' ' }.isNotEmpty()
            // Shown together with the positive button text or when a negative listener is set
            if (okExists || negativeListener != null) {
                buttonNo?.setOnClickListener { onNegativeClicked(dialog, it) }
                // cancelExists only picks the label. For example, with ok text "Delete" and no
                // cancel text, the button is still shown and reads the uppercased Cancel string.
                if(cancelExists) {
                    buttonNo?.text = dialogInfo.getCancelButton()!!.uppercase()
                }else {
                    buttonNo?.text = getString(R.string.Cancel).uppercase()
                }
                buttonNo?.show()
            } else {
                buttonNo?.hide()
            }

            val neutralExists = !dialogInfo.getNeutralButton().isNullOrEmpty() && dialogInfo.getNeutralButton()!!.trim { it <= ' ' }.isNotEmpty()
            // Unlike the negative button, the neutral one depends only on its own text or
            // listener, not on the positive text.
            if (neutralExists || neutralListener != null) {
                buttonMaybe?.setOnClickListener { onNeutralClicked(dialog, it) }
                if(neutralExists) {
                    buttonMaybe?.text = dialogInfo.getNeutralButton()?.uppercase()
                }else {
                    buttonMaybe?.text = getString(R.string.Cancel).uppercase()
                }
                buttonMaybe?.show()
            } else {
                buttonMaybe?.hide()
            }
        }

        dialogInfo?.let {
            // The title text is never applied; an empty title only removes the title area.
            // requestFeature has to run before setContentView below, because the window rejects
            // feature requests once content is added.
            if (it.getTitle().isNullOrEmpty())
                dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        }

        dialog.window?.setContentView(rootView)
        val wlp = dialog.window?.attributes
        wlp?.width = ViewGroup.LayoutParams.MATCH_PARENT
        wlp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        wlp?.gravity = Gravity.TOP

        return dialog
    }

    /**
     * The dialog dismisses even when no listener is set.
     */
    private fun onNeutralClicked(dialog: Dialog, v: View) {
        neutralListener?.onClick(v)
        dialog.dismiss()
    }

    private fun onNegativeClicked(dialog: Dialog, v: View) {
        negativeListener?.onClick(v)
        dialog.dismiss()
    }

    private fun onPositiveClicked(dialog: Dialog, v: View) {
        positiveListener?.onClick(v)
        dialog.dismiss()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Uses the same key as the arguments so onCreate reads both sources the same way.
        outState.putSerializable(EXTRA_DIALOG_INFO, dialogInfo)
    }
}
