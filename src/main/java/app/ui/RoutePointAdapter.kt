/*
 * Shows an ordered list of route points in a RecyclerView, using one row layout for address points
 * and another for delivery and marketplace points. Binding chooses each row's title, icon, comment
 * chip and delete button from its position, the point's meta and the optional
 * AllowedChangesResponse. Long-press drag goes through dragHelper, canMove, onItemMoved and
 * movePoint, which all share the mutable points list, and the final order is reported through
 * Callbacks.onPointsChanged once the drag ends. updatePoints and updateExpandedState send
 * HeightPayload notifications, so the payload bind path can rebind a row and animate its height
 * while the expanded row shows a spinning loader.
 */
package app.ui

import android.animation.Animator
import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import analytics.events.BrariTixMainTracker
import app.interactor.AuthRepository
import app.listeners.DebouncedClickListener
import app.ui2.AppUtils
import app.ui2.HeightAnimations
import app.ui2.dpToPx
import app.ui3.FontManager
import app.wear.isVisible
import app.wear.setGone
import app.wear.setInvisible
import app.wear.setVisible
import app.wear.unboxBoolean
import com.google.android.material.chip.Chip
import com.priravik.base.R
import com.priravik.priravik.PriravikApplication
import com.priravik.priravik.struct.DeliveryInfo
import com.priravik.priravik.struct.RoutePointResponse
import com.priravik.priravik.struct.route_meta.RoutePoint
import com.priravik.priravik.struct.status.AllowedChangesResponse
import com.priravik.tools.StringExtension
import com.priravik.tools.ViewExtension
import javax.inject.Inject

/**
 * Constructor flags: forShortForm collapses rows whose meta is isHiddenForCreate, dragEnabled
 * decides whether dragHelper is attached, addressReordable lifts the drop and missing-point
 * limits, enableFirstAddressEdit gives the first row a comment chip when meta has no hasMeetHint,
 * and neverLimitAddress passes Int.MAX_VALUE instead of the city placeId to the title functions.
 */
open class RoutePointAdapter(
    private val context: Context,
    private var points: MutableList<RoutePoint>,
    val callbacks: Callbacks,
    private val forShortForm: Boolean = false,
    private val dragEnabled: Boolean = true,
    private val addressReordable: Boolean = false,
    private val enableFirstAddressEdit: Boolean = true,
    private val neverLimitAddress: Boolean = false
) : RecyclerView.Adapter<RoutePointAdapter.BasePointViewHolder>() {

    /**
     * Receives user actions from the rows; every position passed is the adapter position read when
     * the event fires.
     */
    interface Callbacks {
        fun onCommentChanged(pos: Int, comment: String?, entrance: String?, floor: String?)
        fun onMeetHintClicked(pos: Int, meetHint: String, anchor: View)
        fun onPointsChanged(points: List<RoutePointResponse?>)
        /**
         * The third argument is the clicked point's meta.addressesList.
         */
        fun onItemClick(pos: Int, title: String, recreateRouteIfNeeded: Boolean? = null)
        fun onDeleteClicked(pos: Int)
        fun onDeliveryPointClicked(pos: Int, point: RoutePoint?)
        fun onMarketplaceClicked()
    }

    /**
     * Gives empty bodies for six of the seven Callbacks methods, so a subclass only has to
     * implement onItemClick.
     */
    abstract class EmptyCallbacks : Callbacks {
        override fun onCommentChanged(pos: Int, comment: String?, entrance: String?, floor: String?) {}
        override fun onPointsChanged(points: List<RoutePointResponse?>) {}
        override fun onMeetHintClicked(pos: Int, meetHint: String, anchor: View) {}
        override fun onDeleteClicked(pos: Int) {}
        override fun onDeliveryPointClicked(pos: Int, point: RoutePoint?) {}
        override fun onMarketplaceClicked() {}
    }

    /**
     * Set only between onAttachedToRecyclerView and onDetachedFromRecyclerView; openMeetHint and
     * performDeliveryPointClick return false while it is null.
     */
    private var recyclerView: RecyclerView? = null
    /**
     * One shared animation instance, started on the loader icon of whichever row is expanded.
     */
    private val rotateAnimation: Animation =
        AnimationUtils.loadAnimation(context, R.anim.rotate)

    /**
     * When this is null, every permission check falls through to the point's meta or a hard-coded
     * default.
     */
    private var allowedChanges: AllowedChangesResponse? = null
    private var deliveryInfo: DeliveryInfo? = null

    /**
     * first is the expanded flag and second is the row index; the initial (false, 0) means no row
     * shows the loader.
     */
    private var expandedState: Pair<Boolean, Int> = Pair(false, 0)

    @Inject
    lateinit var authInteractor: AuthRepository

    @Inject
    lateinit var routeAdapterAnalytics: BrariTixMainTracker

    init {
        // Fills the two lateinit fields during construction, before any bind reads authInteractor
        // or routeAdapterAnalytics.
        PriravikApplication.appComponent.injectRoutePointAdapter(this)
    }

    /**
     * Targets a single row: the payload bind animates only when position matches the row being
     * bound. Every instance has the same id, so it also serves as the animator key in
     * PointViewHolder.
     */
    inner class HeightPayload(val position: Int) : Payload("ChangeItemHeightPayload")

    constructor(
        context: Context,
        points: MutableList<RoutePoint>,
        u: AllowedChangesResponse?,
        callbacks: Callbacks
    ) : this(context, points, callbacks) {
        /**
         * Runs after the primary constructor, so every other flag keeps its default value.
         */
        this.allowedChanges = u
    }

    /**
     * Turns off swiping and lets a long press start a vertical drag on any row that canMove
     * accepts.
     */
    private val dragHelper: ItemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.Callback() {

        override fun isItemViewSwipeEnabled(): Boolean = false

        override fun isLongPressDragEnabled(): Boolean = true

        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            // Zero movement flags keep ItemTouchHelper from starting a drag on that row at all.
            return if (canMove(viewHolder.adapterPosition)) {
                ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
            } else {
                ItemTouchHelper.Callback.makeMovementFlags(0, 0)
            }
        }

        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            // onItemMoved changes the list and notifies the adapter only when movePoint actually
            // moved the item.
            onItemMoved(viewHolder.adapterPosition, target.adapterPosition)
            return true
        }

        override fun canDropOver(recyclerView: RecyclerView, current: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            // Without addressReordable, dropping needs more than two points and a target from 0 to
            // size - 2, so the last row is never a drop target; with 4 points the valid targets
            // are 0, 1 and 2.
            return addressReordable || (points.size > 2 && target.adapterPosition >= 0 && target.adapterPosition <= points.size - 2)
        }

        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            super.onSelectedChanged(viewHolder, actionState)
            when (actionState) {
                ItemTouchHelper.ACTION_STATE_DRAG -> {
                    // Colours the lifted row; onBindViewHolder sets the background back to
                    // transparent on the next bind.
                    viewHolder?.let { holder ->
                        holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_item_normal_state))
                    }
                }
                ItemTouchHelper.ACTION_STATE_IDLE -> {
                    // Reports once when the drag ends rather than on every move step, so listeners
                    // receive only the final order, as a list of each row's possibly null point.
                    callbacks.onPointsChanged(points.map { it.point }.toMutableList())
                }
            }
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        }
    })

    /**
     * The last row may move unless it is a missing point. When allowedChanges exists, row 0 is
     * blocked if changeStartPoint unboxes to false, and rows 1 to size - 1 are blocked if
     * changeRoutePoints does; the last row has already returned by then. Example: 3 points with
     * changeRoutePoints false gives row 1 blocked and row 2 decided by isMissingPoint alone.
     */
    private fun canMove(pos: Int): Boolean {
        if (pos == (itemCount - 1)) {
            return !points[pos].isMissingPoint
        }

        allowedChanges?.let {
            if (!it.changeStartPoint.unboxBoolean() && pos == 0) {
                return false
            }
            if (!it.changeRoutePoints.unboxBoolean()) {
                if (pos in 1 until points.size) {
                    return false
                }
            }
        }

        return !(pos == 0 && points.first().isMissingPoint)
    }

    /**
     * A null subtitle is shown as empty text, and a blank one is passed to setVisible as false.
     */
    private fun bindTexts(
        holder: BasePointViewHolder,
        title: String?,
        subTitle: String?
    ) {
        holder.title.text = title
        holder.subtitle.text = subTitle ?: ""
        holder.subtitle.setVisible(!subTitle.isNullOrBlank())
    }

    /**
     * Binds by view type and returns without binding if the holder class doesn't match that type.
     */
    private fun bindPoint(point: RoutePoint, position: Int, holder: BasePointViewHolder) {
        val p = point.point
        // The city placeId is the argument given to the title functions unless neverLimitAddress
        // swaps in Int.MAX_VALUE.
        val city = authInteractor.user.location
        val placeId = city?.placeId

        when (getItemViewType(position)) {
            POINT_TYPE -> {
                if (holder !is PointViewHolder) {
                    return
                }
                var showMeetHint = false
                // No point set yet: the row is a placeholder whose texts come from meta or string
                // resources.
                if (p == null) {
                    when (position) {
                        0 -> {
                            // When no display title exists, row 0 reads specify_address if it is
                            // the only row and PointOfDeparture otherwise.
                            val title = point.getDisplayTitle(if (neverLimitAddress) {
                                Int.MAX_VALUE
                            } else {
                                placeId
                            })
                                ?: context.getString(
                                    if (itemCount == 1) {
                                        R.string.specify_address
                                    } else {
                                        R.string.PointOfDeparture
                                    }
                                )

                            bindTexts(holder, title, point.getDisplayText())
                            // The click listener set in onBindViewHolder reads this tag and passes
                            // it to onItemClick as the title.
                            holder.itemView.tag = point.meta?.title ?: context.getString(R.string.PointOfDeparture)
                            holder.icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_white_dot_16dp))
                        }
                        1 -> {
                            val title = point.getDisplayTitle(if (neverLimitAddress) {
                                Int.MAX_VALUE
                            } else {
                                placeId
                            }) ?: context.getString(R.string.Destination)

                            bindTexts(holder, title, point.getDisplayText())
                            holder.itemView.tag = point.meta?.title ?: context.getString(R.string.Destination)
                            holder.icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_yellow_dot_16dp))
                        }
                        else -> {
                            // Any row after index 1 without a point is an add-point row, so its
                            // subtitle is hidden and it gets the add icon.
                            val title = point.meta?.title ?: context.getString(R.string.AddPoint)
                            holder.title.text = title
                            ViewExtension.setVisibility(holder.subtitle, View.GONE)
                            // The tag is Destination for the last two rows and Address for the
                            // rest; with 4 items, row 2 is itemCount - 2 and gets Destination.
                            holder.itemView.tag = point.meta?.title ?: if (position == itemCount - 1 || position == itemCount - 2) {
                                context.getString(R.string.Destination)
                            } else {
                                context.getString(R.string.Address)
                            }
                            holder.icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_add_circle_outline_black_24dp))
                        }
                    }

                    // Left at its default of false, showMeetHint hides the delete button, though
                    // the null-point branch in bindCommentState hides it anyway.
                    bindCommentState(holder, position, point)
                } else {
                    // false when allowedChanges forbids adding points; otherwise true only when
                    // the next row exists and has no point. Only the position 1 branch reads it.
                    val showMeetHintEdit = if (allowedChanges != null && !allowedChanges?.addRoutePoint.unboxBoolean()) {
                        false
                    } else {
                        points.size > position + 1 && points[position + 1].point == null
                    }

                    bindTexts(holder, p.getTitle(if (neverLimitAddress) {
                        Int.MAX_VALUE
                    } else {
                        placeId
                    }), p.getSubtitle(false))

                    // An empty meta title falls back to the position-based label here, while the
                    // placeholder branch only falls back on null.
                    holder.itemView.tag = point.meta?.title?.takeIf { it.isNotEmpty() } ?: when {
                        position == 0 -> context.getString(R.string.PointOfDeparture)
                        position == itemCount - 1 || position == itemCount - 2 -> context.getString(R.string.Destination)
                        else -> context.getString(R.string.Address)
                    }

                    // Default icon, which the when below replaces for each position.
                    holder.icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_yellow_dot_16dp))

                    when (position) {
                        0 -> {
                            holder.icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_white_dot_16dp))
                            // showMeetHint decides whether bindCommentState shows the delete
                            // button; row 0 takes changeStartPoint, then meta.isRemovable, then
                            // false.
                            showMeetHint = allowedChanges?.changeStartPoint ?: point.meta?.isRemovable ?: false
                        }
                        1 -> {
                            holder.icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_yellow_dot_16dp))
                            // When row 1 is the last row, showMeetHintEdit is false, so
                            // changeEndPoint is checked first; with allowedChanges null and no
                            // meta, both paths give true.
                            showMeetHint = if (position == points.size - 1 && !showMeetHintEdit) {
                                allowedChanges?.changeEndPoint ?: allowedChanges?.changeRoutePoints ?: point.meta?.isRemovable ?: true
                            } else {
                                allowedChanges?.changeRoutePoints ?: point.meta?.isRemovable ?: true
                            }

                        }
                        else -> {
                            holder.icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_yellow_dot_16dp))
                            showMeetHint = allowedChanges?.changeRoutePoints ?: point.meta?.isRemovable ?: true
                        }
                    }

                    bindCommentState(holder, position, point, showMeetHint)
                }
            }
            else -> {
                if (holder !is DeliveryPointViewHolder) {
                    return
                }

                // Delivery and marketplace rows take the icon from meta, defaulting to the small
                // white dot.
                holder.icon.setImageDrawable(ContextCompat.getDrawable(context, point.meta?.iconDrawable ?: R.drawable.ic_white_dot_12dp))
                bindTexts(holder, point.getDisplayTitle(), point.getDisplayText())
            }
        }
    }

    /**
     * With deliveryInfo, row 0 joins the comment with sender name and phone and row 1 with
     * recipient name and phone. A blank result falls back to meta.meetHint and then to the
     * meet_point_hint string, so the result is never null.
     */
    private fun getPointSubtitle(point: RoutePoint, pos: Int): String {
        val p = point.point
        val info = deliveryInfo
        var subtitle: String? = if (info != null) {
            when (pos) {
                0 -> StringExtension.joinIgnoreIfEmpty(", ", p?.comment, info.senderName, info.senderPhone)
                1 -> StringExtension.joinIgnoreIfEmpty(", ", p?.comment, info.recipientName, info.recipientPhone)
                else -> p?.comment
            }
        } else {
            p?.comment
        }
        if (subtitle.isNullOrBlank()) {
            subtitle = point.meta?.meetHint
        }
        return subtitle ?: context.getString(R.string.meet_point_hint)
    }

    /**
     * Binds the comment chip, the delete button, the expanded loader state and the underline for
     * one address row.
     */
    private fun bindCommentState(
        holder: PointViewHolder?,
        position: Int,
        p: RoutePoint,
        showMeetHint: Boolean = false
    ) {
        val point = p.point
        var isEditable = false

        holder?.let { holder_ ->
            if (point != null) {
                // meta.hasMeetHint decides when it is set; otherwise only row 0 is editable, and
                // only when enableFirstAddressEdit is true.
                isEditable = p.meta?.hasMeetHint
                    ?: (position == 0 && enableFirstAddressEdit)

                // The placeholder hint: a chip whose text equals it counts as having no custom
                // comment.
                val meetHint = p.meta?.meetHint ?: context.getString(R.string.meet_point_hint)
                val pointSubtitle = getPointSubtitle(p, position)

                holder_.commentLayout.setVisible(isEditable)
                holder_.comment.setVisible(isEditable)
                holder_.comment.text = pointSubtitle

                if (isEditable) {
                    // openMeetHint sets the tag to true before its programmatic click; this
                    // listener clears it and skips onBrariTixOpened, so only real taps are
                    // tracked.
                    holder_.comment.setOnClickListener { v ->
                        if (v.tag == null) {
                            routeAdapterAnalytics.onBrariTixOpened()
                        } else {
                            v.tag = null
                        }
                        callbacks.onMeetHintClicked(
                            position,
                            meetHint,
                            v
                        )
                    }

                    holder_.comment.setOnCloseIconClickListener {
                        // With no custom comment the close icon acts like opening the hint;
                        // otherwise it puts the placeholder back, restyles the chip and reports an
                        // empty comment with null entrance and floor.
                        if (holder_.comment.text.isNullOrBlank() || meetHint == holder_.comment.text.toString()) {
                            routeAdapterAnalytics.onBrariTixOpened()
                            callbacks.onMeetHintClicked(position, meetHint, it)
                        } else {
                            routeAdapterAnalytics.onBrariTixCleared()
                            holder_.comment.text = meetHint
                            styleCommentChip(holder_.comment, meetHint)
                            callbacks.onCommentChanged(position, "", null, null)
                        }
                    }


                    // The style depends on whether the chip text differs from the placeholder; the
                    // later calls decide the final close icon visibility.
                    styleCommentChip(holder_.comment, meetHint)

                    // These assignments run after styleCommentChip, so they override its close
                    // icon visibility; when allowedChanges exists, the chip is enabled if either
                    // changeComment or changeBrariTix unboxes to true.
                    if (allowedChanges != null) {
                        val enabled = allowedChanges?.changeComment.unboxBoolean() || allowedChanges?.changeBrariTix
                            .unboxBoolean()
                        holder_.comment.isEnabled = enabled
                        holder_.comment.isChipIconVisible = enabled
                        holder_.comment.isCheckedIconVisible = enabled
                        holder_.comment.isCloseIconVisible = enabled
                    } else {
                        holder_.comment.isEnabled = true
                        holder_.comment.isChipIconVisible = true
                        holder_.comment.isCheckedIconVisible = true
                        holder_.comment.isCloseIconVisible = true
                    }
                }

                // The delete button is driven entirely by showMeetHint as computed in bindPoint.
                val isDeletable = showMeetHint
                ViewExtension.setVisibility(holder_.deleteButton, if (isDeletable) View.VISIBLE else View.GONE)
                if (isDeletable) {
                    holder_.deleteButton.parent.let { parent ->
                        if (parent is View) {
                            // Enlarges the touch area of the delete button by 24dp on each side
                            parent.post {
                                // Posted so the hit rect is read after layout; the parent is
                                // looked up again because the view may have been rebound
                                // meanwhile. A 24dp button ends up with a 72dp square touch
                                // target.
                                val parent_ = (holder_.deleteButton.parent as? View) ?: return@post

                                val bounds = Rect()
                                val delta = holder_.deleteButton.context.dpToPx(24)

                                holder_.deleteButton.getHitRect(bounds)
                                bounds.top -= delta
                                bounds.left -= delta
                                bounds.right += delta
                                bounds.bottom += delta

                                // A view keeps a single touchDelegate, so each bind replaces the
                                // previous one on that parent.
                                parent_.touchDelegate = TouchDelegate(bounds, holder_.deleteButton)
                            }
                        }
                    }

                    holder_.deleteButton.contentDescription = holder_.deleteButton.context.getString(R.string.deleting_address)
                    holder_.deleteButton.setOnClickListener {
                        // Reads the position at click time, because drags can shift rows after
                        // binding; NO_POSITION is ignored.
                        holder_.adapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let {
                            callbacks.onDeleteClicked(it)
                        }
                    }
                }
            } else {
                // The listener is removed too, so a recycled view can't keep the previous row's
                // delete action.
                holder_.deleteButton.setGone()
                holder_.deleteButton.setOnClickListener(null)
            }

            // The expanded row swaps the icon for the spinning loader and shows the searching
            // text; the chip is made invisible, not gone.
            if (expandedState.first && position == expandedState.second) {
                holder_.icon.setGone()
                holder_.loaderIcon.setVisible()
                holder_.loaderIcon.startAnimation(rotateAnimation)

                holder_.commentLayout.setVisible()
                holder_.searchingText.setVisible()
                holder_.comment.setInvisible()
            } else {
                holder_.icon.setVisible()
                holder_.loaderIcon.setInvisible()
                holder_.loaderIcon.clearAnimation()

                holder_.searchingText.setGone()
                // Outside the expanded state, the comment views follow point and isEditable again.
                holder_.comment.setVisible(point != null && isEditable)
                holder_.commentLayout.setVisible(point != null && isEditable)
            }

            // Row 0 gets one loader drawable and every other row gets the second.
            holder_.loaderIcon.setImageResource(
                if (position == 0) R.drawable.ic_otkuda_loader_16dp else R.drawable.ic_kuda_loader_16dp
            )

            // The last row hides its underline but keeps its space.
            if (position == itemCount - 1) {
                holder_.underline.setInvisible()
            } else {
                holder_.underline.setVisible()
            }
        }
    }

    private fun styleCommentChip(chip: Chip, mainTitle: String?) {
        // Custom text (non-blank and different from the placeholder) gets the clear icon, the
        // accent colour and 8dp end padding; placeholder or blank text gets no close icon, the
        // secondary colour and 12dp.
        if (!chip.text.isNullOrBlank() && mainTitle != chip.text.toString()) {
            chip.setCloseIconResource(R.drawable.icon_clear_black_24dp)
            chip.isCloseIconVisible = true
            chip.setTextColor(AppUtils.resolveColorAttr(
                chip.context,
                R.attr.AccentChipColor,
                ContextCompat.getColor(chip.context, R.color.BlackColorTrans87)
            ))
            chip.textEndPadding = chip.context.dpToPx(8).toFloat()
        } else {
            chip.closeIcon = null
            chip.isCloseIconVisible = false
            chip.setTextColor(AppUtils.resolveColorAttr(
                chip.context,
                R.attr.SecondaryChipColor,
                ContextCompat.getColor(chip.context, R.color.BlackColorTrans54)
            ))
            chip.textEndPadding = chip.context.dpToPx(12).toFloat()
        }
    }

    /**
     * Applies the same allowedChanges limits as canMove, but to the target index, and refuses a
     * missing-point target unless addressReordable. Removing and then inserting shifts the rows in
     * between: [A,B,C,D] moved from 0 to 2 becomes [B,C,A,D].
     */
    private fun movePoint(from: Int, to: Int) {
        allowedChanges?.let {
            if (!it.changeStartPoint.unboxBoolean() && to == 0) {
                return
            }
            if (!it.changeRoutePoints.unboxBoolean()) {
                if (to in 1 until points.size) {
                    return
                }
            }
        }

        val point1 = points[from]
        val point2 = points[to]
        if (!addressReordable && point2.isMissingPoint) return
        points.removeAt(from)
        points.add(to, point1)
    }

    /**
     * Checks whether the item landed at the target by reference identity, which is how it detects
     * a silent refusal in movePoint; it notifies only on success.
     */
    private fun onItemMoved(from: Int, to: Int): Boolean {
        if (from == to) {
            return false
        }
        val moved = points[from]
        movePoint(from, to)
        if (points[to] !== moved) {
            return false
        }
        notifyItemMoved(from, to)
        return true
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this@RoutePointAdapter.recyclerView = recyclerView
        // With dragEnabled false, long press does nothing and canMove is never consulted.
        if (dragEnabled) {
            dragHelper.attachToRecyclerView(recyclerView)
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        if (dragEnabled) {
            dragHelper.attachToRecyclerView(null)
        }
        this@RoutePointAdapter.recyclerView = null
    }

    /**
     * A null pos means row 0. It only works on a row that is currently bound and whose chip is
     * visible, and the tag stops that chip's listener from logging analytics.
     */
    fun openMeetHint(pos: Int?): Boolean {
        recyclerView?.let { rv ->
            val holder = rv.findViewHolderForAdapterPosition(pos ?: 0)
            if (holder is PointViewHolder) {
                if (holder.comment.visibility == View.VISIBLE) {
                    holder.comment.tag = true
                    holder.comment.callOnClick()
                    return true
                }
            }
        }
        return false
    }

    fun performDeliveryPointClick(): Boolean {
        recyclerView?.let { rv ->
            val holder = rv.findViewHolderForAdapterPosition(2)
            if (holder is DeliveryPointViewHolder) {
                holder.itemView.callOnClick()
                return true
            }
        }
        return false
    }

    /**
     * Replaces the list reference, which drags then mutate in place. A size change or any
     * hidden-for-create point forces a full refresh; otherwise every row gets a HeightPayload for
     * the expanded index, and only that row animates while the rest take the full bind.
     */
    fun updatePoints(list: MutableList<RoutePoint>, deliveryInfo: DeliveryInfo?) {
        val needRefresh = list.size != points.size || list.any { it.meta?.isHiddenForCreate == true }
        points = list
        this.deliveryInfo = deliveryInfo
        if (needRefresh) {
            notifyDataSetChanged()
        } else {
            notifyItemRangeChanged(0, itemCount, HeightPayload(expandedState.second))
        }
    }

    /**
     * The row at index is notified, and the row that held the state before when the index moves;
     * nothing is notified when both the flag and the index are unchanged.
     */
    fun updateExpandedState(isExpanded: Boolean, index: Int) {
        val needNotify = expandedState.first != isExpanded || expandedState.second != index
        val oldIndex = expandedState.second
        expandedState = Pair(isExpanded, index)
        if (needNotify) {
            // The old index is range-checked because the list may have shrunk; going from index 1
            // to 2 notifies rows 1 and 2.
            if (oldIndex != index && oldIndex in 0 until itemCount) {
                notifyItemChanged(oldIndex, HeightPayload(oldIndex))
            }
            notifyItemChanged(index, HeightPayload(index))
        }
    }

    fun updateDeliveryInfo(deliveryInfo: DeliveryInfo?) {
        // Triggers no notification, so the new subtitles appear only on the next bind.
        this.deliveryInfo = deliveryInfo
    }

    override fun getItemCount(): Int = points.size

    override fun getItemViewType(position: Int): Int {
        // Gives 1 for delivery, 3 for marketplace and 0 for everything else; types 1 and 3 both
        // take the else branches in onCreateViewHolder and bindPoint.
        return when (points[position].meta?.type) {
            "delivery" -> DELIVERY_POINT_TYPE
            "marketplace" -> DELIVERY_POINT_TYPE + 2
            else -> POINT_TYPE
        }
    }

    override fun onBindViewHolder(holder: BasePointViewHolder, position: Int) {
        // Clears the colour set during drag, since the view may be reused.
        holder.itemView.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
        // A new debounced listener (1000 ms) on every bind; its branch follows the meta type just
        // as getItemViewType does.
        holder.itemView.setOnClickListener(object : DebouncedClickListener(1000L) {
            override fun onDebouncedClick(view: View?) {
                val pos = holder.adapterPosition
                if (pos != RecyclerView.NO_POSITION) {
                    val p = points[pos]
                    when (p.meta?.type) {
                        "delivery" -> callbacks.onDeliveryPointClicked(pos, p)
                        "marketplace" -> callbacks.onMarketplaceClicked()
                        else -> callbacks.onItemClick(pos, view?.tag as? String ?: "", p.meta?.addressesList)
                    }
                }
            }
        })

        val p = points[position]
        bindPoint(p, position, holder)

        // A row is hidden only when forShortForm is set and its meta is hidden for create.
        val needShowPoint = !forShortForm || !p.meta?.isHiddenForCreate.unboxBoolean()
        setItemVisible(holder, needShowPoint)
    }

    override fun onBindViewHolder(
        holder: BasePointViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        val payload = payloads.getOrNull(0)
        // Only the first payload is looked at, and only a HeightPayload for this exact row on an
        // address holder animates.
        if (payload is HeightPayload && payload.position == position && holder is PointViewHolder) {
            // Rebinds the item and animates its height from the old value to the newly measured one
            holder.rootContainer.layoutParams.height = holder.rootContainer.measuredHeight
            // Pinning the old height before rebinding keeps the row from jumping; measuring with
            // an exact width and unspecified height then gives the new natural height.
            onBindViewHolder(holder, position)
            holder.rootContainer.measure(
                View.MeasureSpec.makeMeasureSpec(holder.rootContainer.measuredWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )

            val params: ViewGroup.LayoutParams = holder.title.layoutParams
            // A growing row pins the title to the top and any other row centres it; going from
            // 56px to 96px gives bias 0.
            val bias = when {
                holder.rootContainer.layoutParams.height < holder.rootContainer.measuredHeight -> 0f
                else -> 0.5f
            }

            (params as? ConstraintLayout.LayoutParams)?.let {
                when {
                    // The 100 ms constraint transition runs only when the bias actually changes.
                    it.verticalBias != bias -> {
                        val constraintSet = ConstraintSet()
                        constraintSet.clone(holder.rootContainer)
                        constraintSet.setVerticalBias(R.id.title, bias)
                        val transition: androidx.transition.Transition = androidx.transition.AutoTransition()
                        transition.setDuration(100L)
                        androidx.transition.TransitionManager.beginDelayedTransition(holder.rootContainer, transition)
                        constraintSet.applyTo(holder.rootContainer)
                    }
                }
            }

            // Animates over 350 ms and at the end puts WRAP_CONTENT back, so later content changes
            // resize the row normally.
            holder.putAnimator(payload.id, HeightAnimations.animateHeight(
                holder.rootContainer,
                holder.rootContainer.layoutParams.height,
                holder.rootContainer.measuredHeight,
                350L,
                null,
                {
                    holder.rootContainer.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    holder.rootContainer.requestLayout()
                }
            ))
            return
        }
        // Any other payload, or one aimed at a different row, falls back to the full bind.
        onBindViewHolder(holder, position)
    }

    /**
     * GONE together with height 0 collapses the row; the checks skip the writes when the state
     * already matches.
     */
    private fun setItemVisible(holder: BasePointViewHolder, show: Boolean) {
        when(show) {
            true -> {
                if (!holder.itemView.isVisible) {
                    holder.itemView.setVisible()
                    holder.itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
            }
            else -> {
                if (holder.itemView.isVisible) {
                    holder.itemView.setGone()
                    holder.itemView.layoutParams.height = 0
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): BasePointViewHolder {
        // Everything other than POINT_TYPE inflates the delivery layout.
        return when(type) {
            POINT_TYPE -> {
                val layout = R.layout.route_point
                val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)
                PointViewHolder(
                    view
                )
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.route_point_delivery, parent, false)
                DeliveryPointViewHolder(
                    view
                )
            }
        }
    }

    override fun onViewRecycled(holder: BasePointViewHolder) {
        (holder as? PointViewHolder)?.let {
            // Stops the loader, ends running height animators, then drops them so a reused holder
            // starts clean.
            it.loaderIcon.clearAnimation()
            it.endAnimations()
            it.clearAnimations()
        }
    }

    /**
     * The id is the key under which the holder stores its animator.
     */
    abstract inner class Payload(val id: String)

    inner class PointViewHolder(itemView: View) : BasePointViewHolder(itemView) {

        /**
         * Holds at most one animator per payload id, since a new one replaces the map entry.
         */
        private val animations = mutableMapOf<String, Animator>()

        val rootContainer: ConstraintLayout = itemView.findViewById(R.id.clRootContainer)
        val loaderIcon: ImageView = itemView.findViewById(R.id.loader_icon)
        val commentLayout: ViewGroup = itemView.findViewById(R.id.comment_layout)
        val comment: Chip = itemView.findViewById(R.id.comment)
        val searchingText: TextView = itemView.findViewById(R.id.searching)
        val deleteButton: View = itemView.findViewById(R.id.delete_route_point)
        val underline: View = itemView.findViewById(R.id.underline)

        init {
            FontManager.applyRegularTo(comment, searchingText)
        }

        fun clearAnimations() {
            animations.clear()
        }

        fun endAnimations() {
            animations.values.forEach {
                it.end()
            }
        }

        /**
         * Stores the animator, then starts it; the map is how onViewRecycled finds animators to
         * end.
         */
        fun putAnimator(payloadId: String, animator: Animator) {
            animations[payloadId] = animator
            animator.start()
        }
    }

    inner class DeliveryPointViewHolder(itemView: View) : BasePointViewHolder(itemView)

    /**
     * Holds the views shared by both row types; fonts are applied once when the holder is created.
     */
    open inner class BasePointViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.point_icon)
        val title: TextView = itemView.findViewById(R.id.title_route_point)
        val subtitle: TextView = itemView.findViewById(R.id.subtitle_route_point)

        init {
            FontManager.applyBoldTo(title)
            FontManager.applyRegularTo(subtitle)
        }
    }

    companion object {
        /**
         * Row view type returned by getItemViewType for address points; delivery uses 1 and
         * marketplace uses 1 + 2.
         */
        private const val POINT_TYPE = 0
        private const val DELIVERY_POINT_TYPE = 1
    }
}
