/*
 * Shows a list of Ticket objects as RecyclerView rows and reports taps on them to a listener. Each
 * row shows the note type, the text when there is any, a formatted line with the id and date, and
 * an icon and text color picked from the ticket's state. Calling setTickets swaps the whole list
 * and redraws every row.
 */
package feature.feedback

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.wear.CommonUtils
import com.priravik.base.R
import com.priravik.priravik.struct.Ticket
import com.priravik.tools.ViewExtension
import app.ui3.FontManager

class TicketFeedbackAdapter(
    private val context: Context,
    private var tickets: List<Ticket>,
    private val listener: OnTicketClickListener
) : RecyclerView.Adapter<TicketFeedbackAdapter.TicketViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TicketViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_feedback, parent, false)
        return TicketViewHolder(v)
    }

    override fun onBindViewHolder(holder: TicketViewHolder, position: Int) {

        val ticket = tickets[position]
        holder.title.text = ticket.noteType

        // The subtitle is cleared as well as hidden, so a reused row never keeps text from a
        // ticket it showed earlier.
        if (ticket.text.isNullOrBlank()) {
            holder.subtitle.text = ""
            ViewExtension.setVisibility(holder.subtitle, View.GONE)
        } else {
            holder.subtitle.text = ticket.text
            ViewExtension.setVisibility(holder.subtitle, View.VISIBLE)
        }

        // The format string gets the id as text first and then the datetime.
        holder.date.text = String.format(context.getString(R.string.date_of_creation_ticket_fmt), ticket.id.toString(), ticket.datetime)

        val typedValue = TypedValue()
        // Closed is checked first. A closed ticket with newMessagesExist of 3 still gets the
        // closed icon and the secondary color. Every branch sets the icon and both colors, so a
        // reused row never keeps the previous ticket's look.
        if (ticket.isClosed == true) {
            holder.icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_feedback_closed))
            context.theme.resolveAttribute(R.attr.DarkSecondaryTextColor, typedValue, true)
            holder.title.setTextColor(typedValue.data)
            holder.subtitle.setTextColor(typedValue.data)
        } else if (CommonUtils.orZero(ticket.newMessagesExist) > 0) {
            holder.icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_feedback_yellow_24dp))
            context.theme.resolveAttribute(R.attr.DarkPrimaryTextColor, typedValue, true)
            holder.title.setTextColor(typedValue.data)
            holder.subtitle.setTextColor(typedValue.data)
        } else {
            holder.icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_feedback_gray_24dp))
            context.theme.resolveAttribute(R.attr.DarkPrimaryTextColor, typedValue, true)
            holder.title.setTextColor(typedValue.data)
            holder.subtitle.setTextColor(typedValue.data)
        }

        // The listener is set again on each bind, so it sends the ticket this row shows now.
        holder.itemView.setOnClickListener {
            listener.onTicketSelected(ticket)
        }
    }

    fun setTickets(tickets: List<Ticket>) {
        this.tickets = tickets
        // There is no diffing here. Every visible row is bound again.
        notifyDataSetChanged()
    }

    override fun getItemCount() = tickets.size

    class TicketViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal val icon: ImageView
        internal val title: TextView
        internal val subtitle: TextView
        internal val date: TextView

        /**
         * The views are looked up and the font is applied once per holder, not on each bind.
         */
        init {
            icon = itemView.findViewById(R.id.icon_item_feedback)
            title = itemView.findViewById(R.id.title_item_feedback)
            subtitle = itemView.findViewById(R.id.subtitle_item_feedback)
            date = itemView.findViewById(R.id.date_item_feedback)

            FontManager.applyRegularTo(title, subtitle, date)
        }
    }

    interface OnTicketClickListener {
        fun onTicketSelected(ticket: Ticket)
    }
}
