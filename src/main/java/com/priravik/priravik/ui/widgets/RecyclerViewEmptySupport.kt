/*
 * Provides a RecyclerView that trades places with a caller-supplied empty view depending on
 * whether its adapter has items. An observer moves to each adapter passed through setAdapter or
 * attachAdapter, and updateEmptyState decides visibility. That method changes nothing until both
 * an adapter and an empty view are present. Subclasses can override updateEmptyState and reuse the
 * protected fields.
 */
package com.priravik.priravik.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.recyclerview.widget.RecyclerView
import app.ui2.dpToPx
import app.wear.concealView
import app.wear.hideView
import app.wear.isVisible
import app.wear.showView
import app.wear.unboxBoolean

open class RecyclerViewEmptySupport : RecyclerView {
    protected var customEmptyView: View? = null
    protected var customEmptyViewAnimate: Boolean = false

    /**
     * Moved from the old adapter to the new one in attachAdapter.
     */
    protected var emptyObserver: AdapterDataObserver = EmptyObserver(this)

    open fun updateEmptyState() {
        val adapter = this.adapter

        if (adapter == null) {
            return
        }

        if (customEmptyView == null) {
            return
        }

        // With no items the empty view is shown and the list concealed; otherwise the empty view
        // is hidden and the list shown.
        if (adapter.itemCount == 0) {
            // Animates in only when animation is enabled and the view is not already visible,
            // starting at alpha 0, scale 0.8 and 32dp lower, then easing to rest over 200 ms.
            if (customEmptyViewAnimate && !customEmptyView?.isVisible().unboxBoolean()) {
                customEmptyView?.animate()?.cancel()
                customEmptyView?.alpha = 0f
                customEmptyView?.scaleX = 0.8f
                customEmptyView?.scaleY = 0.8f
                customEmptyView?.translationY = customEmptyView!!.context.dpToPx(32).toFloat()

                customEmptyView?.showView()
                customEmptyView
                    ?.animate()
                    ?.alpha(1f)
                    ?.scaleX(1f)
                    ?.scaleY(1f)
                    ?.translationY(0f)
                    ?.setDuration(200)
                    ?.setInterpolator(FastOutSlowInInterpolator())
                    ?.start()
            } else {
                customEmptyView?.showView();
            }
            concealView();
        } else {
            customEmptyView.hideView()
            showView()
        }
    }

    fun attachAdapter(adapter: Adapter<*>?, notify: Boolean) {
        // runCatching absorbs exceptions from the adapter's observable, such as unregistering an
        // observer it does not hold.
        runCatching {
            this.adapter?.unregisterAdapterDataObserver(emptyObserver)
        }
        super.setAdapter(adapter)

        runCatching {
            adapter?.registerAdapterDataObserver(emptyObserver)
        }

        // Calling onChanged directly lets the observer react to the new adapter without waiting
        // for a data change.
        if (notify) {
            this.emptyObserver.onChanged()
        }
    }

    /**
     * Only stores the view and the flag; visibility changes on the next updateEmptyState.
     */
    fun setEmptyView(view: View?, animate: Boolean = false) {
        customEmptyView = view
        customEmptyViewAnimate = animate
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Routes the standard setter through attachAdapter so the observer follows the adapter and is
     * notified at once.
     */
    override fun setAdapter(adapter: Adapter<*>?) {
        attachAdapter(adapter, true)
    }

}
