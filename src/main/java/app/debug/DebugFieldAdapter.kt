/*
 * Recycler adapter that shows DebugField entries as editable text fields and writes each edit
 * straight back into the shared items list. onBindViewHolder swaps the holder's text watcher for
 * one tied to the new position. snapshotItems returns a new list holding the same edited objects.
 */
package app.debug

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.priravik.base.R
import com.priravik.priravik.feature.debug.DebugField
import com.priravik.tools.AbsTextWatcher

class DebugFieldAdapter(
    private val items: MutableList<DebugField>
) : RecyclerView.Adapter<DebugFieldAdapter.FieldViewHolder>() {

    class FieldViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {

        val valueLayout = itemView.findViewById<TextInputLayout?>(R.id.tilValue)
        val valueEdit = itemView.findViewById<TextInputEditText?>(R.id.etValue)

        // Watcher of the currently bound item, replaced on every rebind
        var valueWatcher: AbsTextWatcher? = null

    }

    fun addItems(list: List<DebugField>) {
        // Appends to the same list passed to the constructor and redraws every row.
        items += list
        notifyDataSetChanged()
    }

    fun snapshotItems(): List<DebugField> = items.toList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FieldViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_debug_edit_field, parent, false)
        return FieldViewHolder(view)
    }

    override fun onBindViewHolder(holder: FieldViewHolder, position: Int) {
        val item = items[position]
        holder.valueLayout?.hint = "${item.name} (${item.valueType})"
        // The old watcher must be removed before setText, or the new text would be written into
        // the item this holder showed before; for example, a holder moved from position 3 to 7
        // would copy item 7's value into item 3.
        holder.valueWatcher?.let { holder.valueEdit?.removeTextChangedListener(it) }
        holder.valueEdit?.setText(item.value)
        val watcher = object : AbsTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                items[position].value = s.toString()
            }
        }
        holder.valueWatcher = watcher
        holder.valueEdit?.addTextChangedListener(watcher)
    }

    override fun getItemCount(): Int = items.size
}
