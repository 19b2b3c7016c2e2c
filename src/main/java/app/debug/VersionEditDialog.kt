/*
 * Bottom sheet for overriding the app's version name and version code, each with a switch that
 * decides whether its override applies. The factory stores both switch states and both texts in
 * the arguments; once the view is created they fill the inputs, and each text field is enabled
 * only while its switch is on. Toggling a switch enables or dims its field, and Save sends both
 * flags and both texts to the listener, which must dismiss the sheet itself. The listener lives in
 * a field, not in the arguments, so it is not restored after recreation.
 */
package app.debug

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import app.ui.binding.LayoutDebugAppInfoBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.textfield.TextInputEditText
import com.priravik.base.R

class VersionEditDialog : BaseBottomSheetDialog() {

    interface Listener {
        fun onCancel(dialog: BottomSheetDialogFragment)
        fun onConfirm(
            dialog: BottomSheetDialogFragment,
            needChangeVersionName: Boolean,
            versionName: String?,
            needChangeVersionCode: Boolean,
            versionCode: String?
        )
    }

    companion object Factory {
        fun newInstance(
            needChangeVersionName: Boolean,
            versionName: String?,
            needChangeVersionCode: Boolean,
            versionCode: String?,
            listener: Listener?
        ): VersionEditDialog = VersionEditDialog().apply {
            setListener(listener)

            // Null texts leave their keys out; the view then shows an empty field instead.
            val args = Bundle().apply {
                putBoolean("extraNeedChangeVersionName", needChangeVersionName)
                versionName?.let { putString("extraVersionName", it) }

                putBoolean("extraNeedChangeVersionCode", needChangeVersionCode)
                versionCode?.let { putString("extraVersionCode", it) }
            }

            arguments = args
        }
    }

    private var listener: Listener? = null
    private lateinit var binding: LayoutDebugAppInfoBinding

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
        binding = LayoutDebugAppInfoBinding.inflate(inflater, null, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val args = arguments
        if (args != null) {
            binding.etVersionName.setText(args.getString("extraVersionName", "").toString())
            binding.scChangeVersionName.isChecked =
                args.getBoolean("extraNeedChangeVersionName", false)
            binding.etVersionCode.setText(args.getString("extraVersionCode", "").toString())
            binding.scChangeVersionCode.isChecked =
                args.getBoolean("extraNeedChangeVersionCode", false)

            // Switches are set before their listeners are attached, so the fields' initial enabled
            // state is applied here by hand.
            setInputEnabled(binding.etVersionName, binding.scChangeVersionName.isChecked)
            setInputEnabled(binding.etVersionCode, binding.scChangeVersionCode.isChecked)
        }

        // Attached after the initial values, so filling the form does not run the toggle handlers.
        binding.scChangeVersionName.setOnCheckedChangeListener(this::onVersionNameToggled)
        binding.scChangeVersionCode.setOnCheckedChangeListener(this::onVersionCodeToggled)
        binding.lDebugButtons.bCancel.setOnClickListener(this::onCancelClicked)
        binding.lDebugButtons.bSave.setOnClickListener(this::onConfirmClicked)
    }

    private fun onVersionNameToggled(button: CompoundButton, enabled: Boolean) {
        setInputEnabled(binding.etVersionName, enabled)
    }

    private fun onVersionCodeToggled(button: CompoundButton, enabled: Boolean) {
        setInputEnabled(binding.etVersionCode, enabled)
    }

    private fun onCancelClicked(view: View) {
        listener?.onCancel(this)
    }

    private fun onConfirmClicked(view: View) {
        // Both texts are sent whatever the switches say; the flags tell the listener which ones to
        // apply. A failure reading a field gives null in its place.
        listener?.onConfirm(
            this,
            binding.scChangeVersionName.isChecked,
            runCatching { binding.etVersionName.text.toString() }.getOrNull(),
            binding.scChangeVersionCode.isChecked,
            runCatching { binding.etVersionCode.text.toString() }.getOrNull()
        )
    }

    // Disabled inputs are dimmed
    private fun setInputEnabled(text: TextInputEditText, enabled: Boolean) {
        text.isEnabled = enabled
        // Opacity is 1.0 when enabled and 0.6 when disabled, and toggling a switch flips between
        // the two.
        text.alpha = if (enabled) 1.0f else 0.6f
    }
}
