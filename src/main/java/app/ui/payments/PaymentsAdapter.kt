/*
 * Shows order payments in a RecyclerView, with one row per payment holding a price and a
 * description. updatePayments swaps the list and uses DiffUtil to send item changes.
 * setHighlightColor recolors every row, and onBindViewHolder reads both the current list and the
 * color. Each holder keeps its views' original text colors so they can be restored once the
 * highlight is cleared.
 */
package app.ui.payments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.text.StringUtils
import app.ui3.FontManager
import app.wear.ViewUtils
import com.priravik.base.R
import com.priravik.priravik.struct.OrderPayment

class PaymentsAdapter(payments: List<OrderPayment>) : RecyclerView.Adapter<PaymentsAdapter.PaymentViewHolder>() {

    @ColorInt
    private var highlightColor: Int? = null
    private var payments = payments

    override fun onBindViewHolder(holder: PaymentViewHolder, position: Int) {
        val payment = payments[position]

        // Only a positive price is shown; a price of 0 or below hides the price view.
        if (payment.price > 0) {
            ViewUtils.show(holder.priceView)
            holder.priceView.text = payment.priceString
        } else {
            ViewUtils.hide(holder.priceView)
        }

        val description = payment.description
        if (description == null || StringUtils.isEmpty(description)) {
            // The text is cleared before hiding so a recycled row never keeps the previous
            // payment's description.
            holder.descriptionView.text = ""
            ViewUtils.hideEmpty(holder.descriptionView)
        } else {
            holder.descriptionView.text = description
            ViewUtils.show(holder.descriptionView)
        }

        // When the color is null, the default text colors are restored.
        highlightColor?.let {
            holder.priceView.setTextColor(it)
            holder.descriptionView.setTextColor(it)
        } ?: run {
            holder.priceView.setTextColor(holder.defaultPriceColors)
            holder.descriptionView.setTextColor(holder.defaultDescriptionColors)
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.order_payment_item, parent, false)
        return PaymentViewHolder(view)
    }

    fun setHighlightColor(highlightColor: Int?) {
        this.highlightColor = highlightColor
        // A color change touches every row, so the whole list is rebound instead of diffed.
        notifyDataSetChanged()
    }

    fun updatePayments(payments: List<OrderPayment>) {
        // Both terms are true exactly when one list is empty and the other is not, for example 0
        // items going to 3 or 2 going to 0; in that case a full refresh follows the diff.
        val notifyDataSetChanged = ((itemCount == 0) != payments.isEmpty()) || ((itemCount != 0) == payments.isEmpty())
        // The diff has to be computed before the list is replaced, because the callback reads the
        // old list.
        val diffResult = DiffUtil.calculateDiff(PaymentsDiffCallback(this.payments, payments))

        this.payments = payments.toMutableList()

        diffResult.dispatchUpdatesTo(this)
        if (notifyDataSetChanged) {
            notifyDataSetChanged()
        }
    }

    override fun getItemCount() = payments.size

    class PaymentsDiffCallback(private val oldOffers: List<OrderPayment>,
                               private val newOffers: List<OrderPayment>)  : DiffUtil.Callback() {

        override fun getOldListSize() = oldOffers.size

        override fun getNewListSize() = newOffers.size

        /**
         * Items are matched by equality, the same test used for contents, so a payment whose
         * fields changed counts as removed and inserted rather than updated.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) = oldOffers[oldItemPosition] == newOffers[newItemPosition]

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) = oldOffers[oldItemPosition] == newOffers[newItemPosition]
    }

    class PaymentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val priceView: TextView = itemView.findViewById<TextView>(R.id.Price)
        val descriptionView: TextView = itemView.findViewById<TextView>(R.id.Description)
        /**
         * These are captured at creation, before any highlight is applied, so they hold the
         * layout's original colors.
         */
        val defaultPriceColors = priceView.textColors
        val defaultDescriptionColors = descriptionView.textColors

        init {
            FontManager.applyTypefaceRecursively(priceView)
            FontManager.applyRegularTo(descriptionView)
        }

    }
}
