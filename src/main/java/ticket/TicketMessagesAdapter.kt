/*
 * Renders a support ticket as a chat list, with one row per TicketMessage and at most one service
 * row after them. getItemCount and getItemViewType must agree on when that service row exists: on
 * a closed ticket (except on some builds), or on an open, non-empty ticket where no message has a
 * positive type. Message rows are grouped: a bubble that follows another on the same side loses
 * its top margin and uses a "next" drawable. AuthRepository is injected in init, before any
 * binding, and is used to format routes from the user's location.
 */
package ticket

import android.content.Context
import android.text.util.Linkify
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import app.interactor.AuthRepository
import app.ui2.AppUtils
import app.ui2.ContextUtils
import app.ui3.FontManager

import com.priravik.base.R
import com.priravik.priravik.PriravikApplication
import com.priravik.priravik.struct.TicketMessage
import com.priravik.tools.StringExtension

import extensions.unbox

import javax.inject.Inject

class TicketMessagesAdapter(private val context: Context, private val isClosed: Boolean, messages: List<TicketMessage>, private val listener: MessageTextListener?) : RecyclerView.Adapter<TicketMessagesAdapter.ContentHolder>() {

    /**
     * Supplies the HTML status text for the attached-trip panel; a null listener or a null result
     * shows empty text.
     */
    interface MessageTextListener {
        fun formatMessage(message: TicketMessage): String?
    }

    companion object {
        /**
         * View type 0 is an ordinary message row; both service types inflate and bind identically.
         */
        private const val TYPE_SERVICE_MSG_DATE = 1
        private const val TYPE_SERVICE_MSG_CLOSE = 2
    }

    @Inject
    lateinit var authInteractor: AuthRepository

    private var messages: List<TicketMessage>

    init {
        PriravikApplication.appComponent.injectTicketMessagesAdapter(this)
        this.messages = messages
    }

    /**
     * Maps zero and negative values to null so the elvis returns in myType can fire, e.g. 3 gives
     * 3 and 0 gives null.
     */
    private val Int.wrapNullable: Int?
        get() {
            return if (this > 0) {
                this
            } else {
                null
            }
        }

    // Bubble kind: 0 for own messages, 1 and 2 for received ones
    private val TicketMessage.myType: Int?
        get() {
            // A type of zero or less gives 0; otherwise an isRead of zero or less gives 1 and a
            // positive isRead gives 2. For example, type=1 and isRead=0 gives 1, which is drawn
            // with the "read" drawable below.
            val messageType = this.type.unbox().wrapNullable ?: return 0
            val isRead = this.isRead.unbox().wrapNullable ?: return 1
            return 2
        }

    private fun setBubbleBackground(layout: ViewGroup, backgroundId: Int) {
        layout.background = ContextCompat.getDrawable(context, backgroundId)
    }

    /**
     * Linear scan that stops at the first positive type; an empty list gives false. It runs on
     * every count, view-type and service-row bind.
     */
    fun hasMessageWithDate(): Boolean {
        for (message in messages) {
            if (message.type.unbox() > 0) return true
        }
        return false
    }

    override fun onBindViewHolder(holder: ContentHolder, position: Int) {
        when (getItemViewType(position)) {
            0 -> {
                var isNext = false
                val prevPosition = position - 1
                // The position >= 1 guard keeps the first row from reading index -1; for message
                // rows, prevPosition is always below size.
                val previousMessage: TicketMessage? = if (prevPosition < messages.size && position >= 1) messages[prevPosition] else null
                val message = messages[position]

                val messageHolder = holder as MessageHolder

                // Both received kinds (1 and 2) count as one side, so a read bubble followed by an
                // unread one is grouped (isNext), but an own bubble after a received one is not.
                if (previousMessage != null &&
                        (previousMessage.myType == message.myType ||
                                ((previousMessage.myType == 1 || previousMessage.myType == 2)
                                        && (message.myType == 1 || message.myType == 2)))) {
                    isNext = true
                }

                // Blank text hides the title, so a message with only an attached trip shows no
                // empty line.
                if (message.text.isNullOrBlank()) {
                    messageHolder.title.text = ""
                    messageHolder.title.visibility = View.GONE
                } else {
                    messageHolder.title.text = message.text
                    messageHolder.title.visibility = View.VISIBLE
                }

                messageHolder.date.text = message.date

                // The trip panel is shown only for messages tied to an order, and the route is
                // formatted against the user's current location placeId.
                if (message.orderId != null) {
                    messageHolder.tripPanel.visibility = View.VISIBLE
                    messageHolder.route.text = AppUtils.formatRoute(authInteractor.user.location?.placeId, message.routeEx)
                    messageHolder.status.text = StringExtension.fromHtml(listener?.formatMessage(message).orEmpty())
                    messageHolder.dateTime.text = message.dateEx
                } else {
                    messageHolder.tripPanel.visibility = View.GONE
                }

                (messageHolder.itemView as LinearLayout).gravity = if (message.type == 1) Gravity.LEFT else Gravity.RIGHT
                (messageHolder.itemView.layoutParams as ViewGroup.MarginLayoutParams).topMargin = if (isNext) 0 else ContextUtils.dpToPx(messageHolder.itemView.context, 8)
                // Holders are recycled, so every branch sets both the background and both text
                // colours. The own branch restores the colours captured when the holder was
                // created, undoing any received-style colours from earlier use.
                when (message.myType) {
                    0 -> {
                        setBubbleBackground(messageHolder.content, if (isNext) R.drawable.chatbox_my_next else R.drawable.chatbox_my)
                        messageHolder.title.setTextColor(messageHolder.titleColors)
                        messageHolder.date.setTextColor(messageHolder.dateColors)
                    }
                    1 -> {
                        setBubbleBackground(messageHolder.content, if (isNext) R.drawable.chatbox_received_read_next else R.drawable.chatbox_received_read)
                        messageHolder.title.setTextColor(ContextCompat.getColor(messageHolder.content.context, R.color.MessageTitleColor))
                        messageHolder.date.setTextColor(ContextCompat.getColor(messageHolder.content.context, R.color.MessageSubTitleColor))
                    }
                    2 -> {
                        setBubbleBackground(messageHolder.content, if (isNext) R.drawable.chatbox_received_next else R.drawable.chatbox_received)
                        messageHolder.title.setTextColor(ContextCompat.getColor(messageHolder.content.context, R.color.MessageTitleColorUnread))
                        messageHolder.date.setTextColor(ContextCompat.getColor(messageHolder.content.context, R.color.MessageSubTitleColorUnread))
                    }
                }

                // Linkify scans the text already set on the view, so it must run after the title
                // text is assigned.
                Linkify.addLinks(messageHolder.title, Linkify.WEB_URLS)
            }
            TYPE_SERVICE_MSG_DATE,
            TYPE_SERVICE_MSG_CLOSE -> {
                // getItemViewType creates a service row only when the ticket is closed or has no
                // dated message, so one of these branches applies whenever this row exists.
                val serviceHolder = holder as ServiceMessageHolder

                when {
                    isClosed -> serviceHolder.text.text = StringExtension.fromHtml(context.getString(R.string.ticket_closed))
                    !hasMessageWithDate() -> serviceHolder.text.text = StringExtension.fromHtml(context.getString(R.string.ticket_was_created))
                }
            }
        }
    }

    /**
     * Views are inflated unattached (false) because RecyclerView attaches them itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentHolder {
        val holder: ContentHolder
        when (viewType) {
            TYPE_SERVICE_MSG_DATE,
            TYPE_SERVICE_MSG_CLOSE -> holder = ServiceMessageHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_service_message, parent, false))
            else -> holder = MessageHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_message, parent, false))
        }
        return holder
    }

    /**
     * This only swaps the list and calls no notify method.
     */
    fun setMessages(messages: List<TicketMessage>) {
        this.messages = messages
    }

    /**
     * For example, an open ticket with 3 messages, none with a positive type, gives 4 rows; a
     * closed ticket gives size + 1 except on the three listed builds, where it gives size.
     */
    override fun getItemCount(): Int {
        if (isClosed) {
            return messages.size + if (AppUtils.isPriravikBuild() || AppUtils.isMaximBuild() || AppUtils.isPoehaliBuild()) { 0 } else { 1 }
        } else {
            return messages.size + if (!hasMessageWithDate() && (messages.size > 0)) 1 else 0
        }
    }

    /**
     * Rows below messages.size are type 0; the row at size is CLOSE when closed, otherwise DATE
     * when no message has a positive type, otherwise 0.
     */
    override fun getItemViewType(position: Int): Int {
        var result = 0
        if (position >= messages.size) {
            if (isClosed) {
                result = TYPE_SERVICE_MSG_CLOSE
            } else if (!hasMessageWithDate()) {
                result = TYPE_SERVICE_MSG_DATE
            }
        }
        return result
    }

    /**
     * Both row layouts must contain content_message, because every child holder looks up its views
     * inside it.
     */
    open inner class ContentHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val content: ViewGroup = itemView.findViewById(R.id.content_message)
    }

    inner class MessageHolder(itemView: View) : ContentHolder(itemView) {
        val title: TextView = content.findViewById(R.id.title_message)
        val date: TextView = content.findViewById(R.id.date_message)
        /**
         * The layout's default colour lists are stored once here, so own bubbles can restore them
         * after the holder was used for a received message.
         */
        val titleColors = title.textColors
        val dateColors = date.textColors

        val tripPanel: View = content.findViewById(R.id.attached_trip)
        val route: TextView = tripPanel.findViewById(R.id.route)
        val status: TextView = tripPanel.findViewById(R.id.status)
        val dateTime: TextView = tripPanel.findViewById(R.id.date_time)

        /**
         * Fonts are applied once per created holder, not on each bind.
         */
        init {
            FontManager.applyRegularTo(title, date, dateTime, status)

            FontManager.applyBoldTo(route)
        }
    }

    inner class ServiceMessageHolder(itemView: View) : ContentHolder(itemView) {
        val text: TextView = content.findViewById(R.id.text)

        init {
            FontManager.applyMediumTo(text)
        }
    }
}
