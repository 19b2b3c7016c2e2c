/*
 * Shows a list of tariffs as rows with a title, optional subtitle, price or fallback minimum
 * price, feed time, an info button and a checkbox. setItems swaps in a whole new list, and each
 * bind reads its row by position to set text, visibility and selection styling. Click listeners
 * are attached once per holder when it is created. At click time they look up the item by the
 * holder's current adapter position and pass it to the optional TariffListener. Binding, counting
 * and clicks all read the same items list, so replace it only through setItems, which notifies the
 * adapter.
 */
package tariff

import android.content.pm.PackageManager
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui2.AppUtils
import app.ui3.FontManager
import app.wear.CommonUtils
import app.wear.ViewUtils
import com.priravik.base.R
import com.priravik.tools.ViewExtension
import listener.DebouncedClickListener

class TariffAdapter(
    private val listener: TariffListener?
) : RecyclerView.Adapter<TariffAdapter.TariffViewHolder>() {

    /**
     * Receives the bound item of the clicked row: onItemClick for a tap anywhere on the row,
     * onInfoClick for the info view.
     */
    interface TariffListener {
        fun onItemClick(tariff: TariffItem)
        fun onInfoClick(tariff: TariffItem)
    }

    data class TariffItem(
        val id: Int,
        val title: String?,
        val subtitle: String?,
        val price: String?,
        val minPrice: String?,
        val feedTime: String?,
        val isSelected: Boolean,
        val isMultiply: Boolean,
        val isDescriptionEnabled: Boolean
    )

    private var items = listOf<TariffItem>()

    /**
     * Replaces the whole list without diffing, so every visible row is rebound.
     */
    fun setItems(newItems: List<TariffItem>) {
        items = newItems
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: TariffViewHolder, position: Int) {
        val context = holder.itemView.context

        // getOrNull yields null for a position outside the list instead of throwing, and the
        // binding below reads every field through a nullable item.
        val item = items.getOrNull(position)

        updateSelectionState(CommonUtils.unboxBoolean(item?.isSelected), CommonUtils.unboxBoolean(item?.isMultiply), holder)
        FontManager.applyRegularTo(holder.priceView)
        holder.titleView.text = item?.title
        holder.subtitleView.text = item?.subtitle
        // The subtitle is hidden when it is null, empty or whitespace only.
        ViewUtils.setVisible(holder.subtitleView, !item?.subtitle.isNullOrBlank())

        // The details button is only offered where a WebView is available
        if ((AppUtils.isWebViewSupported(context) && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WEBVIEW))
            || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // The info view needs both the WebView condition above and the item's own flag,
            // otherwise it is hidden.
            if (CommonUtils.unboxBoolean(item?.isDescriptionEnabled)) {
                ViewUtils.show(holder.infoView)
                holder.infoView.contentDescription = context.getString(R.string.TariffDetails)
            } else {
                ViewUtils.hide(holder.infoView)
            }
        } else {
            ViewUtils.hide(holder.infoView)
        }

        // A non-empty price wins, and feed time shows only beside it. Otherwise feed time is
        // hidden and minPrice is shown if not blank. For example, with price "" and minPrice "from
        // 5", the price view reads "from 5". Price is tested with isEmpty and minPrice with
        // isBlank, so a whitespace price still counts as present.
        val price = item?.price
        if (price != null && !price.isEmpty()) {
            ViewUtils.show(holder.priceView)
            holder.priceView.text = item?.price

            val feedTime = item?.feedTime
            if (feedTime != null && !feedTime.isEmpty()) {
                holder.feedTimeView.text = item?.feedTime
                ViewUtils.show(holder.feedTimeView)
            } else {
                ViewUtils.hide(holder.feedTimeView)
            }

        } else {
            ViewUtils.hide(holder.feedTimeView)
            val minPrice = item?.minPrice
            if (minPrice != null && !minPrice.isBlank()) {
                holder.priceView.text = item?.minPrice
                ViewUtils.show(holder.priceView)
            } else {
                ViewUtils.hide(holder.priceView)
            }
        }
        // Widths only grow, so the columns keep their size across recycled rows
        holder.priceView.measure(0, 0)
        // measure(0, 0) passes an unspecified spec, giving the text's natural width. With minWidth
        // 0 and text 80 px wide, minWidth becomes 80, and a later 60 px text leaves it at 80.
        holder.priceView.minWidth = Math.max(holder.priceView.minWidth, holder.priceView.measuredWidth)

        holder.feedTimeView.measure(0, 0)
        holder.feedTimeView.minWidth = Math.max(holder.feedTimeView.minWidth, holder.feedTimeView.measuredWidth)

        // Invisible rather than gone, so the divider still takes its space in every row.
        ViewUtils.invisible(holder.divider)
    }

    /**
     * The checkbox shows only for multiply rows. A selected single row is unchecked and gets the
     * selector background, primary price style and bold title. An unselected row is unchecked, has
     * no background and uses the secondary price style and regular title. A selected multiply row
     * is only checked, and its background and fonts are left untouched.
     */
    private fun updateSelectionState(selected: Boolean, multiply: Boolean, holder: TariffViewHolder) {
        ViewUtils.setVisible(holder.checkBox, multiply)
        if (selected) {
            holder.checkBox.setChecked(multiply)
            if (!multiply) {
                holder.checkBox.setChecked(false)
                ViewExtension.setBackground(
                    holder.itemView,
                    ContextCompat.getDrawable(
                        holder.itemView.getContext(),
                        R.drawable.selector
                    )
                )
                TextViewCompat.setTextAppearance(holder.priceView, R.style.TextViewStyle)
                FontManager.applyBoldTo(holder.titleView)
            }
        } else {
            holder.checkBox.setChecked(false)
            ViewExtension.setBackground(holder.itemView, null)
            TextViewCompat.setTextAppearance(holder.priceView, R.style.TextViewStyleSecondary)
            FontManager.applyRegularTo(holder.titleView)
        }
    }

    /**
     * Payloads are ignored, and every partial update does a full rebind.
     */
    override fun onBindViewHolder(holder: TariffViewHolder, position: Int, payloads: List<Any>) {
        onBindViewHolder(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TariffViewHolder {
        val view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tariff, parent, false)
        val holder = TariffViewHolder(view)

        // Listeners are created once per holder and reused across binds, so they read
        // adapterPosition when clicked instead of capturing a position.
        holder.infoView.setOnClickListener(object : DebouncedClickListener(1000) {
            public override fun onDebouncedClick(view: View) {
                val position = holder.adapterPosition
                // NO_POSITION means the holder no longer maps to a row, so the click is dropped,
                // and getOrNull also guards a stale index.
                if (position != RecyclerView.NO_POSITION) {
                    val item = items.getOrNull(position)
                    if (item != null) {
                        listener?.onInfoClick(item)
                    }
                }
            }
        })

        holder.itemView.setOnClickListener { view ->
            onItemClick(holder, view)
        }

        return holder
    }

    /**
     * Uses the same position lookup as the info click, but without the debounce wrapper.
     */
    private fun onItemClick(holder: TariffViewHolder, view: View) {
        val position = holder.adapterPosition
        if (position != RecyclerView.NO_POSITION) {
            val item = items.getOrNull(position)
            if (item != null) {
                listener?.onItemClick(item)
            }
        }
    }

    public override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Views are looked up once per holder, and the init font is reapplied to the price view on
     * every bind.
     */
    inner class TariffViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.tariff_title)
        val subtitleView: TextView = itemView.findViewById(R.id.tariff_subtitle)
        val infoView: View = itemView.findViewById(R.id.tariff_info)
        val checkBox: CheckBox = itemView.findViewById(R.id.tariff_checked)
        val priceView: TextView = itemView.findViewById(R.id.tariff_price)
        val feedTimeView: TextView = itemView.findViewById(R.id.tariff_feed_time)
        val divider: View = itemView.findViewById(R.id.item_divider)

        init {
            FontManager.applyRegularTo(subtitleView, priceView)
        }
    }
}
