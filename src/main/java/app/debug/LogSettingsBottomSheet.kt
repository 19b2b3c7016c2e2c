/*
 * Shows a debug sheet with switches for HTTP and analytics logging and reports the user's choice
 * to a listener. newInstance puts the starting switch states in the arguments Bundle and sets the
 * listener, and onViewCreated copies those states into the switches and wires the buttons. Save
 * passes both current switch states to onApply, and Cancel calls onCancel. Both callbacks receive
 * the sheet itself so the caller can act on it.
 */
package app.debug

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.LayoutDebugLoggingBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.priravik.base.R

class LogSettingsBottomSheet : BaseBottomSheetDialog() {

    interface LogSettingsListener {
        fun onCancel(bottomSheet: BottomSheetDialogFragment)
        fun onApply(bottomSheet: BottomSheetDialogFragment, enableHTTPLog: Boolean, enableAnalyticsLog: Boolean)
    }

    private var listener: LogSettingsListener? = null
    private lateinit var binding: LayoutDebugLoggingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // setStyle must run here, before the dialog is built, or the custom theme is not applied.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    private fun onCancelClicked(v: View) {
        listener?.onCancel(this)
    }

    private fun onApplyClicked(v: View) {
        // With no listener Save does nothing, and nothing in this class dismisses the sheet.
        val listener = listener ?: return
        listener.onApply(this, binding.networkSwitch.isChecked, binding.analyticsSwitch.isChecked)
    }

    fun setListener(listener: LogSettingsListener?) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = LayoutDebugLoggingBinding.inflate(inflater, null, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments the switches keep their layout state, and a missing key reads as
        // false.
        arguments?.let { arg ->
            binding.networkSwitch.isChecked = arg.getBoolean(extraNetworkLog, false)
            binding.analyticsSwitch.isChecked = arg.getBoolean(extraAnalyticsLog, false)
        }
        binding.debugButtons.bCancel.setOnClickListener(this::onCancelClicked)
        binding.debugButtons.bSave.setOnClickListener(this::onApplyClicked)
    }

    companion object Factory {
        private const val extraNetworkLog = "extraNetworkLog"
        private const val extraAnalyticsLog = "extraAnalyticsLog"

        fun newInstance(
            enableHTTPLog: Boolean,
            enableAnalyticsLog: Boolean,
            listener: LogSettingsListener?
        ): LogSettingsBottomSheet {
            val sheet = LogSettingsBottomSheet()
            // The listener is kept only in a field, not in the Bundle, so a fragment recreated
            // from its arguments starts with none.
            sheet.setListener(listener)
            val arg = Bundle().apply {
                putBoolean(extraNetworkLog, enableHTTPLog)
                putBoolean(extraAnalyticsLog, enableAnalyticsLog)
            }
            sheet.arguments = arg
            return sheet
        }
    }
}
