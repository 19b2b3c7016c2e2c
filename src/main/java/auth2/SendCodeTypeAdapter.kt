/*
 * Shows each SendCodeType in a list as a TextView row holding its name.
 */
package auth2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import app.ui3.FontManager
import com.priravik.base.R
import com.priravik.priravik.struct.SendCodeType

/**
 * List item presents [SendCodeType] using custom font typeface.
 */
class SendCodeTypeAdapter(context: Context, types: List<SendCodeType>)
    : ArrayAdapter<SendCodeType>(context, 0, types) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled TextView is reused as it is, since its font was already set; only newly
        // inflated rows get FontManager's regular font.
        val itemView = convertView as? TextView ?: LayoutInflater.from(context)
                .inflate(R.layout.item_send_code_type, parent, false)
                .also { itemView ->
                    FontManager.applyRegularTo(itemView as TextView)
                } as TextView

        // A null item shows as empty text.
        val text = getItem(position)?.name ?: ""

        itemView.text = text

        return itemView
    }
}
