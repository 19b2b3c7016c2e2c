/*
 * Shows a list of rides, each as either an open-ride card or a closed-ride history card, chosen
 * from the item's isClosed flag. getItemViewType picks the card type, onCreateViewHolder inflates
 * the matching holder and wires a click that reports the ride id, and onBindViewHolder fills the
 * status, date, vote, route points and, for open rides, the payment block. The adapter changes its
 * items list in place through updateTrips, which replaces the whole contents and redraws every
 * row. Route point views are thrown away and rebuilt on every bind.
 */
package com.priravik.priravik.feature.feedback.bradaro

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.priravik.base.R
import com.priravik.priravik.struct.OrderPayment
import extensions.hide
import extensions.isTrue
import extensions.setTextStyle
import extensions.show
import extensions.showIf
import app.ui3.FontManager
import app.ui.payments.PaymentsAdapter
import app.ui2.AppUtils

/**
 * items must be mutable because updateTrips clears and refills this same list, and click handlers
 * read from it when the click happens.
 */
class SimpleRidesAdapter(
    private val items: MutableList<SimpleRideItem>,
    private val context: Context,
    private val callback: RideClickListener
) : RecyclerView.Adapter<SimpleRidesAdapter.RideViewHolder>() {

    /**
     * Holds the views that both card layouts share, so bindRoutePoints can take either holder
     * type.
     */
    open class RideViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val statusView: TextView = itemView.findViewById(R.id.status)
        val routeInfoContainer: LinearLayout = itemView.findViewById(R.id.route_info_container)

        init {
            FontManager.applyRegularTo(statusView)
        }
    }

    class CurrentRideViewHolder(itemView: View) : RideViewHolder(itemView) {
        val paymentContainer: ViewGroup = itemView.findViewById(R.id.order_payment)
        val priceView: TextView = itemView.findViewById(R.id.order_payment_price)
        val descriptionView: TextView = itemView.findViewById(R.id.order_payment_description)
        val paymentsList: RecyclerView = itemView.findViewById(R.id.order_payments)

        /**
         * Created on the first bind that has several payments and kept afterwards, so a recycled
         * holder only swaps its data.
         */
        var paymentsAdapter: PaymentsAdapter? = null

        init {
            FontManager.applyTypefaceRecursively(priceView, descriptionView)
        }
    }

    class HistoryRideViewHolder(itemView: View) : RideViewHolder(itemView) {
        val dateTimeView: TextView = itemView.findViewById(R.id.date_time)
        val voteIcon: ImageView = itemView.findViewById(R.id.vote)

        init {
            FontManager.applyMediumTo(dateTimeView)
        }
    }

    interface RideClickListener {
        fun onRideClick(rideId: Long)
    }

    /**
     * With more than one payment the list is shown and the price title stands alone. With exactly
     * one, the title and subtitle are shown instead of the list. With none, the list, title and
     * subtitle are all hidden.
     */
    private fun displayOrderPayment(holder: CurrentRideViewHolder, rideDetails: SimpleRideItem) {
        // A missing payment or a missing list counts as empty, which leads to the branch that
        // hides everything.
        val payments = rideDetails.payment?.orderPayments ?: arrayListOf()

        if (payments.size > 1) {
            holder.priceView.text = rideDetails.payment?.priceTitle
            // The text is set even when blank, but the view is only shown for a non-blank title.
            holder.priceView.showIf(!rideDetails.payment?.priceTitle.isNullOrBlank())
            holder.descriptionView.hide()
            holder.paymentsList.show()

            // The layout manager and adapter are attached only once per holder.
            if (holder.paymentsAdapter == null) {
                holder.paymentsAdapter = PaymentsAdapter(payments.toList())
                // Payments are shown in full inside the ride card, without their own scrolling
                holder.paymentsList.layoutManager = object : LinearLayoutManager(context) {
                    override fun canScrollVertically(): Boolean {
                        return false
                    }
                }
                holder.paymentsList.adapter = holder.paymentsAdapter
            } else {
                holder.paymentsAdapter?.apply {
                    // A recycled holder reuses its existing adapter and passes in the new payment
                    // list.
                    updatePayments(payments.toList())
                }
            }
        } else {
            holder.paymentsList.hide()
            if (payments.isNotEmpty()) {
                holder.priceView.text = rideDetails.payment?.priceTitle
                holder.priceView.showIf(!rideDetails.payment?.priceTitle.isNullOrBlank())

                val subtitle = rideDetails.payment?.priceSubtitle
                holder.descriptionView.showIf(!subtitle.isNullOrBlank())
                holder.descriptionView.text = subtitle
            } else {
                // Texts are cleared as well as hidden, so a recycled holder does not keep the
                // previous ride's price.
                holder.priceView.text = ""
                holder.priceView.hide()
                holder.descriptionView.text = ""
                holder.descriptionView.hide()
            }
        }

        // Resources.getSystem() gives the whole display's metrics, not the window's. For example,
        // a width of 1080 px passes 432 px.
        val screenWidth = Resources.getSystem().displayMetrics.widthPixels
        AppUtils.fitContainerWidth(holder.routeInfoContainer, holder.paymentContainer, screenWidth * 2 / 5)
    }

    private fun bindRoutePoints(holder: RideViewHolder, rideDetails: SimpleRideItem) {
        // Recycled holders still hold the previous ride's points, so without this the points would
        // pile up on each bind.
        holder.routeInfoContainer.removeAllViews()
        val routeCount = rideDetails.route?.size ?: 0
        for (position in 0 until routeCount) {
            val pointText = rideDetails.route?.getOrNull(position)
            val pointView = View.inflate(context, R.layout.simple_route_point_layout, null)

            val pointIcon: ImageView = pointView.findViewById(R.id.point_icon)
            val pointTextView: TextView = pointView.findViewById(R.id.point_text)
            val pointComment: TextView = pointView.findViewById(R.id.point_comment)

            // Only the first point gets the white dot. Three points give white, yellow, yellow.
            val iconRes = if (position == 0) R.drawable.ic_white_dot_12dp else R.drawable.ic_yellow_dot_12dp

            // The comment view is styled only for open rides. On closed rides it keeps the style
            // from its inflated layout.
            if (!rideDetails.isClosed.isTrue()) {
                pointTextView.setTextStyle(R.style.CurrentOrderRoutePointText)
                pointComment.setTextStyle(R.style.CurrentOrderRoutePointCommentText)
            } else {
                pointTextView.setTextStyle(R.style.HistoryRideRoutePointText)
            }
            pointIcon.setImageDrawable(ContextCompat.getDrawable(context, iconRes))
            pointTextView.text = pointText
            // Applied after the text, using the same isClosed test that chose the style above.
            TextViewCompat.setTextAppearance(
                pointTextView,
                if (rideDetails.isClosed.isTrue()) R.style.HistoryRideRoutePointText else R.style.CurrentOrderRoutePointText
            )
            // Fonts are applied last, so a typeface from the text appearance set above does not
            // override them.
            FontManager.applyRegularTo(pointTextView, pointComment)

            holder.routeInfoContainer.addView(pointView)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RideViewHolder {
        val ride = if (viewType == TYPE_CURRENT_RIDE) {
            CurrentRideViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.simple_ride_current, parent, false))
        } else {
            HistoryRideViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.simple_ride_history, parent, false))
        }

        // The listener is set once per holder and reads adapterPosition at click time, so it
        // follows whichever item the holder now shows. A position with no item (such as -1) or a
        // null id sends no callback.
        ride.itemView.setOnClickListener {
            val rideIndex = ride.adapterPosition
            items.getOrNull(rideIndex)?.id?.let(callback::onRideClick)
        }

        return ride
    }

    /**
     * Every row is rebound, because no per-item change is worked out.
     */
    fun updateTrips(newTrips: List<SimpleRideItem>) {
        items.clear()
        items.addAll(newTrips)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RideViewHolder, position: Int) {
        // This uses the same function that chose the holder in onCreateViewHolder, so the casts
        // below match the holder's real class.
        val viewType = getItemViewType(position)
        val item = items.getOrNull(position)
        if (viewType == TYPE_HISTORY_RIDE) {
            val historyRideView = holder as HistoryRideViewHolder
            // Visibility is decided by status, but statusShort is what gets shown. A blank status
            // hides the view even when statusShort has text.
            if (item?.status.isNullOrBlank()) {
                historyRideView.statusView.text = ""
                historyRideView.statusView.hide()
            } else {
                historyRideView.statusView.text = item?.statusShort
                historyRideView.statusView.show()
            }

            if (item?.date.isNullOrBlank()) {
                historyRideView.dateTimeView.text = ""
                historyRideView.dateTimeView.hide()
            } else {
                historyRideView.dateTimeView.text = item?.date
                historyRideView.dateTimeView.show()
            }

            // With no vote the icon is cleared, so a recycled holder does not keep a thumb from
            // another ride.
            when (item?.review) {
                SimpleRideItem.Vote.ThumbUp -> historyRideView.voteIcon.setImageResource(R.drawable.ic_thumb_up_grey600_18dp)
                SimpleRideItem.Vote.ThumbDown -> historyRideView.voteIcon.setImageResource(R.drawable.ic_thumb_down_grey600_18dp)
                else -> historyRideView.voteIcon.setImageDrawable(null)
            }

            if (item != null) {
                bindRoutePoints(holder, item)
            }
        }

        if (viewType == TYPE_CURRENT_RIDE) {
            val currentRideView = holder as CurrentRideViewHolder
            if (item?.status.isNullOrBlank()) {
                currentRideView.statusView.text = ""
                currentRideView.statusView.hide()
            } else {
                // The full status goes in as a spannable and is also used as the accessibility
                // description.
                currentRideView.statusView.setText(item?.status, TextView.BufferType.SPANNABLE)
                currentRideView.statusView.contentDescription = item?.status
                currentRideView.statusView.show()
            }

            if (item != null) {
                bindRoutePoints(holder, item)
                // Route points are filled before the payment block, because displayOrderPayment
                // sizes against routeInfoContainer.
                displayOrderPayment(currentRideView, item)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // A position with no item gets the open-ride type.
        return if (items.getOrNull(position)?.isClosed.isTrue()) TYPE_HISTORY_RIDE else TYPE_CURRENT_RIDE
    }

    data class SimpleRideItem(
        val id: Long? = null,
        val status: CharSequence? = null,
        val statusShort: CharSequence? = null,
        val date: CharSequence? = null,
        val route: List<String>? = null,
        val payment: Payment? = null,
        val review: Vote? = null,
        val isClosed: Boolean? = null
    ) {
        /**
         * There are two vote values. A ride without a review has a null vote.
         */
        sealed class Vote {
            object ThumbUp : Vote()
            object ThumbDown : Vote()
        }

        data class Payment(
            val priceTitle: String? = null,
            val priceSubtitle: String? = null,
            val orderPayments: List<OrderPayment>? = null
        )
    }

    companion object {
        /**
         * onCreateViewHolder checks only for this value, so any other view type gets the history
         * holder.
         */
        private const val TYPE_CURRENT_RIDE = 0
        private const val TYPE_HISTORY_RIDE = 1
    }
}
