package com.priravik.tools.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts space around list items: horizontal px split between neighbours side by side, vertical px
 * between rows, so two items are always the full spacing apart. With edges 1 the list's outer
 * edges get the full spacing too; with 0 the first and last items sit at the list's edges. In a list
 * laid out top down every row gets the full horizontal px on both sides, so the rows line up.
 */
class PaddingItemDecoration(
    private val edges: Int,
    private val horizontal: Int,
    private val vertical: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        val withEdges = edges != 0
        val first = position == 0
        val last = position == count - 1
        val topDown = (parent.layoutManager as? LinearLayoutManager)?.orientation == RecyclerView.VERTICAL
        outRect.left = if (topDown) horizontal else if (first && !withEdges) 0 else if (first) horizontal else horizontal / 2
        outRect.right = if (topDown) horizontal else if (last && !withEdges) 0 else if (last) horizontal else horizontal - horizontal / 2
        outRect.top = if (!topDown) vertical else if (first && !withEdges) 0 else if (first) vertical else vertical / 2
        outRect.bottom = if (!topDown) vertical else if (last && !withEdges) 0 else if (last) vertical else vertical - vertical / 2
    }
}
