/*
 * Shows a list of trips in a RecyclerView, one card per trip, filling the card's header, route
 * rows, price block and bottom status line from either a Status typed COMMON_TRIP or a
 * ShortDorteNex typed SHORT_JOINT_TRIP. Every element is wrapped in TripItem, and its isActive()
 * result picks between two arrangements of the same card: date, status text and price, or a
 * three-dot menu with a bottom status line. onBindViewHolder calls four binders per type in a
 * fixed order, and each binder both shows and hides its views because holders are reused. User
 * actions go out through TripActionListener: row taps, menu openings, repeat and return-route
 * requests, and deletion after a confirmation dialog. updateItems swaps in a new list with
 * DiffUtil, also comparing a city id, and reports whether anything changed.
 */
package com.priravik.priravik.ui.adapters

import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.view.ContextMenu
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.PopupMenu
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView

import app.ui3.FontManager
import app.ui2.AppUtils
import app.ui2.DialogCallbackAdapter
import app.ui2.DialogFactory
import app.ui2.ThemeHandler
import helpers.resolveThemeAttribute
import app.model.BaseTypedItem
import app.ui.payments.PaymentsAdapter
import utils.hide
import utils.isVisible
import utils.setVisible
import utils.show
import utils.unboxBoolean

import com.priravik.base.R
import com.priravik.priravik.struct.ShortDorteNex
import com.priravik.priravik.struct.TripType
import com.priravik.priravik.struct.status.Status
import com.priravik.tools.StringExtension

import trips.TripsDiffCallback

/**
 * context supplies the strings, colors, drawables and route-row inflation used while binding;
 * cityId is kept so updateItems can give TripsDiffCallback both the previous and the new value.
 */
class TripsAdapter(
    private val context: Context,
    private val listener: TripActionListener?,
    trips: List<BaseTypedItem>?,
    private var cityId: Int
) : RecyclerView.Adapter<TripsAdapter.TripViewHolder>(), View.OnCreateContextMenuListener {

    /**
     * Wraps each list element so ids, titles and the active flag are read the same way for both
     * trip types.
     */
    data class TripItem(private val trip: BaseTypedItem) {
        /**
         * Returns the trip's end time, which getItemId hands to RecyclerView as the stable id, so
         * two trips with the same end time share an id.
         */
        fun getId(): Long {
            return trip.getEndTime()
        }

        fun getTripCode(): String? {
            return trip.getTitle()
        }
        fun getTrip(): BaseTypedItem {
            return trip
        }

        /**
         * Returns the opposite of the wrapped item's isActive(); every binder in this adapter
         * branches on this result, not on the wrapped value.
         */
        fun isActive(): Boolean {
            return !trip.isActive()
        }
    }

    /**
     * Callbacks for user actions, plus two lookups used while binding: getStatusText feeds the
     * header status line of both trip types, and getRoutePointStyle is passed to each status route
     * point's getAddress.
     */
    interface TripActionListener {
        fun onTripClick(trip: BaseTypedItem?)
        fun onRepeatTrip(trip: BaseTypedItem, isCloneRequest: Boolean)
        fun onTripMenuOpened(trip: BaseTypedItem?)
        fun onDeleteTrip(trip: BaseTypedItem)
        fun getStatusText(trip: BaseTypedItem?): CharSequence?
        fun getRoutePointStyle(trip: BaseTypedItem?): Int?
    }
    /**
     * Empty when trips is null; only updateItems replaces it, always as a whole new list.
     */
    private var items = trips?.map { TripItem(it) }?.toMutableList() ?: mutableListOf()

    init {
        // RecyclerView uses the ids from getItemId to match holders to items across updates.
        setHasStableIds(true)
    }

    /**
     * Returns part1 unchanged when part0 is null or empty, part0 alone when part1 is empty, and
     * otherwise part0, a space, the Slash string, a space, then part1; for example ("12:30",
     * "Done") gives "12:30", the Slash string and "Done" joined by spaces.
     */
    private fun joinWithSlash(part0: String?, part1: String?): String? {
        var result: String? = part1
        if (!part0.isNullOrEmpty()) {
            result = part0
            if (!part1.isNullOrEmpty()) {
                result += " ${context.getString(R.string.Slash)} $part1"
            }
        }
        return result
    }

    /**
     * In the active state the header shows date and status and the menu is hidden; in the other
     * state the menu replaces the whole header.
     */
    private fun bindJointDateAndStatus(holder: TripViewHolder, item: TripItem, trip: ShortDorteNex) {
        if (item.isActive()) {
            holder.menuButton.hide()
            // A null date is parsed as an empty string, so the date line is shown only when the
            // parsed text has characters.
            val tripDate: CharSequence? = StringExtension.fromHtml(trip.date ?: "")
            var dateIsVisible = false
            if (tripDate != null && tripDate.isNotEmpty()) {
                holder.dateText.text = tripDate
                TextViewCompat.setTextAppearance(holder.dateText,
                    when {
                        item.isActive() -> R.style.ActiveTripDateStyle
                        ThemeHandler.getInstance().isDarkTheme -> R.style.Text_Normal
                        else -> R.style.TripDateStyle
                    }
                )
                holder.dateText.show()
                dateIsVisible = true
            }
            if (!dateIsVisible) {
                holder.dateText.hide()
            }
            // The status text comes from the listener, not from the trip; with no listener it
            // stays hidden.
            val statusText: CharSequence? = listener?.getStatusText(item.getTrip())
            var statusIsVisible = false
            if (statusText != null && statusText.isNotEmpty()) {
                holder.statusText.show()
                TextViewCompat.setTextAppearance(holder.statusText,
                    when {
                        item.isActive() -> R.style.ActiveTripStatusStyle
                        ThemeHandler.getInstance().isDarkTheme -> R.style.Text_Title_2
                        else -> R.style.TripStatusStyle
                    }
                )
                holder.statusText.text = statusText
                statusIsVisible = true
            }
            if (!statusIsVisible) {
                holder.statusText.hide()
            }
            // The divider frame is shown only when at least one header text ended up visible; `or`
            // evaluates both checks.
            if (holder.dateText.isVisible() or holder.statusText.isVisible()) {
                holder.headerDividerView.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        when {
                            !item.isActive() && ThemeHandler.getInstance().isDarkTheme -> R.color.WhiteDivider
                            else -> R.color.BlackDivider
                        }
                    )
                )
                holder.headerDividerFrame.show()
            } else {
                holder.headerDividerFrame.hide()
            }
        } else {
            holder.menuButton.show()
            // Set on every bind so the popup gets this bind's item; the click listener from the
            // previous bind is replaced.
            holder.menuButton.setOnClickListener { v -> showDorteNexMenu(holder, item, v) }
            holder.dateText.hide()
            holder.statusText.hide()
            holder.headerDividerFrame.hide()
        }
    }

    /**
     * Same header logic for a Status, except the date line needs both dateEx and date to be
     * non-empty, while only date is displayed.
     */
    private fun bindStatusDateAndStatus(holder: TripViewHolder, item: TripItem, status: Status) {
        if (item.isActive()) {
            if (!status.dateEx.isNullOrEmpty() && !status.date.isNullOrEmpty()) {
                holder.dateText.text = StringExtension.fromHtml(status.date ?: "")
                TextViewCompat.setTextAppearance(holder.dateText, if (item.isActive()) R.style.ActiveTripDateStyle else R.style.TripDateStyle)
                holder.dateText.show()
            } else {
                holder.dateText.hide()
            }
            var statusVisible = false
            val statusText: CharSequence? = listener?.getStatusText(item.getTrip())
            if (!statusText.isNullOrEmpty()) {
                holder.statusText.text = statusText
                TextViewCompat.setTextAppearance(holder.statusText, if (item.isActive()) R.style.ActiveTripStatusStyle else R.style.TripStatusStyle)
                holder.statusText.show()
                statusVisible = true
            }
            if (!statusVisible) {
                holder.statusText.hide()
            }
            if (holder.dateText.isVisible() or holder.statusText.isVisible()) {
                holder.headerDividerView.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        when {
                            !item.isActive() && ThemeHandler.getInstance().isDarkTheme -> R.color.WhiteDivider
                            else -> R.color.BlackDivider
                        }
                    )
                )
                holder.headerDividerFrame.show()
            } else {
                holder.headerDividerFrame.hide()
            }
            holder.menuButton.hide()
        } else {
            holder.dateText.hide()
            holder.statusText.hide()
            holder.headerDividerFrame.hide()
            holder.menuButton.show()
            // Passes the status so showStatusMenu can read hasReturnRoute for the back_route item.
            holder.menuButton.setOnClickListener { v -> showStatusMenu(holder, status, item, v) }
        }
    }

    /**
     * Fills the bottom line with the status date and short display status, as joined by
     * joinWithSlash, only for items whose isActive() is false.
     */
    private fun bindStatus(holder: TripViewHolder, item: TripItem, status: Status) {
        if (!item.isActive()) {
            val details = joinWithSlash(status.date, status.getDisplayStatusShort())
            if (!details.isNullOrEmpty()) {
                holder.bottomStatusText.text = details
                holder.bottomStatusText.show()
            } else {
                holder.bottomStatusText.hide()
            }
            when {
                // A positive review wins over a negative one; with neither, the icon is cleared
                // and hidden so a reused holder shows no stale icon.
                !status.positiveReview.isNullOrEmpty() -> {
                    holder.voteIcon.setImageResource(R.drawable.ic_thumb_up_grey600_18dp)
                    holder.voteIcon.show()
                }
                !status.negativeReview.isNullOrEmpty() -> {
                    holder.voteIcon.setImageResource(R.drawable.ic_thumb_down_grey600_18dp)
                    holder.voteIcon.show()
                }
                else -> {
                    holder.voteIcon.setImageDrawable(null)
                    holder.voteIcon.hide()
                }
            }
        } else {
            holder.bottomStatusText.hide()
            holder.voteIcon.hide()
        }
    }

    /**
     * Joint-trip version of the bottom line, built from details.time and statusShort.
     */
    private fun bindDetails(holder: TripViewHolder, item: TripItem, trip: ShortDorteNex) {
        if (!item.isActive()) {
            val details = joinWithSlash(trip.details?.time,trip.statusShort)
            if (!details.isNullOrEmpty()) {
                holder.bottomStatusText.text = details
                holder.bottomStatusText.show()
            } else {
                holder.bottomStatusText.hide()
            }
        } else {
            holder.bottomStatusText.hide()
        }
        // Joint trips never show a review icon, in either state.
        holder.voteIcon.hide()
    }

    /**
     * Price block for joint trips: only the title and subtitle of priceDetails are used, never a
     * payment list.
     */
    private fun bindJointPrice(holder: TripViewHolder, item: TripItem, trip: ShortDorteNex) {
            if (item.isActive()) {
                holder.priceContainer.show()
                TextViewCompat.setTextAppearance(holder.priceText,
                    when {
                        item.isActive() -> R.style.PriceTextStyle
                        ThemeHandler.getInstance().isDarkTheme -> R.style.Text_SuperLarge
                        else -> R.style.PriceTextStyle
                    }
                )
                var viewsFilled = false
                // Runs only when priceDetails and its title are both non-null; a null subtitle is
                // shown as an empty description.
                trip.priceDetails?.title?.let { priceTitle ->
                    viewsFilled = true
                    holder.priceText.text = StringExtension.fromHtml(priceTitle)
                    holder.priceText.show()
                    holder.priceDescriptionText.text = StringExtension.fromHtml(trip.priceDetails?.subtitle ?: "")
                    // The description copies the price text color, read after the style above has
                    // been applied, so both lines match.
                    holder.priceDescriptionText.setTextColor(holder.priceText.currentTextColor)
                    holder.priceDescriptionText.show()
                }
                if (!viewsFilled) {
                    holder.priceText.hide()
                    holder.priceDescriptionText.hide()
                }
                // Divider and payment list belong to the status layout and are hidden here, since
                // a recycled holder may have shown them.
                holder.priceDivider.hide()
                holder.priceDetailsList.hide()
                // The limit is two fifths of the full display width in integer pixels, for example
                // 1080 * 2 / 5 = 432.
                AppUtils.fitContainerWidth(
                    holder.routeInfoContainer,
                    holder.priceContainer,
                    Resources.getSystem().displayMetrics.widthPixels * 2 / 5
                )
            } else {
                holder.priceContainer.hide()
            }
    }

    /**
     * Chooses among three price layouts by payment count: more than one payment gives a total plus
     * a payment list, exactly one gives the price with that payment's description, and null or
     * none hides both texts while the container stays visible.
     */
    private fun initPrice(holder: TripViewHolder, item: TripItem, status: Status) {
        if (item.isActive()) {
            val payments = status.payment
            holder.priceContainer.show()
            TextViewCompat.setTextAppearance(holder.priceText, R.style.PriceTextStyle)
            // With three payments, for example, this branch runs; with one it falls to the
            // single-line branch below.
            if (payments != null && payments.size > 1) {
                holder.priceText.text = status.priceString
                // The total and its divider appear together, and only when priceString is
                // non-empty.
                holder.priceText.setVisible(!status.priceString.isNullOrEmpty())
                holder.priceDivider.setVisible(!status.priceString.isNullOrEmpty())
                holder.priceDescriptionText.hide()
                holder.priceDetailsList.show()
                // The payments adapter is created once per holder and kept in priceAdapter; later
                // binds only hand it the new list.
                if (holder.priceAdapter == null) {
                    holder.priceAdapter = PaymentsAdapter(payments.toList())
                    holder.priceAdapter?.setHighlightColor(holder.priceText.currentTextColor)
                    // Vertical scrolling is turned off so the nested list does not scroll inside
                    // the card.
                    holder.priceDetailsList.layoutManager = object : LinearLayoutManager(context) {
                        override fun canScrollVertically(): Boolean {
                            return false
                        }
                    }
                    holder.priceDetailsList.adapter = holder.priceAdapter
                } else {
                    holder.priceAdapter?.updatePayments(payments.toList())
                }
            } else {
                holder.priceDetailsList.hide()
                holder.priceDivider.hide()
                if (!payments.isNullOrEmpty()) {
                    holder.priceText.text = status.priceString
                    holder.priceText.setVisible(!status.priceString.isNullOrEmpty())
                    // Only the first payment's description is used; getOrNull(0) gives null rather
                    // than throwing.
                    holder.priceDescriptionText.text = payments.getOrNull(0)?.description
                    holder.priceDescriptionText.setTextColor(holder.priceText.currentTextColor)
                    holder.priceDescriptionText.show()
                } else {
                    holder.priceText.hide()
                    holder.priceDescriptionText.hide()
                }
            }
            // Runs after bindStatusRoutePoints in onBindViewHolder, so the route container already
            // holds this item's rows.
            AppUtils.fitContainerWidth(
                holder.routeInfoContainer, holder.priceContainer,
                Resources.getSystem().displayMetrics.widthPixels * 2 / 5
            )
        } else {
            holder.priceContainer.hide()
        }
    }

    /**
     * Builds one inflated row per route point, so the container is emptied first; without that, a
     * reused holder would keep the previous item's rows.
     */
    private fun bindJointRoutePoints(holder: TripViewHolder, item: TripItem, trip: ShortDorteNex) {
        holder.routeInfoContainer.removeAllViews()
        val size = trip.points?.size ?: 0
        for (i in 0 until size) {
            // Null entries are skipped, but i still advances, so the white dot below is tied to
            // index 0, not to the first row drawn.
            val it = trip.points?.getOrNull(i) ?: continue
            val root = View.inflate(context, R.layout.simple_route_point_layout, null)
            val routePointIcon: ImageView = root.findViewById(R.id.point_icon)
            val routePointText: TextView = root.findViewById(R.id.point_text)
            val routePointCommentText: TextView = root.findViewById(R.id.point_comment)
            // If the icon's params are not LinearLayout params, the cast yields null and the
            // gravity is left as inflated.
            val lp: LinearLayout.LayoutParams? = routePointIcon.layoutParams as? LinearLayout.LayoutParams
            lp?.gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
            // Index 0 gets the white dot and every later point gets the yellow one.
            if (i == 0) {
                routePointIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_white_dot_12dp))
            } else {
                routePointIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_yellow_dot_12dp))
            }
            if (item.isActive()) {
                TextViewCompat.setTextAppearance(routePointText, R.style.CurrentOrderRoutePointText)
                TextViewCompat.setTextAppearance(routePointCommentText, R.style.CurrentOrderRoutePointCommentText)
            } else {
                TextViewCompat.setTextAppearance(routePointText, R.style.HistoryRideRoutePointText)
            }
            FontManager.applyRegularTo(routePointText, routePointCommentText)

                // With placeName "Airport" and title "Terminal 2" this gives "Airport, Terminal
                // 2"; an empty placeName leaves the title alone.
                routePointText.text = if(it.placeName.isNullOrEmpty()) {
                    it.title
                } else {
                    it.placeName + ", " + it.title
                }
                routePointCommentText.text = it.subtitle

                val comment = routePointCommentText.text
                // Reads back the text just set, so a null or empty subtitle hides the comment
                // line.
                if (comment.isNullOrEmpty()) {
                    routePointCommentText.hide()
                } else {
                    routePointCommentText.show()
                }
                holder.routeInfoContainer.addView(root)
        }
    }

    /**
     * Same row building as bindJointRoutePoints, but from routeEx, with the address text produced
     * by each point using the listener's route point style.
     */
    private fun bindStatusRoutePoints(holder: TripViewHolder, item: TripItem, status: Status) {
        holder.routeInfoContainer.removeAllViews()
        val size = status.routeEx.size
        for (i in 0 until size) {
            val it = status.routeEx.getOrNull(i) ?: continue
            val root = View.inflate(context, R.layout.simple_route_point_layout, null)
            val routePointIcon: ImageView = root.findViewById(R.id.point_icon)
            val routePointText: TextView = root.findViewById(R.id.point_text)
            val routePointCommentText: TextView = root.findViewById(R.id.point_comment)
            if (i == 0) {
                routePointIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_white_dot_12dp))
            } else {
                routePointIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_yellow_dot_12dp))
            }
            if (item.isActive()) {
                TextViewCompat.setTextAppearance(routePointText, R.style.CurrentOrderRoutePointText)
                TextViewCompat.setTextAppearance(routePointCommentText, R.style.CurrentOrderRoutePointCommentText)
            } else {
                TextViewCompat.setTextAppearance(routePointText, R.style.HistoryRideRoutePointText)
            }
            // The style is null when there is no listener or it returns none; getAddress receives
            // that null as is.
            routePointText.text = it.getAddress(listener?.getRoutePointStyle(item.getTrip()))
            FontManager.applyRegularTo(routePointText)
            // Applied last, so it replaces the comment style chosen above in both states.
            TextViewCompat.setTextAppearance(routePointCommentText, R.style.HistoryRideRoutePointComment)
            holder.routeInfoContainer.addView(root)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Positions outside the list report -1 instead of throwing.
     */
    override fun getItemId(position: Int): Long {
        return items.getOrNull(position)?.getId() ?: -1L
    }

    override fun onBindViewHolder(holder: TripViewHolder, position: Int) {
        holder?.let { h ->
            val item = items.getOrNull(position)
            // The card background comes from a theme attribute chosen by the item's isActive()
            // result.
            h.cardView.setCardBackgroundColor(
                context.resolveThemeAttribute(
                    if (item?.isActive().unboxBoolean()) R.attr.BackgroundRideCurrent else R.attr.BackgroundRideHistory
                )
            )
            // Only a Status typed COMMON_TRIP or a ShortDorteNex typed SHORT_JOINT_TRIP is bound.
            // Any other combination leaves the holder's views as they were.
            when(item?.getTrip()?.getType()) {
                TripType.COMMON_TRIP -> {
                    (item?.getTrip() as? Status)?.let { status ->
                        bindStatusDateAndStatus(h, item, status)
                        bindStatusRoutePoints(h, item, status)
                        // Called after route rows are rebuilt, so the container it passes to
                        // fitContainerWidth holds this item's rows.
                        initPrice(h, item, status)
                        bindStatus(h, item, status)
                    }
                }
                TripType.SHORT_JOINT_TRIP -> {
                    (item?.getTrip() as? ShortDorteNex)?.let { trip ->
                        bindJointDateAndStatus(h, item, trip)
                        bindJointRoutePoints(h, item, trip)
                        // Like the status branch, price binding follows the route rows for the
                        // same reason.
                        bindJointPrice(h, item, trip)
                        bindDetails(h, item, trip)
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Every row uses one layout; the click listener is attached once per holder and reads the
     * holder's position only at click time.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TripViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_trip, parent, false)
        val vh = TripViewHolder(view)
        view.setOnClickListener { v ->
            onItemClick(vh, v)
        }
        return vh
    }

    /**
     * Returns true when the new list differs from the current one as judged by TripsDiffCallback;
     * cityId takes part in that comparison.
     */
    fun updateItems(newItems: List<BaseTypedItem>, cityId: Int): Boolean {
        val oldItems = items
        val newItems2 = newItems.map { TripItem(it) }
        // Both the old and the new city id are passed, so a city change alone can show up as a
        // difference.
        val andvanceUpdate = TripsDiffCallback(oldItems, newItems2, this.cityId, cityId)
        // Move detection is off, so reordered trips are reported as removals and insertions.
        val diffResult = DiffUtil.calculateDiff(andvanceUpdate, false)
        // Records whether the diff produced any update at all
        var changed = false
        // A first pass into a counting callback only learns whether the diff holds any update; the
        // adapter is not notified yet.
        diffResult.dispatchUpdatesTo(object : ListUpdateCallback {
            override fun onInserted(position: Int, count: Int) {
                changed = true
            }

            override fun onRemoved(position: Int, count: Int) {
                changed = true
            }

            override fun onMoved(fromPosition: Int, toPosition: Int) {
                changed = true
            }

            override fun onChanged(position: Int, count: Int, payload: Any?) {
                changed = true
            }
        })
        // Items and cityId are replaced before the real dispatch, so rows rebound by those
        // notifications read the new list; the list is replaced even when nothing changed.
        this.cityId = cityId
        this.items = newItems2.toMutableList()
        if (changed) {
            // Notifications are sent to RecyclerView only when the first pass found an update.
            diffResult.dispatchUpdatesTo(this)
        }
        return changed
    }

    /**
     * A single view type matches the single layout inflated in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun onCreateContextMenu(menu: ContextMenu?, v: View?, menuInfo: ContextMenu.ContextMenuInfo?) { }

    /**
     * The popup is themed through a ContextThemeWrapper and anchored to the menu button; its click
     * listener is set before the menu is inflated.
     */
    private fun showDorteNexMenu(holder: TripViewHolder, initialItem: TripItem, view: View) {
        val popup = PopupMenu(ContextThemeWrapper(context, R.style.PopupMenuStyle), holder.menuButton)

        popup.setOnMenuItemClickListener { item -> onJointMenuItemClick(holder, initialItem, item) }
        popup.inflate(R.menu.dots_menu_ridetab)
        // Both repeat and back_route are forced visible for joint trips.
        popup.menu.findItem(R.id.repeat).isVisible = true
        popup.menu.findItem(R.id.back_route).isVisible = true
        FontManager.applyToMenu(popup.menu)
        popup.show()
        // onTripMenuOpened is sent only when holder.adapterPosition is not NO_POSITION; the popup is shown
        // either way.
        if (holder.adapterPosition!= RecyclerView.NO_POSITION) {
            listener?.onTripMenuOpened(initialItem.getTrip())
        }
    }

    /**
     * Returns true when the click is consumed and false when the holder has no position or the id
     * is not handled.
     */
    private fun onJointMenuItemClick(holder: TripViewHolder, initialItem: TripItem, item: MenuItem): Boolean {
        return when(item.itemId) {
            R.id.delete -> {
                if (holder.adapterPosition== RecyclerView.NO_POSITION) return false
                // The dialog cannot be dismissed by back or outside taps, so the user must choose
                // Yes or No.
                DialogFactory.buildDialog(
                    context,
                    message = context.getString(R.string.delete_ride_warning),
                    cancelable = false,
                    positiveText = context.getString(R.string.Yes),
                    negativeText = context.getString(R.string.No),
                    callback = object : DialogCallbackAdapter() {

                        // The position is read again when Yes is pressed, but the trip sent is the
                        // one captured when the menu opened; the adapter list itself is not
                        // changed here.
                        override fun onButtonClick(di: DialogInterface?) {
                            di?.dismiss()
                            val adapterPosition = holder.adapterPosition
                            if (adapterPosition < items.size) {
                                listener?.onDeleteTrip(initialItem.getTrip())
                            }
                        }

                        override fun onCancel(di: DialogInterface?) {
                            di?.dismiss()
                        }
                    })?.show()
                // Returns true as soon as the dialog is shown, before the user answers.
                return true
            }
            R.id.back_route, R.id.repeat -> {
                if (holder.adapterPosition== RecyclerView.NO_POSITION) return false
                // The flag is true for repeat and false for back_route.
                listener?.onRepeatTrip(initialItem.getTrip(), item.itemId == R.id.repeat)
                return true
            }
            else -> false
        }
    }

    /**
     * Same as showDorteNexMenu, except that repeat keeps the visibility from the menu resource.
     */
    private fun showStatusMenu(holder: TripViewHolder, status: Status, initialItem: TripItem, view: View) {
        val popup = PopupMenu(ContextThemeWrapper(context, R.style.PopupMenuStyle), holder.menuButton)

        popup.setOnMenuItemClickListener { item -> onStatusMenuItemClick(holder, initialItem, item) }
        popup.inflate(R.menu.dots_menu_ridetab)
        // back_route is visible when the status has a return route, or when holder.adapterPosition equals
        // NO_POSITION.
        popup.menu.findItem(R.id.back_route).isVisible = holder.adapterPosition== RecyclerView.NO_POSITION || status.hasReturnRoute
        FontManager.applyToMenu(popup.menu)
        popup.show()
        if (holder.adapterPosition!= RecyclerView.NO_POSITION) {
            listener?.onTripMenuOpened(initialItem.getTrip())
        }
    }

    /**
     * Handles delete, back_route and repeat the same way onJointMenuItemClick does.
     */
    private fun onStatusMenuItemClick(holder: TripViewHolder, initialItem: TripItem, item: MenuItem): Boolean {
        return when(item.itemId) {
            R.id.delete -> {
                if (holder.adapterPosition== RecyclerView.NO_POSITION) return false
                DialogFactory.buildDialog(
                    context,
                    message = context.getString(R.string.delete_ride_warning),
                    cancelable = false,
                    positiveText = context.getString(R.string.Yes),
                    negativeText = context.getString(R.string.No),
                    callback = object : DialogCallbackAdapter() {

                        override fun onButtonClick(di: DialogInterface?) {
                            di?.dismiss()
                            val adapterPosition = holder.adapterPosition
                            if (adapterPosition < items.size) {
                                listener?.onDeleteTrip(initialItem.getTrip())
                            }
                        }

                        override fun onCancel(di: DialogInterface?) {
                            di?.dismiss()
                        }
                    })?.show()
                return true
            }
            R.id.back_route, R.id.repeat -> {
                if (holder.adapterPosition== RecyclerView.NO_POSITION) return false
                listener?.onRepeatTrip(initialItem.getTrip(), item.itemId == R.id.repeat)
                return true
            }
            else -> false
        }
    }

    /**
     * Looks the trip up by current adapter position, so inserts or removals after binding still
     * resolve to the tapped row; a position past the list sends null.
     */
    private fun onItemClick(holder: TripViewHolder, view: View) {
        val adapterPosition = holder.adapterPosition
        if (adapterPosition != RecyclerView.NO_POSITION) {
            listener?.let { ls ->
                ls.onTripClick(items.getOrNull(adapterPosition)?.getTrip())
            }
        }
    }
    /**
     * Looks up every view once when the holder is created; the binders then only change text,
     * style and visibility.
     */
    class TripViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val cardView: CardView = itemView.findViewById(R.id.cvRoot)
        private val contentView: ViewGroup = itemView.findViewById(R.id.clContent)

        val dateText: TextView = itemView.findViewById(R.id.tvStatusDate)
        val statusText: TextView = itemView.findViewById(R.id.tvStatus)

        val menuButton: View = itemView.findViewById(R.id.ivDots)
        val headerDividerFrame: View = itemView.findViewById(R.id.flHeaderDivider)
        val headerDividerView: View = itemView.findViewById(R.id.vHeaderDivider)

        val routeInfoContainer: LinearLayout = itemView.findViewById(R.id.llRouteInfoContainer)

        val priceContainer: ViewGroup = itemView.findViewById(R.id.llPriceContainer)
        val priceText: TextView = itemView.findViewById(R.id.tvPrice)
        val priceDescriptionText: TextView = itemView.findViewById(R.id.tvPriceDescription)
        val priceDivider: View = itemView.findViewById(R.id.vPriceDivider)
        val priceDetailsList: RecyclerView = itemView.findViewById(R.id.rvPriceDetails)
        /**
         * Created lazily by initPrice and kept across rebinds of this holder.
         */
        var priceAdapter: PaymentsAdapter? = null
        val bottomStatusText: TextView = itemView.findViewById(R.id.tvBottomStatus)
        val voteIcon: ImageView = itemView.findViewById(R.id.ivVote)

        /**
         * Fonts are applied once per holder here; route rows get theirs when inflated in the route
         * binders.
         */
        init {
            FontManager.applyTypefaceRecursively(priceText, priceDescriptionText)
            FontManager.applyBoldTo(dateText)
            FontManager.applyRegularTo(statusText)
            FontManager.applyMediumTo(bottomStatusText)
        }
    }
}
