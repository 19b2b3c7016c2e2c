/*
 * Shows route items in a RecyclerView with one view-holder type and reports clicks through an
 * optional listener. updateItems replaces the list and options together. A size change triggers a
 * full rebind. An equal size sends a content-change payload to every position. For visible items,
 * the payload bind updates the name and replays the bind inside a 200 ms height animation. The
 * attached RecyclerView is kept so isLoaderActive can ask an on-screen holder whether its
 * animation is running.
 */
package route.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui2.HeightAnimations
import viewholder.RouteItemViewHolder

class RouteAdapter(
    private val context: Context,
    private val listener: Listener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only onItemClicked is called from this class, via notifyItemClick. The listener is also
     * handed to each holder in bind.
     */
    interface Listener {

        fun onItemClicked(index: Int, item: RouteAdapterItem)

        fun onItemEdited(index: Int, item: RouteAdapterItem)

        fun onItemAdded(index: Int, item: RouteAdapterItem)

        fun onItemRemoved(index: Int, item: RouteAdapterItem)

        fun onItemMoved(index: Int, item: RouteAdapterItem)

    }

    companion object {
        /**
         * The payload's name is given to the holder both as its new name and as the key for the
         * animation it starts.
         */
        sealed class PayloadChange(val name: String) {
            object ContentChange : PayloadChange("ChangeExistingItemContent")
        }
    }

    /**
     * Replaced wholesale by updateItems, together with options, so positions always index the
     * latest list.
     */
    private val items = mutableListOf<RouteAdapterItem>()
    private var options = RouteAdapterOptions()

    /**
     * Non-null only between attach and detach. While it is null, isLoaderActive returns false.
     */
    private var recyclerView: RecyclerView? = null

    override fun getItemCount(): Int = items.size

    /**
     * Every row uses type 0, so onCreateViewHolder always takes its else branch.
     */
    override fun getItemViewType(position: Int): Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(RouteItemViewHolder.getLayoutId(), parent, false)
                RouteItemViewHolder(view)
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        when (holder) {
            is RouteItemViewHolder -> {
                // The running animation is cancelled before the holder's own reset runs.
                holder.cancelAnimation()
                holder.recycle()
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A position outside the list leaves the holder unbound.
        items.getOrNull(position)?.let { item ->
            when (holder) {
                is RouteItemViewHolder -> holder.bind(context, options, item, listener)
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Only the first payload is inspected. An empty list or any other payload falls back to a
        // full bind.
        when (payloads.firstOrNull()) {
            is PayloadChange.ContentChange -> {
                val payload = payloads.first() as PayloadChange.ContentChange
                items.getOrNull(position)?.let { item ->
                    if (item.isVisible) {
                        when (holder) {
                            is RouteItemViewHolder -> {
                                holder.updateName(payload.name)

                                // Rebind inside a height animation, then let the item wrap its content again
                                val animation = HeightAnimations.animateMeasuredHeight(
                                    view = holder.itemView,
                                    duration = 200,
                                    action = {
                                        onBindViewHolder(holder, position)
                                    },
                                    onEnd = {
                                        holder.itemView.layoutParams.height =
                                            ViewGroup.LayoutParams.WRAP_CONTENT
                                        holder.itemView.requestLayout()
                                    }
                                )

                                // The holder keeps this animation under the payload name, and
                                // hasActiveAnimation reports on it.
                                holder.startAnimation(payload.name, animation)
                            }
                            else -> {
                                onBindViewHolder(holder, position)
                            }
                        }
                    } else {
                        // Hidden items are rebound directly, without animating their height.
                        onBindViewHolder(holder, position)
                    }
                }
            }
            else -> {
                onBindViewHolder(holder, position)
            }
        }
    }

    fun notifyItemClick(position: Int) {
        // An out-of-range position produces no callback.
        items.getOrNull(position)?.let { item ->
            listener?.onItemClicked(position, item)
        }
    }

    fun isLoaderActive(position: Int): Boolean {
        // Only holders currently laid out are found, so a scrolled-off position returns false.
        return when (val holder = recyclerView?.findViewHolderForAdapterPosition(position)) {
            is RouteItemViewHolder -> holder.hasActiveAnimation
            else -> false
        }
    }

    fun updateItems(
        newItems: List<RouteAdapterItem>,
        newOptions: RouteAdapterOptions
    ) {
        // Must be measured before the list is cleared.
        val countIsDifferent = items.size != newItems.size

        items.clear()
        items.addAll(newItems)

        options = newOptions

        // Going from 3 items to 4 rebinds everything. Going from 3 to 3 sends ContentChange to
        // positions 0 to 2, which then take the animated payload path.
        if (countIsDifferent) {
            notifyDataSetChanged()
        } else {
            notifyItemRangeChanged(0, itemCount, PayloadChange.ContentChange)
        }
    }

}
