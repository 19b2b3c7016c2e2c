package viewholder

import android.animation.Animator
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.ui3.FontManager
import app.wear.setVisible
import com.google.android.material.chip.Chip
import com.priravik.base.R
import com.priravik.tools.StringExtension
import route.adapter.RouteAdapter
import route.adapter.RouteAdapterItem
import route.adapter.RouteAdapterOptions
import androidx.recyclerview.widget.RecyclerView

/**
 * One route point of RouteAdapter: its label, its address, the loader while the address is being
 * detected, its comment and the delete button. Height animations of content changes are kept by
 * the name of the change that started them.
 */
class RouteItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        @JvmStatic
        fun getLayoutId(): Int = R.layout.route_point
    }

    private val icon: ImageView = itemView.findViewById(R.id.point_icon)
    private val loaderIcon: ImageView = itemView.findViewById(R.id.loader_icon)
    private val title: TextView = itemView.findViewById(R.id.title_route_point)
    private val subtitle: TextView = itemView.findViewById(R.id.subtitle_route_point)
    private val searchingText: TextView = itemView.findViewById(R.id.searching)
    private val comment: Chip = itemView.findViewById(R.id.comment)
    private val deleteButton: View = itemView.findViewById(R.id.delete_route_point)

    private val animations = mutableMapOf<String, Animator>()
    private var name: String? = null

    val hasActiveAnimation: Boolean
        get() = animations.values.any { it.isRunning }

    init {
        FontManager.applyBoldTo(title)
        FontManager.applyRegularTo(subtitle, searchingText, comment)
    }

    fun bind(context: Context, options: RouteAdapterOptions, item: RouteAdapterItem, listener: RouteAdapter.Listener?) {
        val point = item.routePoint.point
        title.text = item.title
        val address = point?.getAddress()
        subtitle.text = address ?: ""
        subtitle.setVisible(!address.isNullOrEmpty())

        icon.setVisible(!item.isLoaderActive)
        loaderIcon.setVisible(item.isLoaderActive)
        searchingText.setVisible(item.isLoaderActive)

        // A point's comment is offered once it has an address, unless the options turn comments off;
        // with delivery info, the first point adds the sender's name and phone, the second the recipient's.
        val info = options.deliveryInfo
        val contact = when (position()) { 0 -> arrayOf(info?.senderName, info?.senderPhone); 1 -> arrayOf(info?.recipientName, info?.recipientPhone); else -> arrayOf() }
        val text = StringExtension.joinIgnoreIfEmpty(", ", point?.meetingPoint ?: point?.comment, *contact)
        comment.setVisible(point != null && (options.enableCommentByDefault || !text.isNullOrEmpty()))
        comment.text = text.takeIf { it.isNotEmpty() } ?: context.getString(R.string.meet_point_hint)
        comment.setOnClickListener { position()?.let { listener?.onItemEdited(it, item) } }

        deleteButton.setVisible(item.canDeletePoint)
        deleteButton.setOnClickListener { position()?.let { listener?.onItemRemoved(it, item) } }
        itemView.setOnClickListener { position()?.let { listener?.onItemClicked(it, item) } }
    }

    private fun position(): Int? = adapterPosition.takeIf { it != RecyclerView.NO_POSITION }

    fun updateName(name: String) {
        this.name = name
    }

    /**
     * Starts the animation of a change; one still running under the same name is ended first.
     */
    fun startAnimation(name: String, animator: Animator) {
        animations.remove(name)?.end()
        animations[name] = animator
        animator.start()
    }

    fun cancelAnimation() {
        animations.values.forEach { it.cancel() }
    }

    fun recycle() {
        loaderIcon.clearAnimation()
        animations.clear()
        name = null
    }
}
