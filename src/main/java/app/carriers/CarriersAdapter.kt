/*
 * Lists carriers in a RecyclerView, highlights the one whose id matches the selected id, and adds
 * a price line for each carrier once prices arrive. setCarriers replaces the list and clears
 * prices, so setPrices must come after it for prices to appear. Both calls trigger a full rebind.
 * A row tap is resolved to the carrier at that row and passed to the listener.
 */
package app.carriers

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui3.FontManager
import com.priravik.base.R
import com.priravik.priravik.struct.Carrier
import com.priravik.priravik.struct.TariffCalculateResponse
import com.priravik.tools.ViewExtension

class CarriersAdapter(private val mContext: Context, private val mCallback: OnCarrierClickListener) :
    RecyclerView.Adapter<CarriersAdapter.CarrierViewHolder>() {

    /**
     * Compared with each carrier's id on bind. A carrier with a null id is never highlighted.
     */
    private var selectedCarrierId: Int = 0
    /**
     * Keyed by the carrier id as a string, so carrierId 12 is looked up under "12". Null means no
     * prices yet.
     */
    private var prices: Map<String, TariffCalculateResponse>? = null
    private var carriers: List<Carrier>? = ArrayList()

    fun setPrices(prices: Map<String, TariffCalculateResponse>) {
        this.prices = prices
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: CarrierViewHolder, position: Int) {
        // carriers is non-null whenever rows exist, because getItemCount reports 0 for a null
        // list.
        val carrier = carriers!![position]
        val carrierId = carrier.carrierId
        if (carrierId == null || carrierId != selectedCarrierId) {
            ViewExtension.setBackground(holder.itemView, null)
        } else {
            ViewExtension.setBackground(holder.itemView, ContextCompat.getDrawable(mContext, R.drawable.selector))
        }
        holder.titleView.text = carrier.name
        if (!TextUtils.isEmpty(carrier.description)) {
            holder.subtitleView.text = carrier.description
            ViewExtension.setVisibility(holder.subtitleView, View.VISIBLE)
        } else {
            ViewExtension.setVisibility(holder.subtitleView, View.GONE)
        }

        // The key is carrierId.toString(), so a null id looks up "null". INVISIBLE rather than
        // GONE keeps the price slot's space when no price matches.
        if (prices != null && prices!!.containsKey(carrier.carrierId.toString())) {
            ViewExtension.setVisibility(holder.priceView, View.VISIBLE)
            holder.priceView.text = prices!![carrier.carrierId.toString()]!!.subtitle
        } else {
            ViewExtension.setVisibility(holder.priceView, View.INVISIBLE)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarrierViewHolder {
        val view = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.item_priravik_carriers, parent, false)
        val holder = CarrierViewHolder(view)
        // One listener per created holder. The position is read at tap time, so a recycled holder
        // reports its current row.
        view.setOnClickListener { onCarrierClick(holder, it) }
        return holder
    }

    private fun onCarrierClick(holder: CarrierViewHolder, view: View) {
        val position = holder.adapterPosition
        // adapterPosition is NO_POSITION while the row has no valid position, and such taps are
        // dropped.
        if (position != RecyclerView.NO_POSITION) {
            mCallback.onCarrierClick(carriers!![position])
        }
    }

    fun setCarriers(carriers: List<Carrier>?, selectedCarrierId: Int) {
        this.carriers = carriers
        // Dropping the old prices means the new list shows no prices until setPrices is called
        // again.
        this.prices = null
        this.selectedCarrierId = selectedCarrierId
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return carriers?.size ?: 0
    }

    interface OnCarrierClickListener {
        fun onCarrierClick(carrier: Carrier?)
    }

    class CarrierViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.carrier_title)
        val subtitleView: TextView = itemView.findViewById(R.id.carrier_subtitle)
        val priceView: TextView = itemView.findViewById(R.id.carrier_price)

        init {
            FontManager.applyRegularTo(titleView, subtitleView, priceView)
        }
    }
}
