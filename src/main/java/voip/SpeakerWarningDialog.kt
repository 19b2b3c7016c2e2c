package voip

import android.app.Dialog
import android.content.Context
import android.media.AudioManager
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.priravik.base.R

/**
 * Shown instead of the speaker toggle while a Bluetooth headset carries the call: the client picks
 * the headset, the earpiece or the speaker, and the host's Listener hears that the route changed.
 */
class SpeakerWarningDialog : DialogFragment() {

    interface Listener {
        fun onConfirmed()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val routes = arrayOf(
            getString(R.string.voip_audio_route_bluetooth),
            getString(R.string.voip_audio_route_earpiece),
            getString(R.string.voip_audio_route_speaker)
        )
        return AlertDialog.Builder(requireContext())
            .setItems(routes) { _, which -> selectRoute(which) }
            .create()
    }

    private fun selectRoute(which: Int) {
        (requireContext().getSystemService(Context.AUDIO_SERVICE) as? AudioManager)?.run {
            isBluetoothScoOn = which == 0
            isSpeakerphoneOn = which == 2
            if (which == 0) startBluetoothSco() else stopBluetoothSco()
        }
        (activity as? Listener)?.onConfirmed()
    }

    companion object {
        private const val TAG = "SPEAKER_WARNING"

        fun show(manager: FragmentManager) {
            if (manager.findFragmentByTag(TAG) == null) {
                runCatching { SpeakerWarningDialog().show(manager, TAG) }
            }
        }
    }
}
