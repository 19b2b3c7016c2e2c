/*
 * Shows push messages as RecyclerView rows and passes user actions to a NotificationListener.
 * onBindViewHolder chooses one top area per message (coloured header, header image, icon or HTML
 * in a WebView), then fills in the title, message, link buttons and date. The item list is shared
 * state: setItems, updateItem, removeItem and the swipe handler all change it by position or uuid
 * and send the matching notify call. Attaching to a RecyclerView registers with the PictureCache
 * and attaches swipe handling, and detaching undoes both, so setDisplayOptions must run before
 * attaching for its swipe setting to take effect.
 */
package app.notifications

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.account.PictureCache
import app.account.PictureDir
import app.map.ImageRenderer
import pictures.PictureListener
import app.ui2.AppUtils
import app.ui2.ContextUtils
import app.ui2.LanguageHandler
import app.ui3.FontManager
import app.wear.ViewUtils
import com.priravik.base.R
import com.priravik.priravik.struct.DialogButton
import com.priravik.priravik.struct.PushMessage
import com.priravik.priravik.ui.widgets.PriravikProgressBar
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone
import androidx.core.graphics.ColorUtils

internal class NotificationAdapter(
    private val context: Context,
    private val pictureCache: PictureCache,
    private var items: MutableList<PushMessage>,
    private val listener: NotificationAdapter.NotificationListener?
) :
    RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder>(), PictureListener {

    /**
     * Read only in onAttachedToRecyclerView, so changing it after the adapter is attached does not
     * add or remove swipe handling.
     */
    private var swipeEnabled = true
    /**
     * When true, rows whose message is not yet shown, or that have no item, get the tinted
     * background in onBindViewHolder.
     */
    private var highlightCurrent = true
    private var showDates = true

    /**
     * Allows only a horizontal swipe toward the start edge and no drag, because the drag flags are
     * 0 and onMove always returns false.
     */
    private val swipeHelper = ItemTouchHelper(object : ItemTouchHelper.Callback() {
        override fun getMovementFlags(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder
        ): Int {
            return makeMovementFlags(0, ItemTouchHelper.START)
        }

        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            return false
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            runCatching {
                // adapterPosition can be -1 when the row is no longer bound, and getOrNull then
                // gives null instead of throwing.
                val item = items.getOrNull(viewHolder.adapterPosition)
                if (item != null) removeItem(item)
                // The listener is called even when no item matched, so it can receive null;
                // runCatching swallows any exception from the removal or the callback.
                listener?.onItemSelected(item)
            }
        }

        override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float {
            // The row must be dragged 70% of its width before it counts as swiped; a shorter drag
            // springs back.
            return 0.7f
        }
    })

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {
        val item = items.getOrNull(position)
        // A tap anywhere on the row asks the listener to close, whatever the message is.
        holder.itemView.setOnClickListener(::onDismissClicked)

        // A null item counts as not shown, so it is highlighted too; an alpha of 0x80 (128 of 255)
        // makes the theme colour about half opaque.
        if (highlightCurrent && !(item?.isShown() ?: false)) {
            holder.root?.setBackgroundColor(
                ColorUtils.setAlphaComponent(
                    ContextUtils.resolveThemeAttribute(
                        context,
                        R.attr.BackgroundRideCurrent
                    ),
                    0x80
                )
            )
        } else {
            holder.root?.setBackgroundColor(Color.TRANSPARENT)
        }

        val header = item?.params?.customHeader
        val htmlContent = item?.params?.htmlContent
        val buttons = item?.params?.buttons

        // Branches are tried in order: a header background colour wins over a header image, which
        // wins over an icon, and HTML is used only when there is no header at all.
        when {
            header != null && !header.backgroundColor.isNullOrEmpty() -> {
                ViewUtils.hide(holder.webView)
                ViewUtils.show(holder.topImage)
                ViewUtils.show(holder.topImageText)
                ViewUtils.hide(holder.topLoader)
                ViewUtils.hide(holder.icon)
                // If the colour string cannot be parsed, the Accent colour is used instead, so a
                // bad value never aborts binding.
                val color = runCatching {
                    Color.parseColor(header.backgroundColor)
                }.getOrDefault(ContextCompat.getColor(context, R.color.Accent))
                holder.topImage?.setImageDrawable(ColorDrawable(color))
                holder.topImage?.maxHeight = ContextUtils.dpToPx(context, 100)
                holder.topImageText?.text = header.text
                // The text colour is worked out from the final background colour, so it also
                // follows the Accent fallback.
                holder.topImageText?.setTextColor(
                    Color.parseColor(
                        ImageRenderer.contrastingColorForInt(
                            color
                        )
                    )
                )
            }
            header != null && !header.imageUrl.isNullOrBlank() -> {
                ViewUtils.hide(holder.webView)
                ViewUtils.show(holder.topImage)
                ViewUtils.hide(holder.icon)
                // A null bitmap means the picture is not yet available, so the image is cleared
                // and the loader is shown in its place.
                val bitmap = pictureCache.getOrDownloadPicture(header.imageUrl, PictureDir.PRIMARY)
                if (bitmap != null) {
                    ViewUtils.hide(holder.topLoader)
                    holder.topImage?.setImageBitmap(bitmap)
                } else {
                    ViewUtils.clearImage(holder.topImage)
                    ViewUtils.show(holder.topLoader)
                }
            }
            header != null && !header.iconUrl.isNullOrBlank() -> {
                ViewUtils.hide(holder.webView)
                ViewUtils.hide(holder.topImage)
                ViewUtils.hide(holder.topImageText)
                ViewUtils.hide(holder.topLoader)
                // The icon is shown only when its bitmap is already available; otherwise it stays
                // hidden.
                pictureCache.getOrDownloadPicture(header.iconUrl, PictureDir.PRIMARY)?.let {
                    holder.icon?.setImageBitmap(it)
                    ViewUtils.show(holder.icon)
                } ?: ViewUtils.hide(holder.icon)
            }
            // Both WebView checks must pass; otherwise a message with HTML and no header falls
            // through to the branch that hides everything.
            header == null && htmlContent != null && AppUtils.isWebViewSupported(context) && context.packageManager?.hasSystemFeature(
                "android.software.webview"
            ) == true -> {
                ViewUtils.show(holder.webView)
                ViewUtils.hide(holder.topImage)
                ViewUtils.hide(holder.topImageText)
                ViewUtils.show(holder.topLoader)
                // Inline content takes priority over a source URL and loads at once, so the loader
                // is hidden right away. A source URL keeps the loader until HtmlContentClient's
                // onPageFinished hides it. With neither, the WebView is hidden.
                htmlContent.content?.let {
                    holder.webView?.loadDataWithBaseURL(null, it, "text/html", "utf-8", null)
                    ViewUtils.hide(holder.topLoader)
                } ?: htmlContent.source?.let {
                    holder.webView?.webViewClient = HtmlContentClient(holder)
                    holder.webView?.loadUrl(it)
                } ?: run {
                    ViewUtils.hide(holder.webView)
                    ViewUtils.hide(holder.topLoader)
                }
            }
            else -> {
                ViewUtils.hide(holder.webView)
                ViewUtils.hide(holder.topImage)
                ViewUtils.hide(holder.topImageText)
                ViewUtils.hide(holder.topLoader)
                ViewUtils.hide(holder.icon)
            }
        }

        holder.title?.text = item?.params?.header
        holder.messageView?.text = item?.formattedMessage
        // Title and message are hidden when empty, so a message without a header shows no blank
        // title line.
        if (holder.title?.text.isNullOrEmpty()) ViewUtils.hide(holder.title)
        else ViewUtils.show(holder.title)
        if (holder.messageView?.text.isNullOrEmpty()) ViewUtils.hide(holder.messageView)
        else ViewUtils.show(holder.messageView)
        // The button row is shown only when at least one button has a URL; all three buttons are
        // hidden first so a recycled holder does not keep buttons from an earlier message.
        if (buttons?.isNotEmpty() == true && buttons.any { !it?.url.isNullOrEmpty() }) {
            ViewUtils.show(holder.buttonContainer)
            ViewUtils.hide(holder.positiveButton)
            ViewUtils.hide(holder.negativeButton)
            ViewUtils.hide(holder.neutralButton)

            buttons.forEach { button ->
                if (!button?.url.isNullOrEmpty()) {
                    // Each button type maps to one fixed slot. An unknown type is skipped, and a
                    // later button of the same type overwrites the text and click handler of an
                    // earlier one.
                    val view = when (button?.type) {
                        DialogButton.kindNone -> holder.positiveButton
                        DialogButton.kindFirst -> holder.negativeButton
                        DialogButton.kindSecond -> holder.neutralButton
                        else -> null
                    }
                    view?.text = button?.value
                    view?.setOnClickListener { btn -> onButtonClicked(item, button, btn) }
                    ViewUtils.show(view)
                }
            }
        } else ViewUtils.hide(holder.buttonContainer)

        when {
            // The date is hidden when dates are turned off, when there is no item, or when
            // formatDate returns an empty string.
            showDates && item != null -> {
                holder.dateView?.text = formatDate(item)
                if (holder.dateView?.text.isNullOrEmpty()) ViewUtils.hide(holder.dateView)
                else ViewUtils.show(holder.dateView)
            }
            else -> {
                ViewUtils.hide(holder.dateView)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The view is not attached to parent here because RecyclerView attaches it itself.
        val view = inflater.inflate(
            R.layout.item_notification,
            parent,
            false
        )
        return NotificationViewHolder(view)
    }

    override fun onViewAttachedToWindow(holder: NotificationViewHolder) {
        super.onViewAttachedToWindow(holder)
        // This runs on every attach, including after scrolling back, so the same item can be
        // reported as shown more than once; a position of -1 reports null.
        listener?.onItemShown(items.getOrNull(holder.adapterPosition))
    }

    override fun onViewDetachedFromWindow(holder: NotificationViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.webView?.stopLoading()
    }

    /**
     * Every picture-loaded event from the cache is passed on as onAllDismissed.
     */
    override fun onPictureLoaded() {
        listener?.onAllDismissed()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        pictureCache.addListener(this)
        // Swipe handling is attached only if swipeEnabled is true at this moment.
        if (swipeEnabled) swipeHelper.attachToRecyclerView(recyclerView)
    }

    /**
     * Detaching removes the cache listener and swipe helper, reversing onAttachedToRecyclerView.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        pictureCache.removeListener(this)
        swipeHelper.attachToRecyclerView(null)
        super.onDetachedFromRecyclerView(recyclerView)
    }

    /**
     * Only the first item with a matching uuid is removed. The early return stops iteration right
     * after the removal, and emptying the list triggers a full refresh instead of a single
     * removal.
     */
    fun removeItem(item: PushMessage) {
        items.forEachIndexed { index, it ->
            if (it.uuid == item.uuid) {
                runCatching {
                    items.removeAt(index)
                    if (items.isEmpty()) notifyDataSetChanged() else notifyItemRemoved(index)
                }
                return
            }
        }
    }

    /**
     * Returns an empty string when no override locale is set or when formatting throws.
     */
    private fun formatDate(item: PushMessage): String {
        return runCatching {
            val dateFormat = LanguageHandler.instance.overrideLocale?.let {
                val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
                    timeInMillis = item.getDeliveryTimestamp()
                }
                SimpleDateFormat("dd MMMM yyyy, HH:mm", it).format(calendar.timeInMillis)
            }
            dateFormat
        }.getOrNull().orEmpty()
    }

    private fun onDismissClicked(view: View) {
        listener?.onCloseRequested()
    }

    private fun onButtonClicked(item: PushMessage?, button: DialogButton?, view: View) {
        listener?.onItemButtonClicked(item, button)
    }

    fun setDisplayOptions(enableSwipe: Boolean, highlightActive: Boolean, showDateLabel: Boolean) {
        swipeEnabled = enableSwipe
        highlightCurrent = highlightActive
        showDates = showDateLabel
    }

    /**
     * Replaces the first item with the same uuid and rebinds that row; nothing happens if no item
     * matches.
     */
    fun updateItem(item: PushMessage) {
        this.items.forEachIndexed { index, it ->
            if (it.uuid == item.uuid) {
                runCatching {
                    items[index] = item
                    notifyItemChanged(index)
                }
                return
            }
        }
    }

    /**
     * When the list has items, the diff is computed before clear(), because the callback reads the
     * current list object, and the updates are dispatched after the contents are swapped. When the
     * list is empty, the passed list itself becomes the backing list, so later removals and
     * updates change the caller's list.
     */
    fun setItems(items: MutableList<PushMessage>) {
        if (this.items.isNotEmpty()) {
            val diffUtil = DiffUtil.calculateDiff(NotificationDiffCallback(this.items, items), false)
            this.items.clear()
            this.items.addAll(items)
            diffUtil.dispatchUpdatesTo(this)
        } else {
            this.items = items
            notifyDataSetChanged()
        }
    }

    /**
     * Matches rows by uuid, with two nulls counting as the same item, and treats a row as
     * unchanged only when the items are equal. A null payload makes every changed row rebind
     * fully.
     */
    private class NotificationDiffCallback(
        private val oldItems: List<PushMessage?>,
        private val newItems: List<PushMessage?>
    ) : DiffUtil.Callback() {

        override fun getOldListSize() = oldItems.size

        override fun getNewListSize() = newItems.size

        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int) = null


        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            oldItems[oldItemPosition].let { oldItem ->
                newItems[newItemPosition].let { newItem ->
                    oldItem == null && newItem == null || oldItem != null && newItem != null && oldItem.uuid == newItem.uuid
                }
            }


        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            oldItems[oldItemPosition].let { oldItem ->
                newItems[newItemPosition].let { newItem ->
                    oldItem == null && newItem == null || oldItem != null && oldItem == newItem
                }
            }
    }

    /**
     * Each view is looked up once. The as? casts leave a field null when the id is missing or has
     * another type, and every use in the adapter tolerates null.
     */
    class NotificationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val root: View? = itemView.findViewById(R.id.flRoot)
        val webView = itemView.findViewById<View>(R.id.wvHtml) as? WebView
        val topImage = itemView.findViewById<View>(R.id.ivTopImage) as? ImageView
        val topImageText = itemView.findViewById<View>(R.id.tvTopImageText) as? TextView
        val topLoader = itemView.findViewById<View>(R.id.pbTopLoader) as? PriravikProgressBar
        val icon = itemView.findViewById<View>(R.id.ivIcon) as? ImageView
        val title = itemView.findViewById<View>(R.id.tvTitle) as? TextView
        val messageView = itemView.findViewById<View>(R.id.tvMessage) as? TextView
        val buttonContainer = itemView.findViewById<View>(R.id.llButtons) as? ViewGroup
        val positiveButton = itemView.findViewById<View>(R.id.bPositive) as? Button
        val negativeButton = itemView.findViewById<View>(R.id.bNegative) as? Button
        val neutralButton = itemView.findViewById<View>(R.id.bNeutral) as? Button
        val dateView = itemView.findViewById<View>(R.id.tvDate) as? TextView

        init {
            FontManager.applyBoldFont(title)
            FontManager.applyRegularFont(topImageText, messageView, dateView)
        }
    }

    /**
     * onCloseRequested comes from a row tap, onItemSelected from a swipe, onItemShown from a row
     * being attached, and onAllDismissed from a picture-loaded event.
     */
    interface NotificationListener {
        fun onCloseRequested()
        fun onItemSelected(item: PushMessage?)
        fun onItemButtonClicked(item: PushMessage?, button: DialogButton?)
        fun onItemShown(item: PushMessage?)
        fun onAllDismissed()
    }
}
