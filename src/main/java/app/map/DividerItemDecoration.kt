/*
 * Draws a horizontal divider under each child of a RecyclerView that is currently laid out. It
 * uses the theme's listDivider drawable, tinted with a color resource. The drawable is resolved
 * and tinted once in the constructor, and each onDraw pass reuses it.
 */
package app.map

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.recyclerview.widget.RecyclerView
import com.priravik.base.R

class DividerItemDecoration(context: Context?) : RecyclerView.ItemDecoration() {
    private val divider: Drawable?

    init {
        val attrs = context?.obtainStyledAttributes(intArrayOf(android.R.attr.listDivider))
        divider = attrs?.getDrawable(0)
        val dividerColor = context?.let {
            // A resolved color of 0 counts as no color and leaves the drawable untinted.
            ContextCompat.getColor(it, R.color.ListDividerColor).takeIf { color -> color != 0 }
        }
        if (dividerColor != null) {
            divider?.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(dividerColor, BlendModeCompat.SRC_IN)
        }
        attrs?.recycle()
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // A null context or a missing theme attribute leaves divider null, so nothing is drawn.
        if (divider == null) return
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as? RecyclerView.LayoutParams
            // The divider starts below the child's bottom margin and is intrinsicHeight tall: a
            // child bottom of 200, a margin of 8 and a height of 2 give bounds from 208 to 210.
            val top = child.bottom + (params?.bottomMargin ?: 0)
            val bottom = top + divider.intrinsicHeight
            divider.setBounds(left, top, right, bottom)
            divider.draw(c)
        }
    }
}
