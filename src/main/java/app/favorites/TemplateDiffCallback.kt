/*
 * Tells DiffUtil how two template lists differ, treating two null entries as the same item.
 */
package app.favorites

import androidx.recyclerview.widget.DiffUtil

import com.priravik.priravik.struct.Template

class TemplateDiffCallback(private val oldItems: List<Template?>, private val newItems: List<Template?>) : DiffUtil.Callback() {

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldItems[oldItemPosition]
        val new = newItems[newItemPosition]

        if (old == null && new == null) {
            return true
        } else if (old == null || new == null) {
            return false
        }

        return old == new;
    }

    override fun getOldListSize(): Int = oldItems.size

    override fun getNewListSize(): Int = newItems.size

    /**
     * Identity is the templateId, so an edited template keeps its row and areContentsTheSame
     * decides whether it redraws.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldItems[oldItemPosition]
        val new = newItems[newItemPosition]

        if (old == null && new == null) {
            return true
        } else if (old == null || new == null) {
            return false
        }

        return old.templateId == new.templateId;
    }

}
