/*
 * Shows this install's identifiers in a bottom sheet and lets them be shared as text. onCreate
 * sets the sheet style, onCreateView inflates the binding, and onViewCreated fills each text view:
 * udid, MCC, user agent and auth key at once, the Firebase ids and the push token when their tasks
 * succeed, and the advertising id from a coroutine. A failed task leaves its view as it was. share
 * reads the views' text at the moment of the tap, so a value that has not arrived yet is sent as
 * the view then shows it.
 */
package debug

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.account.AccountRepository
import app.debug.BaseBottomSheetDialog
import app.ui.binding.DebugAccountBinding
import app.ui2.AppUtils
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.messaging.FirebaseMessaging
import com.priravik.base.R
import com.priravik.priravik.feature.debug.DebugActivity
import com.priravik.tools.DeviceInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The debug sheet with this install's identifiers: auth key, Firebase installation, push token, udid, MCC, advertising id, user agent; share sends them. */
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
        // Inflated with no parent and not attached; the fragment adds the returned root itself.
        binding = DebugAccountBinding.inflate(inflater, null, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        binding.udidText.text = labelled(R.string.debug_udid, DeviceInfo.getDeviceId(context))
        binding.mccText.text = labelled(R.string.debug_mcc, DeviceInfo.getMCC(context))
        binding.userAgentText.text = labelled(R.string.debug_user_agent, AppUtils.getUserAgent())
        // The key the app sends with its requests: the account's, or the debug override.
        binding.authKeyText.text = labelled(R.string.debug_auth_key, AccountRepository(context, (requireActivity() as DebugActivity).debugManagerWrapper).getUser().authKey)
        FirebaseInstallations.getInstance().id.addOnSuccessListener { binding.firebaseInstallationIdText.text = labelled(R.string.debug_firebase_installation_id, it) }
        FirebaseInstallations.getInstance().getToken(false).addOnSuccessListener { binding.firebaseAuthTokenText.text = labelled(R.string.debug_firebase_auth_token, it.token) }
        FirebaseMessaging.getInstance().token.addOnSuccessListener { binding.pushTokenText.text = labelled(R.string.debug_push_token, it) }
        // lifecycleScope starts on the main thread, so the lookup moves to the IO dispatcher and
        // the result is written back on the main thread.
        lifecycleScope.launch {
            binding.advertisingIdText.text = labelled(R.string.debug_advertising_id, withContext(Dispatchers.IO) { AppUtils.getAdvertisingId(context) })
        }
        binding.shareAuthButton.setOnClickListener { share() }
        binding.debugButtons.bCancel.setOnClickListener { dismiss() }
        // Nothing on this sheet is editable, so Save and Cancel both just close it.
        binding.debugButtons.bSave.setOnClickListener { dismiss() }
    }

    /** An identifier after its name ("UDID: ..."). */
    private fun labelled(label: Int, value: String?) = getString(R.string.debug_labelled, getString(label), value.orEmpty())

    private fun share() {
        // One line per view, in this list's order and not the screen's, each as the labelled text
        // the view holds.
        val text = with(binding) { listOf(advertisingIdText, authKeyText, firebaseAuthTokenText, firebaseInstallationIdText, mccText, pushTokenText, udidText, userAgentText) }
            .joinToString("\n") { it.text }
        // A null title leaves the chooser's default heading.
        startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), null))
    }
}
