/*
 * Binds account movements into a RecyclerView, one row per movement showing its description plus
 * an optional real sum and an optional bonus sum. The adapter keeps its own growing list: the
 * constructor seeds it and addMovements appends to it and redraws every row. In onBindViewHolder
 * each sum is either shown and styled, green when the movement is not spending and the
 * TextViewStyle appearance with the regular font otherwise, or cleared and hidden.
 */
package app.ui

import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui2.AppUtils
import app.ui3.FontManager
import app.wear.ViewUtils
import com.priravik.base.R
import com.priravik.priravik.struct.AccountMovement

class AccountMovementAdapter(
    private val context: Context,
    movements: List<AccountMovement>?,
) : RecyclerView.Adapter<AccountMovementAdapter.MovementViewHolder>() {

    /**
     * Holds copies of the references the caller passed in, so later changes to the caller's list
     * do not reach the adapter.
     */
    private val movements = ArrayList<AccountMovement?>()

    init {
        if (movements != null) {
            this.movements.addAll(movements)
        }
    }

    fun addMovements(movements: List<AccountMovement>?) {
        if (movements != null) {
            this.movements.addAll(movements)
        }
        // Runs even when null is passed, so every row is redrawn either way.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MovementViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_payment_history, parent, false)
        return MovementViewHolder(view)
    }

    override fun onBindViewHolder(holder: MovementViewHolder, position: Int) {
        val movement = movements[position]
        holder.titleView?.text = movement?.description
        // A null movement or an empty sum counts as empty here, so the view goes to the hide
        // branch.
        if (!movement?.sum.isNullOrEmpty()) {
            holder.realSumView?.text = movement?.sum
            ViewUtils.show(holder.realSumView)


            // Only an explicit false turns the text green; a null spending flag is styled like
            // spending.
            if (movement?.spending == false) {
                holder.realSumView?.setTextColor(ContextCompat.getColor(context, R.color.GreenColor))
            } else {
                // The resource-only setTextAppearance overload exists from API 23 (M); older
                // devices need the overload that takes a context. Resetting the appearance also
                // restyles a recycled view that was green before.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    holder.realSumView?.setTextAppearance(R.style.TextViewStyle)
                } else {
                    holder.realSumView?.setTextAppearance(context, R.style.TextViewStyle)
                }
                FontManager.applyRegularTo(holder.realSumView)
            }
        } else {
            holder.realSumView?.text = ""
            ViewUtils.hide(holder.realSumView)
        }
        if (!movement?.bonusSum.isNullOrEmpty()) {
            // The fallback only satisfies the type check, because this branch is reached only with
            // a non-empty bonus sum.
            val bonusSum = movement?.bonusSum ?: ""
            holder.premialSumView?.setText(AppUtils.buildPremiumText(context, bonusSum, 24), TextView.BufferType.SPANNABLE)
            ViewUtils.show(holder.premialSumView)

            if (movement?.spending == false) {
                holder.premialSumView?.setTextColor(ContextCompat.getColor(context, R.color.GreenColor))
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    holder.premialSumView?.setTextAppearance(R.style.TextViewStyle)
                } else {
                    holder.premialSumView?.setTextAppearance(context, R.style.TextViewStyle)
                }
                FontManager.applyRegularTo(holder.premialSumView)
            }
        } else {
            // Cleared and hidden so that a recycled row shows no bonus from an earlier movement.
            holder.premialSumView?.text = ""
            ViewUtils.hide(holder.premialSumView)
        }
    }

    override fun getItemCount(): Int {
        return movements.size
    }

    /**
     * Looks up the three views once per holder and sets their fonts: medium for the title and
     * regular for both sums.
     */
    inner class MovementViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView? = itemView.findViewById(R.id.history_title)
        val realSumView: TextView? = itemView.findViewById(R.id.history_real_sum)
        val premialSumView: TextView? = itemView.findViewById(R.id.history_premial_sum)

        init {
            FontManager.applyMediumTo(titleView)
            FontManager.applyRegularTo(realSumView, premialSumView)
        }
    }
}
