/*
 * Bottom sheet with one switch for turning the new order view on or off. The factory stores the
 * starting value in the arguments and keeps the listener in a field; once the view is created the
 * switch is set from the arguments and both buttons are wired. Saving reports the switch state to
 * the listener, which is left to dismiss the sheet.
 */
package app.debug

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.DebugAppearanceBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.priravik.base.R

class NewOrderViewDialog : BaseBottomSheetDialog() {
    interface Listener {
        fun onCancel(dialog: BottomSheetDialogFragment)
        fun onConfirm(dialog: BottomSheetDialogFragment, newOrderViewEnabled: Boolean?)
    }

    companion object Factory {
        fun newInstance(
            newOrderViewEnabled: Boolean?,
            listener: Listener?
        ): NewOrderViewDialog = NewOrderViewDialog().apply {
            setListener(listener)

            val args = Bundle().apply {
                // A null value leaves the key out, so the switch later starts off through the
                // false default.
                if (newOrderViewEnabled != null) {
                    putBoolean("extraNewOrderViewEnabled", newOrderViewEnabled)
                }
            }

            arguments = args
        }
    }

    /**
     * Not stored in the arguments, so a fragment recreated by the system reports nothing until
     * setListener is called again.
     */
    private var listener: Listener? = null
    private lateinit var binding: DebugAppearanceBinding

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent; the dialog window supplies the container.
        binding = DebugAppearanceBinding.inflate(inflater, null, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val args = arguments
        if (args != null) {
            binding.enableNewOrderSwitch.isChecked =
                args.getBoolean("extraNewOrderViewEnabled", false)
        }

        binding.debugButtons.bCancel.setOnClickListener(this::onCancelClicked)
        binding.debugButtons.bSave.setOnClickListener(this::onConfirmClicked)
    }

    private fun onCancelClicked(view: View) {
        listener?.onCancel(this)
    }

    /**
     * Always passes a non-null value, although the listener parameter allows null.
     */
    private fun onConfirmClicked(view: View) {
        listener?.onConfirm(
            this,
            binding.enableNewOrderSwitch.isChecked
        )
    }
}
