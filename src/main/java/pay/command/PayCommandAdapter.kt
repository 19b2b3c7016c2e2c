/*
 * Shows pay commands as rows with their text and an icon picked by command type, and reports a
 * tapped command to the Listener. The constructor and later callers both go through setCommands,
 * which replaces the whole list and redraws every row. Each bind attaches a new debounced click
 * handler that holds that row's command.
 */
package pay.command

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.priravik.base.R
import com.priravik.priravik.struct.status.PayCommand
import app.ui3.FontManager
import listeners.DebouncedClickListener

class PayCommandAdapter(commands: List<PayCommand>?, private val listener: Listener) : RecyclerView.Adapter<PayCommandAdapter.ViewHolder>() {
    interface Listener {
        fun onCommandSelected(command: PayCommand)
    }

    private var commands: List<PayCommand> = ArrayList()

    init {
        setCommands(commands)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_key_value, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val command: PayCommand = commands.get(position)

        holder.title.text = command.text

        // -1 means no matching drawable. The else branch keeps it, and the check below relies on
        // it.
        var iconResolved = -1
        when (command.type) {
            PayCommand.CommandType.SMS_TYPE -> iconResolved = R.drawable.ic_message_24dp
            PayCommand.CommandType.USSD_TYPE -> iconResolved = R.drawable.ic_phone_ussd_24dp
            PayCommand.CommandType.COPY_PHONE_TYPE -> iconResolved = R.drawable.ic_copy_24dp
            PayCommand.CommandType.PAID_TYPE -> iconResolved = R.drawable.ic_card_paid_24dp
            else -> {}
        }

        // Unmapped types hide the icon view.
        if (iconResolved != -1) {
            holder.icon.visibility = View.VISIBLE
            holder.icon.setImageResource(iconResolved)
        } else {
            holder.icon.visibility = View.GONE
        }

        // The handler is replaced on every bind, so a recycled row reports the command it shows
        // now, not one from an earlier position.
        holder.itemView.setOnClickListener(object : DebouncedClickListener(1000) {
            override fun onDebouncedClick(v: View?) {
                listener.onCommandSelected(command)
            }
        })
    }

    fun setCommands(commands: List<PayCommand>?) {
        // Null becomes an empty list, so getItemCount returns 0 instead of failing.
        this.commands = commands ?: ArrayList()

        // The whole list is refreshed because no diff between the old and new lists is computed.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return commands.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.icon)
        val title: TextView = itemView.findViewById(R.id.text) as TextView

        init {
            FontManager.applyRegularTo(title)
        }
    }
}
