/*
 * Lists contact methods and can append a chat row and a feedback row after them, sending each tap
 * to a listener. getItemCount adds one row for each enabled extra. getItemViewType sends positions
 * at or past the end of the method list to those extra rows. onBindViewHolder then fills the one
 * shared row layout by type, so the kinds differ only in icon, text and click target.
 */
package app.call

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.priravik.base.R
import com.priravik.priravik.struct.status.CallMethodResponse
import app.ui3.FontManager
import utils.setVisible

/**
 * The method list is read directly by position, so its size fixes where the extra rows begin. The
 * two flags decide whether those rows exist at all.
 */
class CallMethodsAdapter(private val methods: List<CallMethodResponse>,
                         private val callback: CallMethodsListener,
                         private val hasChatItem: Boolean,
                         private val hasFeedbackItem: Boolean) : RecyclerView.Adapter<CallMethodsAdapter.MethodViewHolder>() {

    /**
     * The adapter passes the method bound to the tapped row; the extra rows report through their
     * own calls and carry no data.
     */
    interface CallMethodsListener {

        fun onMethodSelected(method: CallMethodResponse)

        fun onChatClick()

        fun onFeedbackClick()

    }

    /**
     * Fonts are set once when the holder is created, so rebinding a recycled holder does not
     * repeat that work.
     */
    class MethodViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val icon: ImageView = itemView.findViewById(R.id.method_icon)
        val name: TextView = itemView.findViewById(R.id.method_name)
        val description: TextView = itemView.findViewById(R.id.method_description)

        init {
            FontManager.applyRegularTo(name, description)
        }

    }

    override fun onBindViewHolder(holder: MethodViewHolder, position: Int) {
        when (getItemViewType(position)) {
            ITEM_TYPE_DEFAULT -> {
                // This is only reached for positions below methods.size, because every position
                // from methods.size on belongs to an enabled extra row.
                val method = methods[position]
                // The listener is replaced on every bind because holders are recycled, and it
                // captures the method for this position.
                holder.itemView.setOnClickListener { callback.onMethodSelected(method) }
                holder.icon.setImageResource(method.getTypeIcon())
                holder.name.setText(method.name)
                holder.description.setText(method.description)
                // The description is hidden when it is null or blank. The extra rows set it
                // visible again, so a recycled holder never keeps this hidden state.
                setVisible(holder.description, !method.description.isNullOrBlank())
            }

            ITEM_TYPE_CHAT -> {
                holder.itemView.setOnClickListener { callback.onChatClick() }
                holder.icon.setImageResource(R.drawable.ic_message_24dp)
                holder.name.setText(R.string.contact_chat_name)
                holder.description.setText(R.string.contact_chat_description)
                setVisible(holder.description, true)
            }

            ITEM_TYPE_FEEDBACK -> {
                holder.itemView.setOnClickListener { callback.onFeedbackClick() }
                holder.icon.setImageResource(R.drawable.ic_feedback_gray_24dp)
                holder.name.setText(R.string.contact_ticket_name)
                holder.description.setText(R.string.contact_ticket_description)
                setVisible(holder.description, true)
            }
        }
    }

    /**
     * viewType is ignored because all kinds use the same layout. The view is inflated with no
     * parent, and RecyclerView attaches it itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MethodViewHolder {
        val view = View.inflate(parent.context, R.layout.item_call_method, null)
        return MethodViewHolder(view)
    }

    /**
     * For example, 3 methods with both flags set gives 5 rows; with no flags it gives just the 3.
     */
    override fun getItemCount(): Int {
        var count = methods.size
        if (hasChatItem) {
            count++
        }
        if (hasFeedbackItem) {
            count++
        }
        return count
    }

    /**
     * Chat is matched only at index methods.size and feedback at or past it. With 3 methods, chat
     * is at 3 and feedback at 4.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == methods.size && hasChatItem) {
            ITEM_TYPE_CHAT
        } else if (position >= methods.size && hasFeedbackItem) {
            ITEM_TYPE_FEEDBACK
        } else {
            ITEM_TYPE_DEFAULT
        }
    }

    companion object {

        private const val ITEM_TYPE_DEFAULT = 0
        private const val ITEM_TYPE_CHAT = 1
        private const val ITEM_TYPE_FEEDBACK = 2
    }


}
