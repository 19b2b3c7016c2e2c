/*
 * A keypad dialog with one button for each character of KEYS. A press plays that key's tone and
 * passes the same one-character string to the host activity, if it implements Listener. The tone
 * player exists from dialog creation until dismissal.
 */
package voip

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.Button
import android.widget.GridLayout
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.voip2.TonePlayer

/**
 * The keypad shown during a VoIP call: each key plays its tone here and goes to the host's
 * Listener, which sends it down the call as DTMF.
 */
class DtmfDialpadFragment : DialogFragment() {

    interface Listener {
        fun onDigits(digits: String)
    }

    private var tonePlayer: TonePlayer? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // If TonePlayer cannot be built, the error is dropped and the keys still reach the
        // Listener, only without sound.
        tonePlayer = runCatching { TonePlayer() }.getOrNull()
        // Three columns for the twelve keys "123456789*0#" give four rows: 1-3, 4-6, 7-9, then *,
        // 0 and #.
        val keypad = GridLayout(requireContext()).apply { columnCount = 3 }
        KEYS.forEach { key ->
            keypad.addView(Button(requireContext()).apply {
                text = key.toString()
                setOnClickListener { onKey(key.toString()) }
            })
        }
        return AlertDialog.Builder(requireContext()).setView(keypad).create()
    }

    private fun onKey(digit: String) {
        tonePlayer?.playDigits(digit)
        (activity as? Listener)?.onDigits(digit)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The player is released and cleared on dismissal, so a key pressed afterwards plays
        // nothing.
        tonePlayer?.release()
        tonePlayer = null
        super.onDismiss(dialog)
    }

    companion object {
        private const val KEYS = "123456789*0#"

        fun newInstance() = DtmfDialpadFragment()
    }
}
