/*
 * Bottom sheet for editing four values (MCC, UDID, phone number and auth key), each paired with a
 * switch that says whether it should be changed. The Factory puts the starting values into the
 * arguments bundle. onViewCreated copies them into the inputs and switches, and each switch then
 * enables or dims its own input. Save hands all four switch states and input texts to the
 * listener, while Cancel only reports the dialog, and the dialog neither stores the values nor
 * dismisses itself. The listener lives in a plain field set through create or setListener, not in
 * the arguments.
 */
package app.debug

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.LayoutDebugDeviceInfoBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.textfield.TextInputEditText
import com.priravik.base.R

class CredentialsDialog : BaseBottomSheetDialog() {

    companion object Factory {

        /**
         * Booleans are always stored, but each string is stored only when non-null, so a null
         * value is simply an absent key and later reads back as an empty field.
         */
        fun create(needChangeMcc: Boolean, mcc: String?, needChangeUdid: Boolean, udid: String?,
                   needChangePhoneNumber: Boolean, phoneNumber: String?, needChangeAuthKey: Boolean, authKey: String?, listener: Listener?): CredentialsDialog {
            val dialog = CredentialsDialog()
            dialog.setListener(listener)
            dialog.arguments = Bundle().apply {
                putBoolean("extraNeedChangeMCC", needChangeMcc)
                mcc?.let {
                    putString("extraMCC", it)
                }
                putBoolean("extraNeedChangeUdid", needChangeUdid)
                udid?.let {
                    putString("extraUdid", it)
                }
                putBoolean("extraNeedChangePhoneNumber", needChangePhoneNumber)
                phoneNumber?.let {
                    putString("extraPhoneNumber", it)
                }
                putBoolean("extraNeedChangeAuthKey", needChangeAuthKey)
                authKey?.let {
                    putString("extraAuthKey", it)
                }
            }
            return dialog
        }

    }

    private var listener: Listener? = null

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    interface Listener {
        fun onCancel(dialog: BottomSheetDialogFragment)

        fun onConfirm(dialog: BottomSheetDialogFragment,
                      needChangeMcc: Boolean, mcc: String?,
                      needChangeUdid: Boolean, udid: String?,
                      needChangePhoneNumber: Boolean, phoneAccount: String?,
                      needChangeAuthKey: Boolean, authKey: String?)
    }

    private lateinit var binding: LayoutDebugDeviceInfoBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set here, before the dialog is built from it, so the sheet uses the custom
        // bottom sheet theme.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without a parent, since the fragment attaches the returned root itself.
        binding = LayoutDebugDeviceInfoBinding.inflate(inflater, null, false)
        return binding.root
    }

    // Disabled fields are dimmed
    private fun setFieldEnabled(etText: TextInputEditText, enabled: Boolean) {
        etText.apply {
            isEnabled = enabled
            alpha = if (enabled) 1.0f else 0.6f
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Missing string keys fall back to an empty string and missing flags to false. When
        // arguments are null the whole block is skipped and the views keep their layout state.
        arguments?.let {
            binding.mccInput.setText(it.getString("extraMCC", "").toString())
            binding.changeMccSwitch.isChecked = it.getBoolean("extraNeedChangeMCC", false)
            binding.udidInput.setText(it.getString("extraUdid", "").toString())
            binding.changeUdidSwitch.isChecked = it.getBoolean("extraNeedChangeUdid", false)
            binding.phoneNumberInput.setText(it.getString("extraPhoneNumber", "").toString())
            binding.changePhoneNumberSwitch.isChecked = it.getBoolean("extraNeedChangePhoneNumber", false)
            binding.authKeyInput.setText(it.getString("extraAuthKey", "").toString())
            binding.changeAuthKeySwitch.isChecked = it.getBoolean("extraNeedChangeAuthKey", false)

            // isChecked is set above before any change listener is attached, so no listener fires
            // and the enabled state has to be applied here by hand.
            setFieldEnabled(binding.mccInput, binding.changeMccSwitch.isChecked)
            setFieldEnabled(binding.udidInput, binding.changeUdidSwitch.isChecked)
            setFieldEnabled(binding.phoneNumberInput, binding.changePhoneNumberSwitch.isChecked)
            setFieldEnabled(binding.authKeyInput, binding.changeAuthKeySwitch.isChecked)
        }

        binding.changeMccSwitch.setOnCheckedChangeListener { _, isChecked ->
            setFieldEnabled(binding.mccInput, isChecked)
        }

        binding.changeUdidSwitch.setOnCheckedChangeListener { _, isChecked ->
            setFieldEnabled(binding.udidInput, isChecked)
        }

        binding.changePhoneNumberSwitch.setOnCheckedChangeListener { _, isChecked ->
            setFieldEnabled(binding.phoneNumberInput, isChecked)
        }

        binding.changeAuthKeySwitch.setOnCheckedChangeListener { _, isChecked ->
            setFieldEnabled(binding.authKeyInput, isChecked)
        }

        binding.debugButtons.bCancel.setOnClickListener {
            listener?.onCancel(this)
        }

        // Every value is sent whether or not its switch is on, even the text of a dimmed field,
        // and the listener uses the paired flag to decide what to change. A failing text read
        // becomes null instead of throwing.
        binding.debugButtons.bSave.setOnClickListener {
            listener?.onConfirm(
                this,
                binding.changeMccSwitch.isChecked, kotlin.runCatching { binding.mccInput.text.toString() }.getOrNull(),
                binding.changeUdidSwitch.isChecked, kotlin.runCatching { binding.udidInput.text.toString() }.getOrNull(),
                binding.changePhoneNumberSwitch.isChecked, kotlin.runCatching { binding.phoneNumberInput.text.toString() }.getOrNull(),
                binding.changeAuthKeySwitch.isChecked, kotlin.runCatching { binding.authKeyInput.text.toString() }.getOrNull()
            )
        }
    }

}
