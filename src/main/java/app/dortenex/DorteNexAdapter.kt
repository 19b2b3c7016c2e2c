/*
 * Shows trip search results in a RecyclerView, one card per trip with its route points, price,
 * free seat count, date and a loading overlay. The adapter keeps its own copy of the trip list,
 * which setTrips replaces in full and copyTrips reads back. One selected trip id decides which
 * card shows the overlay, and setSelectedTripId refreshes only the rows that gain or lose it. Each
 * view holder gets its click handler once, and a click reports the holder's current position and
 * trip to the optional listener.
 */
package app.dortenex

import android.content.Context
import android.content.res.ColorStateList
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui2.LanguageHandler
import app.ui2.colorFromAttr
import app.ui2.toPersianDigits
import app.ui3.FontManager
import app.wear.hide
import app.wear.invisible
import app.wear.show
import com.priravik.base.R
import com.priravik.priravik.struct.SearchResultDorteNex
import com.priravik.priravik.ui.widgets.TypefacedChip
import com.priravik.tools.StringExtension

class DorteNexAdapter(
    private val context: Context,
    trips: List<SearchResultDorteNex>?,
    private val listener: OnTripClickListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Gets the clicked row's adapter position and the trip at that index, which is null if the
     * list no longer has that position.
     */
    interface OnTripClickListener {
        fun onTripClick(pos: Int, trip: SearchResultDorteNex?)
    }

    /**
     * Id of the trip whose row shows the locker and loader; null means no row shows them.
     */
    private var selectedTripId: Long? = null
    /**
     * Copied from the constructor argument, so later changes to the caller's list do not reach the
     * adapter; a null argument gives an empty list.
     */
    private val trips = mutableListOf<SearchResultDorteNex>().apply {
        if (trips != null) {
            addAll(trips)
        }
    }

    /**
     * Returns a snapshot, so callers cannot change the adapter's list through it.
     */
    fun copyTrips(): List<SearchResultDorteNex> {
        return trips.toList()
    }

    inner class DorteNexViewHolder(itemView: View):RecyclerView.ViewHolder(itemView){
        val cardView: CardView = itemView.findViewById(R.id.cvRoot)
        val contentContainer: ViewGroup = itemView.findViewById(R.id.clContent)
        val locker: View = itemView.findViewById(R.id.flLocker)
        val loader: ProgressBar = itemView.findViewById(R.id.pbLoader)
        val routeInfoContainer: LinearLayout = itemView.findViewById(R.id.llRouteInfoContainer)
        val priceView: TextView = itemView.findViewById(R.id.tvPrice)
        val priceDescriptionView: TextView = itemView.findViewById(R.id.tvPriceDescription)
        val seatsChip: TypefacedChip = itemView.findViewById(R.id.chipSeatsCount)
        val dateView: TextView = itemView.findViewById(R.id.tvDate)

        init {
            FontManager.setBoldTypeface(priceView)
            FontManager.setRegularTypeface(priceDescriptionView, dateView)
        }

    }

    override fun getItemCount(): Int = trips.size

    /**
     * Every row uses the same layout, so only one view type is reported.
     */
    override fun getItemViewType(position: Int): Int = 0

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_joint_trip, parent, false)
        val viewHolder = DorteNexViewHolder(view)
        // The handler is attached once per created holder and reads the position at click time, so
        // a recycled holder still reports the row it shows now.
        view.setOnClickListener {
            dispatchItemClick(viewHolder, it)
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders of any other type are left untouched.
        if(holder !is DorteNexViewHolder){
            return
        }
        val trip = trips.getOrNull(position)

        //route points
        holder.routeInfoContainer.removeAllViews()
        for(i in 0 until (trip?.points?.size ?: 0)) {
            val p = trip?.points?.getOrNull(i) ?: continue

            val view = View.inflate(context, R.layout.simple_route_point_layout, null)
            val icon = view.findViewById<ImageView>(R.id.point_icon)
            val text = view.findViewById<TextView>(R.id.point_text)
            val comment = view.findViewById<TextView>(R.id.point_comment)
            (icon.layoutParams as? LinearLayout.LayoutParams)?.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            icon.setImageDrawable(
                when (i) {
                    0 -> ContextCompat.getDrawable(context, R.drawable.ic_white_dot_12dp)
                    else -> ContextCompat.getDrawable(context, R.drawable.ic_yellow_dot_12dp)
                }
            )
            TextViewCompat.setTextAppearance(text, R.style.HistoryRideRoutePointText)
            TextViewCompat.setTextAppearance(comment, R.style.HistoryRideRoutePointComment)
            FontManager.setRegularTypeface(text, comment)
            text.text = p.title
            comment.text = p.subtitle

            // Checked after the assignment, so a null or empty subtitle hides the comment line.
            if (comment.text.isNullOrEmpty()) {
                comment.hide()
            } else {
                comment.show()
            }
            holder.routeInfoContainer.addView(view)
        }

        //price
        val priceDetails = trip?.priceDetails
        val priceTitle = priceDetails?.title
        // Made invisible rather than hidden, so the price area keeps its space when there is no
        // title; a missing subtitle alone shows as empty text.
        if((priceDetails == null) || (priceTitle == null)){
            holder.priceView.invisible()
            holder.priceDescriptionView.invisible()
        }
        else{
            holder.priceView.text = StringExtension.fromHtml(priceTitle)
            holder.priceDescriptionView.text = StringExtension.fromHtml(priceDetails.subtitle ?: "")
            holder.priceView.show()
            holder.priceDescriptionView.show()
        }


        //seats count
        val bgColor = context.colorFromAttr(R.attr.SecondaryColor)
        // Alpha 0x1a is 26 of 255, about 10% opacity over the secondary colour.
        holder.seatsChip.chipBackgroundColor =
            ColorStateList.valueOf(ColorUtils.setAlphaComponent(bgColor, 0x1a))

        // With the rollout enabled the count goes through toPersianDigits and is empty when there
        // is no count; otherwise the plain number is used, or null when there is no count.
        holder.seatsChip.text = if (LanguageHandler.isRolloutEnabled()){
            trip?.freeSeats?.toString()?.toPersianDigits() ?: ""
        }else{
            trip?.freeSeats?.toString()
        }

        //date
        val date = trip?.dateString
        if (date.isNullOrEmpty()) {
            holder.dateView.hide()
        } else {
            holder.dateView.text = date
            holder.dateView.show()
        }


        // locker
        if (selectedTripId != null && trip?.id == selectedTripId) {
            holder.locker.show() ;holder.loader.show()
        } else {
            holder.locker.hide() ;holder.loader.hide()
        }



    }

    fun hasSelectedTrip(): Boolean = selectedTripId != null

    fun setTrips(trips: List<SearchResultDorteNex>?) {
        this.trips.clear()
        if (trips != null) {
            this.trips.addAll(trips)
        }
        // The old and new lists are not compared, so every row is rebound.
        notifyDataSetChanged()
    }

    /**
     * One pass finds the row of the old selection and the row of the new one, and the field is set
     * before notifying so the rebinds see the new id. Example: moving from the trip at index 2 to
     * the one at 5 refreshes rows 2 and 5; a side with no matching row is skipped, and with
     * duplicate ids the last match wins.
     */
    fun setSelectedTripId(selectedTripId: Long?) {
        var needNotifyPrevious = -1
        var needNotifyCurrent = -1
        for ((index, trip) in trips.withIndex()) {
            if (trip.id == this.selectedTripId) {
                needNotifyPrevious = index
            }
            if (trip.id == selectedTripId) {
                needNotifyCurrent = index
            }
        }
        this.selectedTripId = selectedTripId

        if (needNotifyPrevious > -1) {
            notifyItemChanged(needNotifyPrevious)
        }
        if (needNotifyCurrent > -1) {
            notifyItemChanged(needNotifyCurrent)
        }
    }


    private fun dispatchItemClick(viewHolder: RecyclerView.ViewHolder, view: View) {
        // NO_POSITION means the holder is not tied to an adapter position at the moment, so the
        // click is dropped.
        val pos = viewHolder.adapterPosition
        if (pos == RecyclerView.NO_POSITION) {
            return
        }
        listener?.let {
            val trip = trips.getOrNull(pos)
            it.onTripClick(pos, trip)
        }
    }
}
