/*
 * Binds price breakdown items to rows of title, subtitle and value. Title and subtitle are
 * rendered from HTML and hidden when empty. The value is built by AppUtils.buildPremiumText, and
 * fonts are set once per holder.
 */
package app.pricedetails

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui2.AppUtils
import app.ui2.ContextUtils
import app.ui3.FontManager
import app.wear.ViewUtils
import com.priravik.base.R
import com.priravik.priravik.struct.PriceDetailsItem
import com.priravik.tools.StringExtension

class PriceDetailsAdapter(private val context: Context, private var items: List<PriceDetailsItem>)
    : RecyclerView.Adapter<PriceDetailsAdapter.PriceDetailsViewHolder>() {

    class PriceDetailsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.tvTitle)
        val subtitleView: TextView = itemView.findViewById(R.id.tvSubtitle)
        val valueView: TextView = itemView.findViewById(R.id.tvValue)

        /**
         * Fonts are applied once here rather than on each bind, since holders are reused across
         * items.
         */
        init {
            FontManager.applyRegularTo(titleView, subtitleView)
            FontManager.applyBoldTo(valueView)
        }
    }

    override fun onBindViewHolder(holder: PriceDetailsViewHolder, position: Int) {
        val item = items[position]

        // Null title or subtitle becomes an empty string, which the visibility checks below then
        // hide.
        holder.titleView.text = StringExtension.fromHtml(item.title ?: "")
        holder.subtitleView.text = StringExtension.fromHtml(item.subtitle ?: "")
        // The current text size is converted from pixels to dp before being passed to the builder;
        // the result is set as a spannable.
        holder.valueView.setText(AppUtils.buildPremiumText(context, item.value
                ?: "", ContextUtils.pxToDp(context, holder.valueView.textSize)),
                TextView.BufferType.SPANNABLE)

        // Both branches are needed because a recycled holder may still be hidden from the previous
        // item bound to it.
        if (holder.titleView.text.isNullOrEmpty()) {
            ViewUtils.hide(holder.titleView)
        } else {
            ViewUtils.show(holder.titleView)
        }

        if (holder.subtitleView.text.isNullOrEmpty()) {
            ViewUtils.hide(holder.subtitleView)
        } else {
            ViewUtils.show(holder.subtitleView)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PriceDetailsViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_price_details, parent, false)
        return PriceDetailsViewHolder(v)
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
