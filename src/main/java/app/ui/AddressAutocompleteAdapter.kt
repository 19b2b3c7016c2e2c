/*
 * Shows address suggestions for a route point in a RecyclerView. Position 0 is always a "select on
 * map" search row, position 1 is an order-without-address row when hasHeader is set, and the
 * points follow, or one not-found row when the list is empty. setData replaces the points,
 * selected id and search query and redraws every row, and binding uses the query to highlight
 * matches in titles. getItemCount, getItemViewType and getPoint all depend on the same row
 * offsets, so they must change together. Taps go out through Listener: a point for address rows,
 * null for the search row, and a new service point for the header row.
 */
package app.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui2.AppUtils
import app.ui3.FontManager
import app.wear.gone
import app.wear.visible
import com.priravik.base.R
import com.priravik.priravik.struct.OrderWithoutAddressServicePoint
import com.priravik.priravik.struct.RoutePointResponse
import com.priravik.priravik.struct.ServiceRoutePoint
import java.util.Locale

class AddressAutocompleteAdapter(
    context: Context,
    selectedId: Int?,
    private val hasHeader: Boolean,
    points: List<RoutePointResponse>?,
    private val listener: Listener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts null and is set from init through setData; it is passed to getTitle when titles and
     * icon letters are built.
     */
    var selectedId: Int? = null
        private set
    /**
     * The adapter's own list: setData clears it and copies the caller's points into it, so later
     * changes to the caller's list do not show here.
     */
    private var points: MutableList<RoutePointResponse>? = null
    private var query: String = ""

    init {
        // This init comes after the property initializers, so the values setData assigns are not
        // reset to their defaults afterwards.
        setData(selectedId, points, "")
    }

    // Position 0 is the search row; with a header, position 1 is the order-without-address row.
    private fun getPoint(position: Int): RoutePointResponse? {
        // Example: with a header, position 2 maps to points[0]; without one, position 1 does.
        // Header and search positions give negative indexes, and getOrNull turns those into null.
        val pos = if (hasHeader) position - 2 else position - 1
        return if (points != null) points!!.getOrNull(pos) else null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ADDRESS -> {
                val v = LayoutInflater.from(parent.context).inflate(addressLayout, parent, false)
                AddressViewHolder(v).also { holder ->
                    v.setOnClickListener {
                        // adapterPosition can be NO_POSITION while the list is changing, and that
                        // case is skipped.
                        val index = holder.adapterPosition
                        if (index != RecyclerView.NO_POSITION) {
                            getPoint(index)?.let {
                                listener.onPointSelected(it, true)
                            }
                        }
                    }
                }
            }
            SEARCH -> {
                val v = LayoutInflater.from(parent.context).inflate(searchLayout, parent, false)
                SearchViewHolder(v).also { holder ->
                    v.setOnClickListener {
                        val index = holder.adapterPosition
                        // Sends a null selection when the row is at position 0, or whenever there
                        // are no points, even if the position is unresolved.
                        if (points.isNullOrEmpty() || index == 0)
                            listener.onPointSelected(null, true)
                    }
                }
            }
            NOT_FOUND ->
                NotFoundViewHolder(LayoutInflater.from(parent.context).inflate(notFoundLayout, parent, false))
            ORDER_WITHOUT_ADDRESS -> {
                val v = LayoutInflater.from(parent.context).inflate(orderWithoutAddressLayout, parent, false)
                OrderWithoutAddressViewHolder(v).also {
                    v.setOnClickListener {
                        // A new service point is built on each tap from the localized string
                        // resource.
                        val servicePoint =
                            OrderWithoutAddressServicePoint(v.context.getString(R.string.OrderWithoutAddress))
                        listener.onServicePointSelected(servicePoint)
                    }
                }
            }
            else -> {
                // Unknown view types fall back to a search row with the same click behaviour. The
                // not-found row gets no click listener.
                val v = LayoutInflater.from(parent.context).inflate(searchLayout, parent, false)
                SearchViewHolder(v).also { holder ->
                    v.setOnClickListener {
                        val index = holder.adapterPosition
                        if (points.isNullOrEmpty() || index == 0)
                            listener.onPointSelected(null, true)
                    }
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val type = getItemViewType(position)
        when (type) {
            ADDRESS -> {
                val addressHolder = holder as? AddressViewHolder ?: return
                val point = getPoint(position) ?: return

                // orEmpty keeps highlightMatch from getting a null title.
                addressHolder.titleView.text =
                    AppUtils.highlightMatch(point.getTitle(selectedId).orEmpty(), query)

                val secondaryText = point.getDescription(true)
                if (secondaryText.isNullOrEmpty())
                    addressHolder.subtitleView.gone()
                else
                    addressHolder.subtitleView.visible()
                // The text is set even when the view is hidden, so a recycled row never keeps an
                // old subtitle.
                addressHolder.subtitleView.text = point.getDescription(true)

                val markerColor = point.color
                // Color.parseColor throws on strings it cannot parse. The background is tinted
                // only if it is a GradientDrawable; otherwise the icon keeps its colour.
                if (!markerColor.isNullOrEmpty()) {
                    addressHolder.iconView.visible()
                    (addressHolder.iconView.background?.current as? GradientDrawable)?.setColor(
                        Color.parseColor(point.color)
                    )
                    // Shows the title's first character, uppercased in the default locale; a null
                    // or empty title gives empty text.
                    addressHolder.iconView.text =
                        (point.getTitle(selectedId)?.getOrNull(0) ?: "")
                            .toString().uppercase(Locale.getDefault())
                } else
                    addressHolder.iconView.gone()
            }
            SEARCH -> {
                val searchHolder = holder as? SearchViewHolder ?: return
                searchHolder.titleView.setText(R.string.select_address_on_map)
                searchHolder.titleView.gravity = Gravity.CENTER
            }
        }
    }

    override fun getItemCount(): Int {
        // Example: 3 points with a header gives 3 + 1 + 1 = 5 rows. An empty list counts as 1 for
        // the not-found row, so 3 rows with a header and 2 without.
        val count = points?.size?.takeIf { it > 0 } ?: 1
        return count + 1 + if (hasHeader) 1 else 0
    }

    /**
     * With an empty list, the not-found row is at position 1 without a header or at 2 with one.
     * Higher positions only exist when there are points.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> SEARCH
            1 ->
                if (hasHeader) ORDER_WITHOUT_ADDRESS
                else if (points?.isEmpty() == true) NOT_FOUND
                else ADDRESS
            2 ->
                if (points?.isEmpty() == true) NOT_FOUND
                else ADDRESS
            else -> ADDRESS
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(
        selectedId: Int?,
        points: List<RoutePointResponse>?,
        query: String
    ) {
        // The list is created once and then reused, so setData only clears and refills it.
        if (this.points == null)
            this.points = mutableListOf()
        this.points?.clear()
        if (points != null)
            this.points?.addAll(points)

        this.selectedId = selectedId
        this.query = query
        // The whole list is redrawn because the row types and offsets can change with the point
        // count.
        notifyDataSetChanged()
    }

    interface Listener {
        fun onServicePointSelected(servicePoint: ServiceRoutePoint)

        fun onPointSelected(point: RoutePointResponse?, delayed: Boolean)
    }

    /**
     * Fonts are applied once when the holder is created, not on every bind.
     */
    inner class AddressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iconView: TextView = itemView.findViewById<View>(R.id.icon_item_autocomplete) as TextView
        val titleView: TextView = itemView.findViewById<View>(R.id.title_item_autocomplete) as TextView
        val subtitleView: TextView = itemView.findViewById<View>(R.id.subtitle_item_autocomplete) as TextView

        init {
            FontManager.applyRegularFont(titleView, subtitleView, iconView)
        }
    }

    inner class NotFoundViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val contentView: TextView = itemView.findViewById<View>(R.id.tvContent) as TextView

        init {
            FontManager.applyRegularFont(contentView)
        }
    }

    inner class OrderWithoutAddressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val contentView: TextView = itemView.findViewById<View>(R.id.tvContent) as TextView

        init {
            FontManager.applyRegularFont(contentView)
        }
    }

    inner class SearchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById<View>(R.id.title_item_autocomplete) as TextView

        init {
            FontManager.applyRegularFont(titleView)
        }
    }

    companion object {
        /**
         * View type ids returned by getItemViewType and matched in onCreateViewHolder and
         * onBindViewHolder.
         */
        private const val ADDRESS = 0
        private const val SEARCH = 1
        private const val NOT_FOUND = 2
        private const val ORDER_WITHOUT_ADDRESS = 3

        private val addressLayout = R.layout.item_address_on_map
        private val notFoundLayout = R.layout.item_address_not_found
        private val searchLayout = R.layout.item_search_on_map
        private val orderWithoutAddressLayout = R.layout.item_order_without_address
    }
}
