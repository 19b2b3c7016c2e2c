/*
 * Lets the user pick a seat count from 1 up to a maximum passed to newInstance, using minus and
 * plus buttons around a value label. The maximum travels in arguments under extraFreeSeats, is
 * read in onCreate with saved state preferred, and is saved again in onSaveInstanceState. The
 * current count lives only in the seats field. Ok reports onConfirm with the count and Cancel
 * reports onCancel, each first setting resolved, which lets onDismiss report onCancel for any
 * other way the dialog closes.
 */
package app.birthday

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.priravik.base.R
import app.ui2.DialogCallbackAdapter
import app.ui2.DialogFactory
import app.ui3.DialogStyler
import app.ui3.FontManager

class FreeSeatsDialog : StyledDialogFragment() {
    /**
     * Not saved, so a recreated dialog starts at 1 again; with maxSeats 0 neither button changes
     * it and Ok still reports 1.
     */
    private var seats = 1
    private var maxSeats = 0
    private var callbacks: SeatsCallbacks? = null
    /**
     * Reset in each onCreateDialog and set before a button callback runs, so a callback that
     * throws, swallowed by runCatching, still counts as resolved.
     */
    private var resolved = false

    interface SeatsCallbacks {
        fun onConfirm(dialogInterface: DialogInterface?, seats: Int)
        fun onCancel(dialogInterface: DialogInterface?)
    }

    fun setCallbacks(callbacks: SeatsCallbacks?) {
        this.callbacks = callbacks
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val arguments = savedInstanceState ?: getArguments()
        // A missing Bundle or key gives 0.
        maxSeats = arguments?.getInt("extraFreeSeats") ?: 0
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireActivity(), R.style.PriravikDialogTheme)

        val inflater = requireActivity().layoutInflater
        val ll = inflater.inflate(R.layout.dialog_select_free_seats, null)

        val tvTitle = ll.findViewById<TextView>(R.id.tvTitle)
        val tvValue = ll.findViewById<TextView>(R.id.tvValue)
        val fabMinus = ll.findViewById<FloatingActionButton>(R.id.fabMinus)
        // Lowers only while the result stays above zero: from 1, the check 0 > 0 fails.
        fabMinus.setOnClickListener { _: View? ->
            if (seats - 1 > 0) {
                seats--
                tvValue.text = "$seats"
            }
        }
        val fabPlus = ll.findViewById<FloatingActionButton>(R.id.fabPlus)
        // Raises up to maxSeats inclusive: with maxSeats 3 presses go 1, 2, 3 and a fourth sees 4
        // <= 3 fail.
        fabPlus.setOnClickListener { _: View? ->
            if (seats + 1 <= maxSeats) {
                seats++
                tvValue.text = "$seats"
            }
        }
        tvValue.text = "$seats"

        FontManager.applyRegularTo(tvTitle)
        FontManager.applyBoldTo(tvValue)

        isCancelable = true
        builder.setView(ll)

        val ad = builder.create()
        resolved = false
        DialogFactory.setupButtons(
            ad,
            ll.findViewById(R.id.llDialogButtons),
            getString(R.string.Ok),
            getString(R.string.Cancel),
            null,
            object : DialogCallbackAdapter() {
                override fun onCancel(di: DialogInterface?) {
                    resolved = true
                    runCatching { callbacks?.onCancel(di) }
                }

                override fun onButtonClick(di: DialogInterface?) {
                    resolved = true
                    runCatching { callbacks?.onConfirm(di, seats) }

                }
            }
        )

        val window = ad.getWindow()
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        DialogStyler.wrapDialogListAdapter(ad)
        return ad
    }

    /**
     * Runs on every dismissal, whatever closed the dialog, and reports onCancel only when no
     * button has already delivered a result.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (!resolved) callbacks?.onCancel(dialog)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("extraFreeSeats", maxSeats)
    }

    companion object {
        /**
         * callbacks are set on the instance, not in args, so a recreated dialog has none until
         * setCallbacks is called.
         */
        fun newInstance(callbacks: SeatsCallbacks, freeSeats: Int): FreeSeatsDialog {
            val args = Bundle()
            args.putInt("extraFreeSeats", freeSeats)

            val dialog = FreeSeatsDialog()
            dialog.setCallbacks(callbacks)
            dialog.setArguments(args)
            return dialog
        }
    }
}
