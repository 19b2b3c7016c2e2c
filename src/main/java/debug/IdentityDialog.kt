package debug

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.debug.BaseBottomSheetDialog
import app.ui.binding.DebugAccountBinding
import app.ui2.AppUtils
import com.google.firebase.messaging.FirebaseMessaging
import com.priravik.base.R
import com.priravik.tools.DeviceInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The debug sheet with this install's identifiers: push token, udid, MCC, advertising id, user agent; share sends them. */
class IdentityDialog : BaseBottomSheetDialog() {

    companion object {
        fun newInstance(): IdentityDialog = IdentityDialog()
    }

    private lateinit var binding: DebugAccountBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DebugAccountBinding.inflate(inflater, null, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        binding.udidText.text = labelled(R.string.debug_udid, DeviceInfo.getDeviceId(context))
        binding.mccText.text = labelled(R.string.debug_mcc, DeviceInfo.getMCC(context))
        binding.userAgentText.text = labelled(R.string.debug_user_agent, AppUtils.getUserAgent())
        FirebaseMessaging.getInstance().token.addOnSuccessListener { binding.pushTokenText.text = labelled(R.string.debug_push_token, it) }
        lifecycleScope.launch {
            binding.advertisingIdText.text = labelled(R.string.debug_advertising_id, withContext(Dispatchers.IO) { AppUtils.getAdvertisingId(context) })
        }
        binding.shareAuthButton.setOnClickListener { share() }
        binding.debugButtons.bCancel.setOnClickListener { dismiss() }
        binding.debugButtons.bSave.setOnClickListener { dismiss() }
    }

    /** An identifier after its name ("UDID: ..."). */
    private fun labelled(label: Int, value: String?) = getString(R.string.debug_labelled, getString(label), value.orEmpty())

    private fun share() {
        val text = listOf(binding.pushTokenText, binding.udidText, binding.mccText, binding.advertisingIdText, binding.userAgentText)
            .joinToString("\n") { it.text }
        startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), null))
    }
}
