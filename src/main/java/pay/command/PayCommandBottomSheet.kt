/*
 * A bottom sheet that lists a Pay2Driver's commands under its description, passes the chosen
 * command to Callbacks and then hides itself. The Pay2Driver travels in the arguments bundle and
 * is read back from saved state after recreation. The listener is a plain field that is never
 * saved, so after recreation it stays null until setListener is called again.
 */
package pay.command

import android.os.Bundle
import android.view.View
import app.birthday.SlidePanelDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.priravik.priravik.struct.status.Pay2Driver
import com.priravik.priravik.struct.status.PayCommand

class PayCommandBottomSheet: SlidePanelDialog(), PayCommandAdapter.Listener {

    companion object {

        private const val KEY_COMMANDS = "pay_commands"

        fun newInstance(pay2Driver: Pay2Driver, listener: Callbacks?): PayCommandBottomSheet {
            val sheet = PayCommandBottomSheet()
            sheet.setListener(listener)

            sheet.arguments = Bundle().apply {
                putParcelable(KEY_COMMANDS, pay2Driver)
            }

            return sheet
        }
    }

    interface Callbacks {
        fun onCommand(payCommand: PayCommand)
    }

    private var pay2Driver: Pay2Driver? = null
    private var listener: Callbacks? = null

    fun setListener(listener: Callbacks?) {
        this.listener = listener
    }

    /**
     * The callback runs before the sheet hides, so the listener gets the command even though the
     * sheet goes away at once.
     */
    override fun onCommandSelected(command: PayCommand) {
        listener?.onCommand(command)

        val behavior = bottomSheetBehavior
        behavior?.state = BottomSheetBehavior.STATE_HIDDEN
    }

    /**
     * Saved state wins over arguments, and both use KEY_COMMANDS. If neither bundle exists,
     * pay2Driver stays null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (savedInstanceState ?: arguments)?.let { args -> pay2Driver = args.getParcelable(KEY_COMMANDS) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(KEY_COMMANDS, pay2Driver)
    }

    override fun onStart() {
        super.onStart()

        // This needs pay2Driver to have been restored in onCreate; the !! throws if it is null.
        titleView.text = pay2Driver!!.description
        recyclerView.adapter = PayCommandAdapter(pay2Driver!!.payCommands, this)

        progressBar.visibility = View.GONE
        recyclerView.visibility = View.VISIBLE
    }
}
