/*
 * Renders a chat list in which getKind sorts each message into own, received kind 1 or received
 * kind 2. The kind and whether the previous message continues the same group pick the bubble
 * drawable, the colours and the visibility of the name. A long press on a bubble passes its
 * non-blank text to MessageCallback.sendMessage. setMessages swaps the list without any notify
 * call, so the owner has to refresh the adapter afterwards.
 */
package app.ui

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui3.FontManager
import app.wear.CommonUtils
import app.wear.ViewUtils
import com.priravik.base.R
import com.priravik.priravik.struct.Message

class MessageAdapter(messages: List<Message>, callback: MessageAdapter.MessageCallback) : RecyclerView.Adapter<MessageAdapter.MessageViewHolder>() {

    private val callback: MessageAdapter.MessageCallback


    /**
     * Replaced by setMessages; it is read directly by the bind and count methods.
     */
    private var messages: List<Message>

    init {
        this.messages = messages
        this.callback = callback
    }

    fun setMessages(messages: List<Message>) {
        // The RecyclerView is not told about the change here, so rows stay stale until the owner
        // calls a notify method.
        this.messages = messages
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_message, parent, false)
        return MessageViewHolder(view)
    }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        val prevPosition = position - 1
        // Position 0 has no previous message, so it always starts a new group.
        val prevMessage = if (prevPosition >= messages.size || position < 1) null else messages[prevPosition]
        val message = messages[position]
        // Contiguous means the previous message has the same kind, or both messages are received
        // in either read state. For example, a read message after an unread one counts as
        // contiguous, but an own message after a received one does not; contiguous rows get the
        // "_next" drawables.
        val isContiguous = prevMessage != null && (getKind(prevMessage) == getKind(message)
                || (getKind(prevMessage) == TYPE_UNREAD || getKind(prevMessage) == TYPE_READ) && (getKind(message) == TYPE_UNREAD || getKind(message) == TYPE_READ))
        holder.titleView.text = message.text
        // The sender name is shown only on received messages.
        if (getKind(message) != TYPE_ME) {
            holder.nameView.text = message.driverName
            ViewUtils.show(holder.nameView)
        } else {
            holder.nameView.setText("")
            ViewUtils.hide(holder.nameView)
        }
        holder.dateView.text = message.date
        (holder.itemView as LinearLayout).gravity = if (message.type != null && message.type == 1) Gravity.LEFT else Gravity.RIGHT
        val kind = getKind(message)
        if (kind != TYPE_ME) {
            if (kind == TYPE_UNREAD) {
                applyBackground(holder.contentView, if (isContiguous) R.drawable.chatbox_received_read_next else R.drawable.chatbox_received_read)
                holder.titleView.setTextColor(ContextCompat.getColor(holder.contentView.context, R.color.MessageTitleColor))
                holder.nameView.setTextColor(ContextCompat.getColor(holder.contentView.context, R.color.MessageSubTitleColor))
                holder.dateView.setTextColor(ContextCompat.getColor(holder.contentView.context, R.color.MessageSubTitleColor))
            } else if (kind == TYPE_READ) {
                applyBackground(holder.contentView, if (isContiguous) R.drawable.chatbox_received_next else R.drawable.chatbox_received)
                holder.titleView.setTextColor(ContextCompat.getColor(holder.contentView.context, R.color.MessageTitleColorUnread))
                holder.nameView.setTextColor(ContextCompat.getColor(holder.contentView.context, R.color.MessageSubTitleColorUnread))
                holder.dateView.setTextColor(ContextCompat.getColor(holder.contentView.context, R.color.MessageSubTitleColorUnread))
            }
        } else {
            // Restores the colours captured when the holder was created, so a recycled view does
            // not keep the colours of a received message. The name colour is left alone because
            // the name is hidden here.
            applyBackground(holder.contentView, if (isContiguous) R.drawable.chatbox_my_next else R.drawable.chatbox_my)
            holder.titleView.setTextColor(holder.titleColors)
            holder.dateView.setTextColor(holder.dateColors)
        }
        // A new listener is set on each bind and reads the bubble text at the moment of the press.
        holder.contentView.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View): Boolean {
                try {
                    val text = holder.titleView.text.toString()
                    if (!text.isBlank()) {
                        // Blank text is skipped, any exception is swallowed, and the method
                        // returns true so the long press is always consumed.
                        callback.sendMessage(text)
                    }
                } catch (e: Throwable) {
                    // Do nothing
                }
                return true
            }
        })
    }

    // 0 for own messages, otherwise 1 or 2 depending on the isRead flag
    private fun getKind(message: Message): Int {
        // A type above 0 marks a received message; for those, an isRead above 0 gives TYPE_READ.
        return if (CommonUtils.unboxInt(message.type) > 0) {
            if (CommonUtils.unboxInt(message.isRead) > 0) TYPE_READ else TYPE_UNREAD
        } else {
            TYPE_ME
        }
    }

    private fun applyBackground(group: ViewGroup, drawableRes: Int) {
        group.background = ContextCompat.getDrawable(group.context, drawableRes)
    }

    override fun getItemCount(): Int {
        return messages.size
    }

    /**
     * All four views are found under content_message and get the regular font.
     */
    inner class MessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val contentView: ViewGroup
        val titleView: TextView
        val nameView: TextView
        val dateView: TextView

        init {
            contentView = itemView.findViewById(R.id.content_message)
            titleView = contentView.findViewById(R.id.title_message)
            nameView = contentView.findViewById(R.id.name)
            dateView = contentView.findViewById(R.id.date_message)
            FontManager.applyRegularTo(titleView, nameView, dateView)
        }
        /**
         * Kotlin runs initializers and init blocks in declaration order, so titleView and dateView
         * are assigned before their default colours are captured here.
         */
        val titleColors = titleView.textColors
        val dateColors = dateView.textColors
    }

    interface MessageCallback {
        fun sendMessage(message: String?)
    }

    companion object {
        /**
         * The values matter only for comparison inside getKind and onBindViewHolder.
         */
        private const val TYPE_ME = 0
        private const val TYPE_READ = 2
        private const val TYPE_UNREAD = 1
    }
}
