package app.favorites

import androidx.recyclerview.widget.DiffUtil

import com.priravik.priravik.struct.Template

class TemplateDiffCallback(private val oldItems: List<Template>, private val newItems: List<Template>) : DiffUtil.Callback() {

    /**
     * True only when the two templates are equal as whole objects.
     */
    override fun a(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldItems[oldItemPosition]
        val new = newItems[newItemPosition]

        if (old == null && new == null) {
            return true
        } else if (old == null || new == null) {
            return false
        }

        return old == new;
    }

    override fun e(): Int = oldItems.size

    override fun d(): Int = newItems.size

    /**
     * Matches by templateId alone, so an edited template keeps its identity.
     */
    override fun b(oldItemPosition: Int, newItemPosition: Int): Boolean {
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
