/*
 * Slide-up panel listing ticket types; a tapped type goes to an OnTicketTypeListener and the sheet
 * hides. initComponent injects the presenter, onStart asks it to load types, and it reports back
 * through showLoading, showTicketTypes and hideLoading. When the list has no rows yet, new rows
 * grow from zero to their measured height.
 */
package app.tickettypes

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.ViewGroup
import app.birthday.SlidePanelDialog
import app.di.ScopeInjector
import app.di2.TicketsModule
import app.ui.KeyValueAdapter
import app.wear.ViewUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.priravik.base.R
import com.priravik.priravik.struct.KeyValue
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator

class TicketTypesBottomSheet : SlidePanelDialog(), KeyValueAdapter.KeyValueCallback, TicketTypesView {

    interface OnTicketTypeListener {
        fun onTypeSelected(type: KeyValue)
    }

    companion object TicketTypesBottomSheetFactory {

        /**
         * A null listener is allowed; item clicks then only hide the sheet.
         */
        fun newInstance(listener: OnTicketTypeListener?): TicketTypesBottomSheet {
            return TicketTypesBottomSheet().also { it.setListener(listener) }
        }

    }

    lateinit var ticketTypesComponent: ScopeInjector

    lateinit var ticketTypesPresenter: TicketTypesPresenter

    private var listener: OnTicketTypeListener? = null

    private var types: MutableList<KeyValue> = arrayListOf()

    /**
     * A coroutine failure hides the sheet rather than leaving it open.
     */
    override fun onCoroutineException(e: Exception?) {
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
    }

    /**
     * Creates this sheet's own injector scope from TicketsModule and injects into it;
     * ticketTypesPresenter is lateinit, so reading it before this runs throws.
     */
    override fun initComponent() {
        super.initComponent()
        ticketTypesComponent = component.createScopeInjector(TicketsModule(this))
        ticketTypesComponent.inject(this)
    }

    override fun onStart() {
        super.onStart()
        refreshTypes()
    }

    /**
     * Runs on every onStart, so the title is reset each time; a load is requested only while types
     * is empty.
     */
    private fun refreshTypes() {
        titleView.setText(R.string.selectTypeTicket)
        if (types.isEmpty()) {
            ticketTypesPresenter.loadTicketTypes()
        } else {
            showTicketTypes(types)
        }
    }

    override fun onItemClick(item: KeyValue) {
        listener?.onTypeSelected(item)
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
    }

    /**
     * The list stays hidden until showTicketTypes shows it again; hideLoading only takes the
     * progress bar away.
     */
    override fun showLoading() {
        ViewUtils.show(progressBar)
        ViewUtils.hide(recyclerView)
    }

    /**
     * Kept so a new expand animation can cancel one still running.
     */
    private var heightAnimator: ValueAnimator? = null

    private fun applyAnimatedHeight(animation: ValueAnimator) {
        val params = recyclerView.layoutParams
        params.height = animation.animatedValue as Int
        recyclerView.requestLayout()
    }

    /**
     * When rows already exist, the adapter is just replaced; otherwise the list is built hidden,
     * measured, collapsed to zero and animated open.
     */
    override fun showTicketTypes(types: List<KeyValue>) {
        val adapter = recyclerView.adapter
        if (adapter == null || adapter.itemCount == 0) {
            ViewUtils.hide(recyclerView)
            recyclerView.adapter = TicketTypesAdapter(types.toMutableList(), this)
            // measure unconstrained to get the full height of the list
            recyclerView.measure(0, 0)
            // Example: if the rows measure 480 px, the animator runs from 0 to 480 over the
            // platform's long animation time.
            val height = recyclerView.measuredHeight
            recyclerView.layoutParams.height = 0
            recyclerView.requestLayout()
            ViewUtils.show(recyclerView)
            heightAnimator?.cancel()
            heightAnimator = ValueAnimator.ofInt(0, height).also {
                it.interpolator = LinearOutSlowInInterpolator()
                it.duration = resources.getInteger(android.R.integer.config_longAnimTime).toLong()
                it.addUpdateListener { animation -> applyAnimatedHeight(animation) }
                it.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // back to wrap_content once the expand animation is over
                        val params = recyclerView.layoutParams
                        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        recyclerView.requestLayout()
                    }
                })
                it.start()
            }
        } else {
            // Rows already present: a fresh adapter replaces them without animation.
            recyclerView.adapter = TicketTypesAdapter(types.toMutableList(), this)
            ViewUtils.show(recyclerView)
        }
    }

    override fun hideLoading() {
        ViewUtils.gone(progressBar)
    }

    fun setListener(listener: OnTicketTypeListener?) {
        this.listener = listener
    }

}
