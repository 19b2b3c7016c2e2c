package app.map

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui2.ContextUtils

class BottomSpacingDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val spacing: Int = ContextUtils.dpToPx(context, 8)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Every item gets the spacing except the one at the last adapter position. With no
        // adapter, the comparison is against 0.
        if (parent.getChildAdapterPosition(view) != (parent.adapter?.itemCount?.minus(1) ?: 0)) {
            outRect.bottom = spacing
        }
    }
}
