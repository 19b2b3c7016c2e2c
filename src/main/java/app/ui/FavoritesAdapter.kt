/*
 * Shows a sectioned list of templates in a RecyclerView, where null entries in the backing list
 * stand for section headers placed before each group of one type. The list is sorted and given
 * headers on construction and in updateTemplates, which diffs the old and new lists and dispatches
 * the changes. An ItemTouchHelper lets rows of any type other than 2 be dragged up or down, but
 * only over rows of the same type. Each step of a drag reorders the backing list at once, and the
 * start and drop template ids go to Callbacks when the drag ends; applyPendingMove can later
 * reverse that local move. Tapping a row's icon twice in a row creates a launcher shortcut
 * carrying the template id.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.Icon
import android.os.Build
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.favorites.TemplateDiffCallback
import app.interactor.AuthInteractor
import app.listener.DebouncedClickListener
import app.map.ImageRenderer
import app.map.ToastHelper
import app.ui2.AppUtils
import app.ui3.FontManager
import app.wear.ViewUtils
import com.priravik.base.R
import com.priravik.priravik.PriravikApplication
import com.priravik.priravik.struct.Template
import java.util.Locale
import javax.inject.Inject

/**
 * Takes the initial templates into a new list, so the caller's list is not changed, and reports
 * user actions through callbacks.
 */
class FavoritesAdapter(
    private val context: Context,
    templates: List<Template>,
    private val callbacks: Callbacks
) : RecyclerView.Adapter<FavoritesAdapter.TemplateViewHolder>() {

    /**
     * Receives the adapter's user events; the ids passed are templateId values, not adapter
     * positions, and rows whose templateId is null report no click.
     */
    interface Callbacks {
        fun onShortcutCreated()
        /**
         * Gets the template id where the drag started and the id of the last row it moved over,
         * only when both exist and differ.
         */
        fun onOrderChanged(id1: Int, id2: Int)
        fun onEditClick(templateId: Int, type: Int)
        /**
         * Called from a plain click on a row; a long press starts a drag instead.
         */
        fun onTemplateLongClick(templateId: Int, type: Int)
        fun onDragStarted()
        fun onDragEnded()
        fun onAddClick()
    }

    /**
     * Injected in init before any bind; bindTemplateHolder reads the current city from it to
     * format routes.
     */
    @Inject
    lateinit var authInteractor: AuthInteractor

    /**
     * Backing list for all rows: null entries are section headers and the rest are templates, so
     * adapter positions index it directly.
     */
    private var templates = mutableListOf<Template?>()

    /**
     * Kept so updateTemplates can reattach the touch helper; set and cleared by the attach and
     * detach callbacks.
     */
    private var recyclerView: RecyclerView? = null
    /**
     * Pairs of adapter position and template id; (-1, null) means no drag is recorded. Both are
     * reset in updateTemplates because positions go stale once the list changes, and a new drag
     * starts with no drop recorded.
     */
    private var dragFrom: Pair<Int, Int?> = Pair(-1, null)
    /**
     * Neither is cleared when a drag ends, so applyPendingMove can still use them afterwards.
     */
    private var dragTo: Pair<Int, Int?> = Pair(-1, null)

    /**
     * Injection comes first so authInteractor is set before any bind.
     */
    init {
        PriravikApplication.appComponent.injectFavoritesAdapter(this)
        this.templates = templates.toMutableList<Template?>()
        insertHeaders(this.templates)
    }

    // Sorts the list and inserts a null entry (section header) before each group of one type.
    private fun insertHeaders(list: MutableList<Template?>) {
        // Sorting puts templates first, grouped by type, and moves any null entries already in the
        // list to its end, where the loop leaves them.
        sortTemplates(list)

        // type tracks the group currently open; -1 means none yet.
        var type = -1
        var hasNulls = false

        var i = 0
        while (i < list.size) {
            val template = list[i]
            if (template == null) {
                hasNulls = true
                i++
                continue
            }

            val templateType = template.type
            if (type != templateType) {
                // Inserting at i and stepping back makes the next pass land on the new null, which
                // sets hasNulls, and then on this template again, now with a matching type.
                // Example: types [1,0,1] sort to [0,1,1] and become [null,0,null,1,1].
                list.add(i, null)
                i--
                type = templateType
            } else if (!hasNulls) {
                // Only reached when the first template's type equals the starting -1, so that
                // group also gets a header.
                list.add(i, null)
                i--
            }

            i++
        }
    }

    /**
     * Rows can only be dragged vertically; no swipe direction is ever granted.
     */
    private val itemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.Callback() {
        override fun getMovementFlags(recyclerView: RecyclerView, holder: RecyclerView.ViewHolder): Int {
            // Non-draggable rows, including headers, get no movement flags, so the helper never
            // picks them up.
            val flags = if (isDraggable(holder, holder.adapterPosition))
                ItemTouchHelper.DOWN or ItemTouchHelper.UP
            else
                0
            return makeMovementFlags(flags, 0)
        }

        // A long press on a draggable template starts its drag.
        override fun isLongPressDragEnabled(): Boolean = true

        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            super.onSelectedChanged(viewHolder, actionState)

            when (actionState) {
                // Idle follows the end of a gesture; the order change is reported once, using the
                // ids captured at the start and at the last move.
                ItemTouchHelper.ACTION_STATE_IDLE -> {
                    callbacks.onDragEnded()
                    val from = dragFrom.second
                    val to = dragTo.second

                    // A drag dropped where it started, or never moved over another row, leaves to
                    // null or equal to from, so nothing is reported.
                    if (from != null && to != null && from != to) {
                        callbacks.onOrderChanged(from, to)
                    }
                }
                ItemTouchHelper.ACTION_STATE_DRAG -> {
                    // getOrNull with -1 yields null when there is no holder, so dragFrom then
                    // keeps no id.
                    val template = this@FavoritesAdapter.templates.getOrNull(viewHolder?.adapterPosition ?: -1)
                    dragFrom = Pair(viewHolder?.adapterPosition ?: -1, template?.templateId)
                    // Clearing dragTo here keeps a previous drag's target from being reported for
                    // this one.
                    dragTo = Pair(-1, null)
                    callbacks.onDragStarted()
                }
            }
        }

        // Replaces the default drawing without calling super: the row moves by the finger offset
        // and, while held, is highlighted and raised above its siblings.
        override fun onChildDraw(
            c: Canvas,
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            dX: Float,
            dY: Float,
            actionState: Int,
            isCurrentlyActive: Boolean
        ) {
            viewHolder.itemView.translationX = dX
            viewHolder.itemView.translationY = dY

            if (isCurrentlyActive) {
                setItemHighlighted(viewHolder, true)
                ViewCompat.setElevation(viewHolder.itemView, 9999f)
            }
        }

        // Undoes onChildDraw's translation, elevation and highlight when the helper releases the
        // row.
        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            viewHolder.itemView.translationX = 0f
            viewHolder.itemView.translationY = 0f
            ViewCompat.setElevation(viewHolder.itemView, 0f)
            setItemHighlighted(viewHolder, false)
        }

        override fun onMove(
            recyclerView: RecyclerView,
            source: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            // Returning true tells the helper that the move was applied; moveTemplate also records
            // the target for the drop report.
            moveTemplate(source.adapterPosition, target.adapterPosition)
            return true
        }

        override fun canDropOver(
            recyclerView: RecyclerView,
            source: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            // Headers are null and have no type, so a row can never move across a header into
            // another section.
            return haveSameType(source.adapterPosition, target.adapterPosition)
        }

        override fun isItemViewSwipeEnabled(): Boolean = true
        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            /* no-op */
        }
    })

    /**
     * Allows a drag only when drags are enabled, the position is in range, the entry is a template
     * and its type is not 2.
     */
    private fun isDraggable(holder: RecyclerView.ViewHolder?, position: Int): Boolean {
        if (!dragEnabled) return false
        val size = templates.size
        if (size <= position) return false

        val tmp = templates[position]
        return tmp != null && tmp.type != 2
    }

    private fun haveSameType(posFrom: Int, posTo: Int): Boolean {
        val size = templates.size
        // Out-of-range positions give false.
        if (size <= posFrom || size <= posTo) return false

        val template1 = templates.getOrNull(posFrom)
        val template2 = templates.getOrNull(posTo)

        return template2 != null && template1 != null && template2.type == template1.type
    }

    /**
     * Binds by view type: 2 is a header and 3 to 5 are template rows.
     */
    override fun onBindViewHolder(holder: TemplateViewHolder, position: Int) {
        when (getItemViewType(position)) {
            2 -> {
                val headerHolder = holder as HeaderHolder
                val nextPosition = position + 1
                // A header takes its title from the row after it; a header with nothing after it
                // is left unbound.
                val nextItem = if (nextPosition < templates.size) templates[nextPosition] else return

                // The first header has no divider above it; later headers separate sections.
                if (position == 0) {
                    ViewUtils.hide(headerHolder.dividerView)
                } else {
                    ViewUtils.show(headerHolder.dividerView)
                }

                nextItem?.let { item ->
                    when (item.type) {
                        0 -> {
                            headerHolder.titleView?.setText(R.string.nav_title_trips)
                            ViewUtils.hide(headerHolder.clearButton)
                        }
                        1 -> {
                            headerHolder.titleView?.setText(R.string.Addresses)
                            ViewUtils.hide(headerHolder.clearButton)
                        }
                        // Only the type 2 section shows the clear button, whose click goes to
                        // onAddClick.
                        2 -> {
                            headerHolder.titleView?.setText(R.string.addresses_from_history)
                            ViewUtils.show(headerHolder.clearButton)
                        }
                    }
                }
            }
            3, 4, 5 -> bindTemplateHolder(holder, position)
        }
    }

    private fun bindTemplateHolder(holder: TemplateViewHolder, position: Int) {
        val templateHolder = holder as TemplateHolder
        if (templates.size <= position) return

        // Null entries bind nothing here; the highlight is still reset below.
        templates[position]?.let { template ->
            val formattedRoute = AppUtils.formatRoute(authInteractor.getCity()?.placeId, template.route.filterNotNull())

            // The route is built from the template's non-null route points and the current city's
            // placeId. Type 2 rows use it as their only line when it is non-empty; other types
            // show the name with the route beneath it.
            if (template.type == 2) {
                if (formattedRoute.isNotEmpty()) {
                    templateHolder.titleView.text = formattedRoute
                    ViewUtils.hide(templateHolder.subtitleView)
                } else {
                    templateHolder.titleView.text = template.name
                }
            } else {
                templateHolder.titleView.text = template.name
                if (formattedRoute.isNotEmpty()) {
                    ViewUtils.show(templateHolder.subtitleView)
                    templateHolder.subtitleView.text = formattedRoute
                } else {
                    ViewUtils.hide(templateHolder.subtitleView)
                }
            }

            // With a marker color, the icon becomes a colored badge showing the title's first
            // letter in upper case; without one, the icon is concealed, while the edit button and
            // click listeners are still set.
            if (!template.markerColor.isNullOrEmpty()) {
                ViewUtils.show(templateHolder.iconView)
                // current picks the drawable for the active state, which is cast to
                // GradientDrawable so its fill can be recolored.
                val drawable = templateHolder.iconView.background.current as GradientDrawable
                drawable.setColor(Color.parseColor(template.markerColor))

                if (!templateHolder.titleView.text.isNullOrEmpty()) {
                    val iconText = templateHolder.titleView.text[0].toString().uppercase(Locale.getDefault())
                    templateHolder.iconView.text = iconText

                    // The letter's color is chosen to contrast with the marker color.
                    val textColor = ImageRenderer.contrastingColorForHex(template.markerColor ?: "")
                    templateHolder.iconView.setTextColor(Color.parseColor(textColor))
                }
            } else {
                ViewUtils.conceal(templateHolder.iconView)
            }

            templateHolder.editButton.contentDescription = context.getString(R.string.EditFavorite)
            templateHolder.editButton.setOnClickListener(object : DebouncedClickListener(1000L) {
                override fun onDebouncedClick(v: View) {
                    template.templateId?.let { callbacks.onEditClick(it, template.type) }
                }
            })

            templateHolder.itemView.setOnClickListener(object : DebouncedClickListener(1000L) {
                override fun onDebouncedClick(v: View) {
                    template.templateId?.let { callbacks.onTemplateLongClick(it, template.type) }
                }
            })

            templateHolder.iconView.contentDescription = context.getString(R.string.shortcut_creation)
            // position is captured at bind time and is the key addShortcut uses for its two-tap
            // confirmation.
            templateHolder.iconView.setOnClickListener { view ->
                addShortcut(position, template, templateHolder, view)
            }
        }

        // Resetting the highlight here clears any drag highlight left on a recycled holder.
        setItemHighlighted(holder, false)
    }

    /**
     * Position of the row whose icon was tapped once and now awaits a second tap; -1 means none.
     */
    private var shortcutPendingPosition = -1

    // The first tap on an icon asks for confirmation, a second tap on the same item creates the shortcut.
    private fun addShortcut(position: Int, template: Template, itemHolder: TemplateHolder, view: View) {
        // A first tap, or a tap on a different row, only arms the confirmation; a second tap on
        // the same row goes on.
        if (position != shortcutPendingPosition) {
            shortcutPendingPosition = position
            ToastHelper.showSingleMessageRes(context, R.string.shortcut_creation_confirm, false)
            return
        }
        shortcutPendingPosition = -1

        val context: Context = context

        // The shortcut relaunches the app's launch activity in a fresh task, with the template id
        // as an extra; if there is no launch intent, nothing is created.
        val baseIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        baseIntent?.let { intent ->
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
            intent.putExtra("template_id", template.templateId)

            var iconBitmap: Bitmap? = null
            // Any failure while building the badge, such as an empty title making text[0] throw,
            // leaves iconBitmap null.
            runCatching {
                val markerColor = template.markerColor ?: ""
                val markerText = itemHolder.titleView.text[0].toString().uppercase(Locale.getDefault())
                iconBitmap = ImageRenderer.createColorBadge(context, markerColor, markerText, true)
            }

            // Before API 26 the launcher install broadcast is sent; from API 26 on,
            // ShortcutManager asks the launcher to pin the shortcut.
            if (Build.VERSION.SDK_INT < 26) {
                val shortcutIntent = Intent().apply {
                    putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent)
                    putExtra(Intent.EXTRA_SHORTCUT_NAME, itemHolder.titleView.text)
                    putExtra(Intent.EXTRA_SHORTCUT_ICON, iconBitmap)
                    action = "com.android.launcher.action.INSTALL_SHORTCUT"
                    putExtra("duplicate", false)
                }
                ToastHelper.cancelToast()
                ToastHelper.showSingleMessageRes(context, R.string.shortcut_creation, false)
                runCatching {
                    context.applicationContext.sendBroadcast(shortcutIntent)
                }
                callbacks.onShortcutCreated()
            } else {
                val shortcutManager = context.getSystemService(Context.SHORTCUT_SERVICE) as ShortcutManager
                // The shortcut id is the template id as text, so pinning the same template again
                // reuses that id.
                val builder = ShortcutInfo.Builder(context, template.templateId.toString())

                if (iconBitmap != null) {
                    builder.setIcon(Icon.createWithBitmap(iconBitmap))
                } else {
                    // Falls back to the app icon resource when no badge was made.
                    builder.setIcon(Icon.createWithResource(context, R.drawable.icon))
                }

                builder.setShortLabel(itemHolder.titleView.text)
                builder.setIntent(intent)
                // onShortcutCreated runs right after the pin request is made, not after the user
                // confirms it.
                shortcutManager.requestPinShortcut(builder.build(), null)
                callbacks.onShortcutCreated()
            }

            iconBitmap?.recycle()
        }
    }

    /**
     * Called for each step of a drag; dragTo ends up holding the latest target position and, once
     * a row has moved, that target's template id.
     */
    private fun moveTemplate(posFrom: Int, posTo: Int) {
        dragTo = Pair(posTo, null)
        // A move to the same position records the position with no id, which the drop report
        // treats as no change.
        if (posFrom == posTo) return

        val template1 = templates[posFrom]
        val template2 = templates[posTo]
        dragTo = Pair(posTo, template2?.templateId)

        if (template1 != null && template2 != null) {
            // Only moves between two templates are applied; canDropOver already keeps headers out.
            relocateTemplate(posFrom, posTo)
            notifyItemMoved(posFrom, posTo)
        }
    }

    /**
     * Removes and then inserts, so moving [a,b,c] from 0 to 2 gives [b,c,a], and moves between
     * neighbors act as swaps.
     */
    private fun relocateTemplate(posFrom: Int, posTo: Int) {
        val template = templates[posFrom]
        templates.removeAt(posFrom)
        templates.add(posTo, template)
    }

    /**
     * Forwards a header button click to onAddClick.
     */
    private fun onHeaderButtonClick(view: View) {
        callbacks.onAddClick()
    }

    private fun sortTemplates(list: MutableList<Template?>) {
        list.sortWith { a, b -> compareTemplates(a, b) }
    }

    /**
     * Non-null entries order before null ones, by type and then by position; two nulls compare
     * equal.
     */
    private fun compareTemplates(a: Template?, b: Template?): Int {
        when {
            a == null && b == null -> return 0
            a != null && b == null -> return -1
            a == null -> return 1
        }
        // a and b are both non-null here; these lines only let the compiler treat them as such.
        a!!
        b!!

        when {
            a.type < b.type -> return -1
            // Within one type, templates are ordered by their position field.
            a.type == b.type -> return a.position.compareTo(b.position)
            else -> return 1
        }
    }

    /**
     * A dragged row gets the item color. Other rows get the theme's BackgroundWindowColor,
     * resolved with references followed, so data holds the final color.
     */
    private fun setItemHighlighted(holder: RecyclerView.ViewHolder, highlighted: Boolean) {
        if (highlighted) {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_item_normal_state))
        } else {
            val typedValue = TypedValue()
            context.getTheme().resolveAttribute(R.attr.BackgroundWindowColor, typedValue, true)
            val backgroundColor = typedValue.data
            holder.itemView.setBackgroundColor(backgroundColor)
        }
    }

    /**
     * Stored by updateTemplates; only this class can set it.
     */
    var selectedPosition = -1
        private set

    /**
     * Read by isDraggable whenever a row is checked for a drag.
     */
    private var dragEnabled = true

    /**
     * Order matters. The helper is detached while positions change, drag and shortcut state are
     * reset, and headers are inserted into newTemplates itself. The diff is computed against the
     * old list, and templates is replaced before dispatchUpdatesTo, because the notify calls can
     * trigger binds that read it.
     */
    fun updateTemplates(newTemplates: MutableList<Template?>, selectedPosition: Int) {
        this.selectedPosition = selectedPosition

        itemTouchHelper.attachToRecyclerView(null)
        shortcutPendingPosition = -1
        dragTo = Pair(-1, null)
        dragFrom = Pair(-1, null)

        insertHeaders(newTemplates)
        // false turns off move detection, so reordered rows are dispatched as removals and
        // inserts.
        val diffResult = DiffUtil.calculateDiff(
            TemplateDiffCallback(templates, newTemplates),
            false
        )
        templates = newTemplates
        diffResult.dispatchUpdatesTo(this)

        // recyclerView is null when the adapter is not attached, which leaves the helper detached.
        itemTouchHelper.attachToRecyclerView(recyclerView)
    }

    /**
     * Detaches the helper and drops the stored view, so later updates do not reattach the helper
     * to this RecyclerView.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        itemTouchHelper.attachToRecyclerView(null)
        this.recyclerView = null
    }

    /**
     * Moves the entry at the last drop position back to where the drag started, undoing the live
     * reorder in templates; it notifies no views and clears the drag record only when it acts.
     * Example: a row dragged from 1 to 3 is removed at 3 and reinserted at 1.
     */
    fun applyPendingMove() {
        val from = dragFrom.first
        val to = dragTo.first

        if (from != -1 && to != -1 && dragFrom.first != dragTo.first) {
            relocateTemplate(dragTo.first, dragFrom.first)
            dragFrom = Pair(-1, null)
            dragTo = Pair(-1, null)
        }
    }

    override fun getItemCount(): Int = templates.size

    /**
     * Returns a read-only snapshot that includes the null header entries and does not change when
     * templates changes later.
     */
    fun getTemplatesCopy(): List<Template?> {
        val copy = ArrayList<Template?>(templates)
        return copy.toList()
    }

    /**
     * Headers map to 2; type 0 maps to 3, types 1 and 2 share 4, and any other type maps to 1.
     */
    override fun getItemViewType(position: Int): Int {
        val template = templates[position] ?: return FavoritesAdapter.HEADER_ITEM

        return when (template.type) {
            0 -> 3
            1 -> 4
            2 -> 4
            else -> 1
        }
    }

    /**
     * Types 4 and 5 build the same holder from the same layout; any view type not listed makes
     * null!! throw a NullPointerException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TemplateViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            TYPE_FAVORITE -> {
                val view = inflater.inflate(R.layout.item_favorite, parent, false)
                FavoriteItemHolder(view)
            }
            HEADER_ITEM -> {
                val view = inflater.inflate(R.layout.item_favorites_header, parent, false)
                HeaderHolder(view).apply {
                    // The listener is set once per created holder, not on every bind.
                    clearButton?.setOnClickListener { view ->
                        onHeaderButtonClick(view)
                    }
                }
            }
            TYPE_TEMPORARY -> {
                val view = inflater.inflate(R.layout.item_favorite, parent, false)
                ShortcutItemHolder(view)
            }
            TYPE_TRIP -> {
                val view = inflater.inflate(R.layout.item_favorite, parent, false)
                ShortcutItemHolder(view)
            }
            else -> null!!
        }
    }

    fun setDragEnabled(enabled: Boolean) {
        dragEnabled = enabled
    }

    /**
     * Attaching the helper here and again in updateTemplates keeps it bound to the RecyclerView
     * that shows this adapter.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        itemTouchHelper.attachToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    /**
     * Common base, so one adapter can hold both header rows and template rows.
     */
    abstract inner class TemplateViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Both template holders use the item_favorite layout and share these four views; the edit
     * button is always made visible.
     */
    abstract inner class TemplateHolder(itemView: View) : TemplateViewHolder(itemView) {
        val iconView: TextView = itemView.findViewById<TextView>(R.id.icon_item_autocomplete)
        val titleView: TextView = itemView.findViewById<TextView>(R.id.title_item_autocomplete)
        val subtitleView: TextView = itemView.findViewById(R.id.subtitle_item_autocomplete)
        val editButton: ImageView = itemView.findViewById(R.id.edit_button)

        init {
            ViewUtils.show(editButton)
            FontManager.applyRegularTo(titleView, subtitleView, iconView)
        }
    }

    inner class FavoriteItemHolder(itemView: View) : TemplateHolder(itemView)

    inner class ShortcutItemHolder(itemView: View) : TemplateHolder(itemView)

    inner class HeaderHolder(itemView: View) : TemplateViewHolder(itemView) {
        /**
         * Safe casts make the title and clear button null when the layout lacks them or holds
         * another view type there, so every use goes through ?.
         */
        val titleView: TextView? = itemView.findViewById<View>(R.id.item_header_title) as? TextView
        val clearButton: Button? = itemView.findViewById<View>(R.id.clear_button) as? Button
        val dividerView: View = itemView.findViewById(R.id.item_header_divider)

        init {
            FontManager.applyMediumTo(titleView)
            FontManager.applyTypefaceRecursively(clearButton)
        }
    }

    /**
     * View type ids matched in onCreateViewHolder; onBindViewHolder and getItemViewType use the
     * same numbers as literals.
     */
    companion object {
        private const val TYPE_FAVORITE = 3
        private const val TYPE_TRIP = 4
        private const val TYPE_TEMPORARY = 5
        private const val HEADER_ITEM = 2
    }
}
