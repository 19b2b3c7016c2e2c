/*
 * Declares what a ticket screen exposes to its logic: navigation, errors, message formatting, the
 * current ticket and trip info, and flags for sending, loading, refreshing, editability and
 * emptiness.
 */
package ticket

import android.content.Context

import app.model.BoundTripInfo

import com.priravik.priravik.struct.Ticket
import com.priravik.priravik.struct.TicketMessage

interface TicketView {

    fun openTicketScreen(context: Context)

    fun showError(errorText: String)

    fun setTicketId(id: Long)

    /**
     * Unlike MessageTextListener.formatMessage, this returns a non-null String.
     */
    fun formatMessage(message: TicketMessage): String

    val ticket: Ticket?

    val isSending: Boolean
    val isLoading: Boolean
    fun setSending(value: Boolean)
    fun setLoading(value: Boolean)

    fun hideKeyboard()
    val isEmpty2: Boolean
    val isEditable: Boolean
    val isRefreshing: Boolean
    fun showMessage(title: String?, message: String?)

    val ticketInfo: BoundTripInfo?
    val isAttached: Boolean
}
