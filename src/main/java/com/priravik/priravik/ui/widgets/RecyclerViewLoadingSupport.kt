/*
 * Extends the empty-view list with a shimmer loading view, chosen from the item count and two
 * force flags. updateEmptyState shows either loading or content, and the content path then defers
 * to the base empty-view logic. Nothing changes until a loading view is set.
 */
package com.priravik.priravik.ui.widgets

import android.content.Context
import android.util.AttributeSet
import app.wear.concealView
import app.wear.hideView
import app.wear.showView

class RecyclerViewLoadingSupport: RecyclerViewEmptySupport {

    private var loadingView: ShimmerPriravikLayout? = null
    private var forceShow = false
    /**
     * Defaults to true, so an empty list shows content and the empty view rather than loading
     * until this is cleared.
     */
    private var forceHide = true

    override fun updateEmptyState() {
        val adapter = this.adapter
        if (adapter == null) {
            return
        }

        if (loadingView == null) {
            return
        }

        val size = adapter.itemCount
        // Loading shows when the list is empty and not force-hidden, or non-empty and force-shown,
        // e.g. size 0 with forceHide false, or size 5 with forceShow true.
        if ((size == 0 && !forceHide) || (size != 0 && forceShow)) {
            showLoading()
        } else {
            showContent()
        }
    }

    fun showContent() {
        loadingView.hideView()
        showView()
        // Lets the base class swap to the empty view when the adapter has no items.
        super.updateEmptyState()
    }

    fun showLoading() {
        loadingView.showView()
        customEmptyView.hideView()
        concealView()
    }

    /**
     * The flag setters don't refresh the view; the next updateEmptyState uses the new values.
     */
    fun setForceHide(forceHide: Boolean) {
        this.forceHide = forceHide
    }

    fun setForceShow(forceShow: Boolean) {
        this.forceShow = forceShow
    }

    fun setLoadingView(loadingView: ShimmerPriravikLayout) {
        this.loadingView = loadingView
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

}
