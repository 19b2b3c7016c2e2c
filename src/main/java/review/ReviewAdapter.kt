/*
 * Shows review reasons as a list of checkbox rows, followed by one comment field as the last row
 * when commentEnabled is set. The constructor copies the reasons, selection and comment into the
 * adapter's own fields through updateData. After that, checkbox changes and comment edits update
 * those fields and report them to the ReviewListener. Each row's kind depends only on its
 * position, so the reason rows line up one to one with items. A click anywhere on a reason row
 * toggles its checkbox, and the checkbox's change listener does all the bookkeeping.
 */
package review

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui3.FontManager
import app.wear.CommonUtils
import com.priravik.base.R
import com.priravik.priravik.struct.KeyValue
import com.priravik.tools.AbsTextWatcher

/**
 * Any of items, selected or comment may be null; updateData turns each null into an empty value.
 */
class ReviewAdapter(private val callback: ReviewAdapter.ReviewListener, items: List<KeyValue>?, selected: HashSet<String>?, comment: String?, private val commentEnabled: Boolean) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Reason rows in display order; position i shows items[i].
     */
    private var items: List<KeyValue> = ArrayList()
    /**
     * Keys of the checked reasons; passed to the listener on every change.
     */
    private var selected: HashSet<String> = HashSet()
    private var comment: String = ""

    init {
        updateData(items, selected, comment)
    }

    /**
     * onSelectionChanged receives the adapter's own set rather than a copy, so later toggles keep
     * changing the set the listener was given.
     */
    interface ReviewListener {
        fun onSelectionChanged(selected: HashSet<String>)
        fun onCommentChanged(comment: String)
    }

    class CheckBoxHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.text)
        val checkBox: CheckBox = itemView.findViewById(R.id.checkBox)

        init {
            FontManager.applyRegularTo(titleView)
        }
    }

    class CommentHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val editText: EditText = itemView.findViewById(R.id.review_comment)
    }

    /**
     * Only flips the checkbox; the checkbox's change listener then updates the selection and
     * notifies the callback.
     */
    private fun toggleItem(holder: CheckBoxHolder, v: View) {
        val checkBox = holder.checkBox
        checkBox.toggle()
    }

    private fun onCheckedChanged(holder: CheckBoxHolder, buttonView: CompoundButton, isChecked: Boolean) {
        // The holder may have no adapter position, for example while its row is being removed; in
        // that case the change is dropped.
        val position = holder.adapterPosition
        if (position != RecyclerView.NO_POSITION) {
            val key = items[position].key
            if (isChecked) {
                selected.add(CommonUtils.nullToEmpty(key))
            } else {
                selected.remove(key)
            }
            callback.onSelectionChanged(selected)
        }
    }

    private fun updateData(items: List<KeyValue>?, selected: HashSet<String>?, comment: String?) {
        this.items = items ?: ArrayList(0)
        // Copies the caller's set so toggles here never change it; a null selection starts empty.
        this.selected = if (selected == null) HashSet() else HashSet(selected)
        this.comment = comment ?: ""
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(getItemViewType(position)) {
            TYPE_CHECKBOX -> {
                // Reason rows can index items by position because the comment row, when present,
                // is always after them.
                val item = items[position]
                val checkBoxHolder = holder as CheckBoxHolder
                checkBoxHolder.titleView.text = item.value
                checkBoxHolder.checkBox.isChecked = selected.contains(item.key)
            }
            TYPE_COMMENT -> {
                val commentHolder = holder as CommentHolder
                commentHolder.editText.setText(comment)
                try {
                    // Moves the cursor to the end of the restored text; anything thrown here is
                    // discarded.
                    commentHolder.editText.setSelection(comment.length)
                } catch (ignored: Throwable) {

                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_CHECKBOX) {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.item_review, parent, false)
            val holder = CheckBoxHolder(view)
            // Makes the whole row clickable, not just the checkbox.
            holder.itemView.setOnClickListener { v: View -> toggleItem(holder, v) }
            holder.checkBox.setOnCheckedChangeListener { buttonView, isChecked -> onCheckedChanged(holder, buttonView, isChecked) }
            return holder
        } else {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.item_review_comment, parent, false)
            val commentHolder = CommentHolder(view)
            FontManager.applyRegularTo(commentHolder.editText)
            commentHolder.editText.addTextChangedListener(object : AbsTextWatcher() {
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // The latest text is stored so that rebinding this row restores what was
                    // typed.
                    comment = s.toString()
                    callback.onCommentChanged(comment)
                }
            })
            return commentHolder
        }
    }

    override fun getItemCount(): Int {
        // For example, 3 reasons with the comment enabled give 4 rows: positions 0 to 2 are
        // checkboxes and position 3 is the comment.
        return items.size + if (commentEnabled) 1 else 0
    }

    override fun getItemViewType(position: Int): Int {
        // Only the final position can be the comment row; with the comment disabled, every row is
        // a checkbox.
        return if (commentEnabled && position == itemCount - 1) {
            TYPE_COMMENT
        } else {
            TYPE_CHECKBOX
        }
    }

    companion object {
        private const val TYPE_CHECKBOX = 1
        private const val TYPE_COMMENT = 2
    }
}
