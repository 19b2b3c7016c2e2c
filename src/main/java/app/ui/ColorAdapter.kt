/*
 * Shows one circle per colour string and keeps track of which colour is selected, starting from
 * the value passed in. Both public constructors wrap their listener into a single callback. A tap
 * moves the selection, rebinds every row and then calls that callback.
 */
package app.ui

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.priravik.base.R

/**
 * The marker colours of a favourite: one circle per colour, the selected one marked. A tap selects
 * the circle's colour and reports it to the listener.
 */
class ColorAdapter private constructor(
    private val colors: List<String>,
    private var selectedColor: String?,
    private val onSelected: (String) -> Unit
) : RecyclerView.Adapter<ColorAdapter.ColorViewHolder>() {

    /**
     * Although this listener accepts a nullable colour, the adapter only ever passes an entry from
     * the list, so the value is never null.
     */
    interface Listener {
        fun onColorSelected(color: String?)
    }

    interface ColorSelectListener {
        fun onColorSelected(color: String)
    }

    constructor(colors: List<String>, selectedColor: String?, listener: Listener) :
            this(colors, selectedColor, { color: String -> listener.onColorSelected(color) })

    constructor(colors: List<String>, selectedColor: String?, listener: ColorSelectListener) :
            this(colors, selectedColor, { color: String -> listener.onColorSelected(color) })

    override fun getItemCount() = colors.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorViewHolder =
        ColorViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_color_circle, parent, false))

    override fun onBindViewHolder(holder: ColorViewHolder, position: Int) {
        val color = colors[position]
        // An unparseable colour leaves the circle's own colour.
        runCatching { Color.parseColor(color) }.getOrNull()?.let { value ->
            holder.circle.setImageDrawable(GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(value)
            })
        } ?: holder.circle.setImageDrawable(holder.defaultDrawable)
        // Colours are compared ignoring case, so "#ff0000" marks "#FF0000".
        holder.selector.visibility = if (color.equals(selectedColor, true)) View.VISIBLE else View.INVISIBLE
        holder.itemView.setOnClickListener {
            // The position is read when the tap happens, not captured at bind time, so a row that
            // has moved still selects its current colour. NO_POSITION, which a row gets once it
            // has been removed, is ignored.
            val index = holder.adapterPosition
            if (index == RecyclerView.NO_POSITION) return@setOnClickListener
            selectedColor = colors[index]
            // The whole list is rebound so that the previously selected circle loses its marker
            // while the new one gains it.
            notifyDataSetChanged()
            onSelected(colors[index])
        }
    }

    class ColorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val circle: ImageView = itemView.findViewById(R.id.item_circle_image)
        /**
         * The layout's own image is captured once, before any bind replaces it. This lets a
         * recycled holder get it back when it is bound to an unparseable colour.
         */
        val defaultDrawable = circle.drawable
        val selector: View = itemView.findViewById(R.id.item_circle_selector)
    }
}
