/*
 * Shows auction offers as cards in a RecyclerView and reports accept, decline and timeout to
 * OfferActionListener by offer id. Binding builds either an active card, with buttons and a
 * countdown progress bar, or a highlighted waiting panel. Each holder owns at most one
 * CountDownTimer, which is cancelled on rebind and on recycle. setOffers swaps the list through
 * OffersDiffCallback. Countdown time comes from getCurrentTime, built from the serverTime and
 * deviceTime given at construction.
 */
package app.auction

import android.content.Context
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.os.Build
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui2.AppUtils
import app.ui3.FontManager
import app.wear.hide
import app.wear.show
import com.priravik.base.R
import com.priravik.priravik.struct.auction.AuctionOffer

internal class AuctionOffersAdapter(
    private val context: Context,
    private var offers: List<AuctionOffer>,
    private val listener: OfferActionListener,
    private val serverTime: Long,
    private val deviceTime: Long
) : RecyclerView.Adapter<AuctionOffersAdapter.OfferViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfferViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_offer, parent, false)
        return OfferViewHolder(view)
    }

    /**
     * Times are mixed here: expirationTimestamp and timeReceived are compared as seconds, while
     * getCurrentTime is used as milliseconds.
     */
    override fun onBindViewHolder(holder: OfferViewHolder, position: Int) {
        val offer = offers[position]

        holder.carText.text = offer.car
        // A null or empty feedTime hides the view rather than showing a blank line.
        if (offer.feedTime.isNullOrEmpty()) {
            holder.feedTimeText.hide()
        } else {
            holder.feedTimeText.text = offer.feedTime
            holder.feedTimeText.show()
        }
        holder.distanceText.text = offer.distance
        holder.priceText.text = offer.price

        if (!offer.waitingConfirm) {
            holder.waitingPanel.hide()
            holder.acceptButton.show()
            holder.declineButton.show()

            holder.acceptButton.setOnClickListener { onAcceptClicked(offer, it) }
            holder.declineButton.setOnClickListener { onDeclineClicked(offer, it) }

            // A rebound holder may still own the previous offer's timer, and it must stop first.
            // Otherwise it would keep moving this bar and later fire onOfferTimeout for the old
            // offer.
            holder.timer?.cancel()

            // An offer that has already expired is reported at bind time and gets no timer. This
            // check runs again on every bind of that position.
            if (offer.expirationTimestamp <= getCurrentTime() / 1000) {
                holder.progressBar.hide()
                holder.timer = null
                listener.onOfferTimeout(offer.offerId)
            } else {
                holder.progressBar.show()
                // Max is the offer's whole lifetime in milliseconds: expiration 1000 s and
                // received 970 s give 30000.
                holder.progressBar.max = ((offer.expirationTimestamp - offer.timeReceived) * 1000).toInt()
                // Progress is the time left. At current time 990500 ms with expiration 1000 s, it
                // is 1000000 - 990500 = 9500, about a third of the bar.
                holder.progressBar.progress = (offer.expirationTimestamp * 1000 - getCurrentTime()).toInt()

                // The timer counts the same remaining time in 100 ms steps, so the bar shrinks ten
                // times a second until onFinish.
                holder.timer = object : CountDownTimer(offer.expirationTimestamp * 1000 - getCurrentTime(), 100) {
                    override fun onTick(millisUntilFinished: Long) {
                        holder.progressBar.progress = millisUntilFinished.toInt()
                        // The theme attribute SecondaryColor is preferred; R.color.Accent is the
                        // fallback when it is not resolved.
                        val secondaryColor = AppUtils.resolveThemeInt(
                            context,
                            R.attr.SecondaryColor,
                            ContextCompat.getColor(
                                holder.progressBar.context,
                                R.color.Accent
                            )
                        )
                        // BlendModeColorFilter is used from API 29. Older versions use the
                        // deprecated PorterDuff call with the same SRC_IN tint.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            holder.progressBar.progressDrawable?.colorFilter =
                                BlendModeColorFilter(secondaryColor, BlendMode.SRC_IN)
                        } else {
                            @Suppress("DEPRECATION")
                            holder.progressBar.progressDrawable?.setColorFilter(
                                secondaryColor,
                                PorterDuff.Mode.SRC_IN
                            )
                        }
                    }

                    // Timeout is reported only when a countdown ends without being cancelled
                    // first.
                    override fun onFinish() {
                        listener.onOfferTimeout(offer.offerId)
                    }
                }
            }
            holder.timer?.start()
        } else {
            // An offer waiting for confirmation shows no buttons or countdown, and any running
            // timer is stopped.
            holder.waitingPanel.show()
            holder.acceptButton.hide()
            holder.declineButton.hide()
            holder.progressBar.hide()
            holder.timer?.cancel()
        }

        // The card colour follows waitingConfirm for both branches, so a reused card never keeps
        // the other state's background.
        holder.setHighlighted(offer.waitingConfirm)
    }

    override fun getItemCount(): Int = offers.size

    /**
     * Without cancelling here, a recycled view's timer would keep ticking and could report a
     * timeout for an offer no longer shown.
     */
    override fun onViewRecycled(holder: OfferViewHolder) {
        (holder.itemView as? View)?.clearAnimation()
        holder.timer?.cancel()
        holder.timer = null
        super.onViewRecycled(holder)
    }

    /**
     * The diff is calculated against the old list, before it is replaced.
     */
    fun setOffers(newOffers: List<AuctionOffer>) {
        val callback = OffersDiffCallback(offers, newOffers)
        val diffResult = DiffUtil.calculateDiff(callback)

        // The list switches between empty and non-empty
        val shouldAnimate = (itemCount == 0 && newOffers.isNotEmpty()) ||
                (itemCount > 0 && newOffers.isEmpty())
        // Both the empty check above and the diff use the old itemCount, so they must run before
        // this assignment. toList copies the list, so later changes to the caller's list do not
        // reach the adapter.
        this.offers = newOffers.toList()
        diffResult.dispatchUpdatesTo(this)

        // A full refresh follows the diff only when the list goes from 0 to N or from N to 0. For
        // example, 0 to 3 offers, or 2 to 0.
        if (shouldAnimate) notifyDataSetChanged()
    }

    /**
     * Looks up each child view once. Fonts are applied when the holder is created, not on every
     * bind.
     */
    class OfferViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val carText: TextView = itemView.findViewById(R.id.car)
        val feedTimeText: TextView = itemView.findViewById(R.id.feed_time)
        val distanceText: TextView = itemView.findViewById(R.id.distance)
        val priceText: TextView = itemView.findViewById(R.id.price)
        val acceptButton: Button = itemView.findViewById(R.id.accept)
        val declineButton: Button = itemView.findViewById(R.id.decline)
        val progressBar: ProgressBar = itemView.findViewById(R.id.progress)
        val waitingPanel: View = itemView.findViewById(R.id.waiting_panel)
        var timer: CountDownTimer? = null

        init {
            FontManager.applyTypefaceRecursively(acceptButton, declineButton)
            FontManager.applyRegularTo(feedTimeText, distanceText, waitingPanel.findViewById<TextView>(R.id.waiting_text))
            FontManager.applyMediumTo(priceText)
            FontManager.applyBoldTo(carText)
        }

        /**
         * itemView is cast to CardView, so item_offer must have a CardView as its root.
         */
        fun setHighlighted(highlighted: Boolean) {
            if (highlighted) {
                (itemView as CardView).setCardBackgroundColor(
                    ContextCompat.getColor(itemView.context, R.color.waiting_confirm_offer_color)
                )
            } else {
                (itemView as CardView).setCardBackgroundColor(
                    ContextCompat.getColor(itemView.context, R.color.offer_color)
                )
            }
        }
    }

    /**
     * The adapter treats this value as the current time in milliseconds.
     */
    private fun getCurrentTime(): Long {
        return AppUtils.getRemainingMillis(serverTime, deviceTime)
    }

    private fun onAcceptClicked(offer: AuctionOffer, view: View) {
        listener.onOfferAccepted(offer.offerId)
    }

    private fun onDeclineClicked(offer: AuctionOffer, view: View) {
        listener.onOfferDeclined(offer.offerId)
    }

    /**
     * Every callback receives only the offer id, never the offer object.
     */
    interface OfferActionListener {
        fun onOfferAccepted(offerId: String)
        fun onOfferDeclined(offerId: String)
        fun onOfferTimeout(offerId: String)
    }
}
