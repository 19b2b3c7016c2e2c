package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.priravik.base.R
import com.priravik.priravik.struct.BankCard

/**
 * The bank cards bound to a payment account. With selection enabled each card has a check that
 * makes it the default (active) card or clears it, and a last row binds a new card; every card can
 * be deleted. While a selection is being saved (setLoading) the checks take no taps.
 */
class CardsAdapter(
    cards: List<BankCard>?,
    private val selectionEnabled: Boolean,
    private val listener: Listener
) : RecyclerView.Adapter<CardsAdapter.CardViewHolder>() {

    interface Listener {
        fun onCardsChanged()
        fun onDeleteCard(card: BankCard)
        fun onCardSelected(cardId: Long, selected: Boolean)
    }

    private var cards: List<BankCard> = cards ?: emptyList()
    private var loading = false

    fun setCards(cards: List<BankCard>) {
        this.cards = cards
        notifyDataSetChanged()
    }

    fun setLoading(loading: Boolean) {
        this.loading = loading
        notifyDataSetChanged()
    }

    override fun getItemCount() = cards.size + if (selectionEnabled) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder =
        CardViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_bank_card, parent, false))

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        val card = cards.getOrNull(position) ?: return bindAddRow(holder)
        holder.itemView.setOnClickListener(null)
        holder.delete.visibility = View.VISIBLE
        holder.title.text = card.maskedPan
        holder.subtitle.text = card.name
        holder.subtitle.visibility = if (card.name.isNullOrEmpty()) View.GONE else View.VISIBLE
        holder.check.visibility = if (selectionEnabled) View.VISIBLE else View.GONE
        holder.check.setOnCheckedChangeListener(null)
        holder.check.isChecked = card.isActive
        holder.check.isEnabled = !loading
        holder.check.setOnClickListener {
            // The check shows the saved state until the answer comes back with the new cards.
            holder.check.isChecked = card.isActive
            card.bindingId?.let { listener.onCardSelected(it, !card.isActive) }
        }
        holder.delete.setOnClickListener { listener.onDeleteCard(card) }
    }

    private fun bindAddRow(holder: CardViewHolder) {
        holder.title.setText(R.string.create_bind_card)
        holder.subtitle.visibility = View.GONE
        holder.check.visibility = View.GONE
        holder.delete.visibility = View.GONE
        holder.itemView.setOnClickListener { listener.onCardsChanged() }
    }

    class CardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.card_title)
        val subtitle: TextView = itemView.findViewById(R.id.card_subtitle)
        val check: CheckBox = itemView.findViewById(R.id.card_check)
        val delete: ImageView = itemView.findViewById(R.id.card_delete)
    }
}
