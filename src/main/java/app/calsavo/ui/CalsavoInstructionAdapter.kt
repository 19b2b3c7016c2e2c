/*
 * Lists top-up instructions in a RecyclerView. Each row shows a bold one-based step number on a
 * tinted badge, beside the instruction's description. The row count is the size of the list given
 * at construction.
 */
package app.calsavo.ui

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui3.FontManager
import com.priravik.base.R
import com.priravik.priravik.struct.CalsavoTopUpMethodType

class CalsavoInstructionAdapter(
    private val instructions: List<CalsavoTopUpMethodType.Instruction>
) : RecyclerView.Adapter<CalsavoInstructionAdapter.InstructionViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InstructionViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_calsavo_type_instruction, parent, false)

        return InstructionViewHolder(view)
    }

    override fun onBindViewHolder(holder: InstructionViewHolder, position: Int) {
        // Positions past the list bind nothing. The badge fill changes only when the background's
        // current drawable is a GradientDrawable.
        instructions.getOrNull(position)?.let { instruction ->

            (holder.numberView.background.current as? GradientDrawable)?.setColor(
                ContextCompat.getColor(
                    holder.numberView.context,
                    R.color.CalsavoInstructionItemBackgroundColor
                )
            )

            // Numbers come from the adapter position, so position 0 shows "1".
            holder.numberView.text = "${position + 1}"
            holder.textView.text = instruction.description
        }
    }

    override fun getItemCount(): Int = instructions.size

    class InstructionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val numberView: TextView = itemView.findViewById(R.id.tvNumber)
        val textView: TextView = itemView.findViewById(R.id.tvText)

        /**
         * Fonts are set once per created holder and carry over when the holder is reused.
         */
        init {
            FontManager.applyBoldTo(numberView)
            FontManager.applyRegularTo(textView)
        }

    }

}
