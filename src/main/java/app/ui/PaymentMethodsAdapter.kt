/*
 * Shows the payment methods in a RecyclerView and reports taps to an optional AdapterListener. The
 * constructor and setItems drop null entries, and setItems also records the chosen method;
 * setItems and setSelectable each redraw every row. For each row, onBindViewHolder works out
 * whether it is the wallet-creation row, whether it is the chosen method and whether it has an
 * account. It then wires the row, its radio button and its info icon to the listener.
 */
package app.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.paymentIcon
import app.model.paymentTitle
import com.priravik.base.R
import com.priravik.priravik.struct.PaymentMethod

/**
 * The payment methods to choose from. A tap chooses the method, or, for a wallet not yet created,
 * asks to create it; the info icon of an owned personal account opens its details. When
 * selectable, the chosen method is marked.
 */
class PaymentMethodsAdapter(
    private val context: Context,
    private val listener: AdapterListener?,
    items: List<PaymentMethod?>?
) : RecyclerView.Adapter<PaymentMethodsAdapter.MethodViewHolder>() {

    /**
     * Each callback receives the bound row's method; with a null listener every tap does nothing.
     */
    interface AdapterListener {
        fun onPaymentMethodSelected(paymentMethod: PaymentMethod)
        fun onCalsavoRegisterClick()
        fun openPaymentAccount(paymentMethod: PaymentMethod)
    }

    private var items: List<PaymentMethod> = items?.filterNotNull() ?: emptyList()
    /**
     * Compared by id and paymentType, not by identity, so a fresh copy of the same method still
     * shows as chosen.
     */
    private var selected: PaymentMethod? = null
    private var selectable = false

    fun setSelectable(selectable: Boolean) {
        this.selectable = selectable
        notifyDataSetChanged()
    }

    /** Null entries are left out. */
    fun setItems(items: List<PaymentMethod?>?, selected: PaymentMethod?) {
        // A null list gives an empty adapter rather than a failure.
        this.items = items?.filterNotNull() ?: emptyList()
        this.selected = selected
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MethodViewHolder =
        MethodViewHolder(LayoutInflater.from(context).inflate(R.layout.item_payment_method, parent, false))

    override fun onBindViewHolder(holder: MethodViewHolder, position: Int) {
        val method = items[position]
        // The wallet not yet created is a row the panel adds, with no name: it offers to create one.
        val register = method.paymentType.equals("LocalRegisterCalsavo", true)
        holder.icon.setImageResource(method.paymentIcon())
        holder.title.text = if (register) context.getString(R.string.CreateCalsavoWallet) else method.paymentTitle(context)
        // A balance, when present, wins over the description; with neither, the subtitle row is
        // GONE.
        val subtitle = method.balanceString ?: method.description
        holder.subtitle.text = subtitle
        holder.subtitle.visibility = if (subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
        holder.selection.visibility = if (selectable) View.VISIBLE else View.GONE
        // Both id and paymentType must match, so two methods that share an id but differ in type
        // are not both checked.
        holder.selection.isChecked = selected != null && selected?.id == method.id && selected?.paymentType == method.paymentType
        // A null owned or personal flag counts as false, which hides the info icon.
        val hasAccount = method.owned == true && method.personal == true
        holder.info.visibility = if (hasAccount) View.VISIBLE else View.GONE
        holder.info.setOnClickListener { listener?.openPaymentAccount(method) }
        // The row and its radio button share one listener, so tapping either one does the same
        // thing.
        val onTap = View.OnClickListener {
            if (register) {
                listener?.onCalsavoRegisterClick()
            } else {
                listener?.onPaymentMethodSelected(method)
            }
        }
        holder.itemView.setOnClickListener(onTap)
        holder.selection.setOnClickListener(onTap)
    }

    /**
     * Views are looked up once per holder, not on every bind.
     */
    class MethodViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.icon)
        val title: TextView = itemView.findViewById(R.id.method_title)
        val subtitle: TextView = itemView.findViewById(R.id.method_subtitle)
        val info: ImageView = itemView.findViewById(R.id.method_info)
        val selection: RadioButton = itemView.findViewById(R.id.selection_type)
    }
}
