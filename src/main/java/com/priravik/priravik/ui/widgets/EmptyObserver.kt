/*
 * Forwards a RecyclerView adapter's full data-change notification to updateEmptyState on the given
 * RecyclerViewEmptySupport.
 */
package com.priravik.priravik.ui.widgets

import androidx.recyclerview.widget.RecyclerView

class EmptyObserver(private val emptySupport: RecyclerViewEmptySupport)
    : RecyclerView.AdapterDataObserver() {

    override fun onChanged() {
        emptySupport.updateEmptyState()
    }
}
