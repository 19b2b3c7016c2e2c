/*
 * Shows plain language strings in a drop-down and uses the same item_language row for both the
 * closed and the open state.
 */
package app.ui

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ui3.FontManager
import com.priravik.base.R
import android.content.Context

class LanguageAdapter(context: Context, items: List<String>?) : DropDownAdapter<String>(context, items, false) {

    override fun createDropDownView(index: Int, convertView: View?, parent: ViewGroup?): View {
        // The open list reuses the closed row so that both look the same.
        return createView(index, convertView, parent)
    }

    override fun createView(index: Int, convertView: View?, parent: ViewGroup?): View {
        var convertView = convertView
        // A row is inflated only when there is no recycled view to reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_language, parent, false)
        }
        val textView: TextView? = convertView.findViewById(android.R.id.text1)
        if (textView != null) {
            FontManager.applyRegularTo(textView)
            val item = getItem(index)
            // A null item shows as empty text.
            var textToDisplay = item ?: ""
            textView.text = textToDisplay
        }
        return convertView
    }
}
