/*
 * Feeds a RecyclerView with a list of emergency phones, optionally followed by one trailing "add"
 * row. Row type 0 shows a phone and type 1 is the add row, which always sits at index phones.size.
 * Clicks on a row, its delete button or the add row are forwarded to the Listener. updatePhones
 * replaces the data and redraws everything.
 */
package app.contacts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui3.FontManager
import com.priravik.base.R
import com.priravik.priravik.feature.phones.PhoneFormatter
import com.priravik.priravik.struct.EmergencyPhone

class EmergencyPhonesAdapter(list: List<EmergencyPhone>?, showAddItem: Boolean, phoneFormatter: PhoneFormatter, private val listener: Listener) : RecyclerView.Adapter<EmergencyPhonesAdapter.ViewHolder>() {
    /**
     * A null list is treated as empty. These are vars so updatePhones can swap them.
     */
    private var phones: List<EmergencyPhone> = list ?: arrayListOf()
    private var showAddItem: Boolean = showAddItem
    private var phoneFormatter: PhoneFormatter = phoneFormatter

    /**
     * Only phone rows need binding; the add row's click is wired once in onCreateViewHolder.
     * Listeners are reset on each bind, so a recycled holder reports the phone now at its
     * position. The cast relies on onCreateViewHolder creating PhoneViewHolder for type 0.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when(getItemViewType(position)) {
            0 -> {
                val viewHolder = holder as PhoneViewHolder
                val phone = phones[position]
                viewHolder.itemView.setOnClickListener { listener.onPhoneClicked(phone) }
                viewHolder.subtitleView.setText(phoneFormatter.format(phone.phone))
                viewHolder.titleView.setText(phone.name)
                viewHolder.deleteButton.setOnClickListener{ listener.onPhoneDeleteClicked(phone) }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder: ViewHolder
        if (viewType == 1) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_add_phone, parent, false)
            view.setOnClickListener{ listener.onAddClicked() }
            holder = AddPhoneViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_emergency_phone, parent, false)
            holder = PhoneViewHolder(view)
        }
        return holder
    }

    override fun getItemCount(): Int {
        // For example, with 3 phones and showAddItem true the count is 4.
        return phones.size + if (showAddItem) 1 else 0
    }

    override fun getItemViewType(position: Int): Int {
        // With the 3-phone example, position 3 is the add row and positions 0 to 2 are phones.
        // When showAddItem is false, every position is type 0.
        return if(position == phones.size && showAddItem) 1 else 0
    }

    open class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class PhoneViewHolder(itemView: View) : ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.phone_title)
        val subtitleView: TextView = itemView.findViewById(R.id.phone_subtitle)
        val deleteButton: ImageView = itemView.findViewById(R.id.phone_delete)

        init {
            FontManager.applyMediumTo(titleView)
            FontManager.applyRegularTo(subtitleView)
        }
    }

    inner class AddPhoneViewHolder(itemView: View) : ViewHolder(itemView) {
        init {
            FontManager.applyRegularTo(itemView.findViewById(R.id.add_phone_title))
        }
    }

    /**
     * Replaces the whole list and add-row flag, then rebinds every row with no item-level
     * animations.
     */
    fun updatePhones(list: List<EmergencyPhone>?, showAddItem: Boolean) {
        this.phones = list ?: arrayListOf()
        this.showAddItem = showAddItem
        notifyDataSetChanged()
    }

    interface Listener {
        fun onAddClicked()
        fun onPhoneClicked(phone: EmergencyPhone)
        fun onPhoneDeleteClicked(phone: EmergencyPhone)
    }
}
