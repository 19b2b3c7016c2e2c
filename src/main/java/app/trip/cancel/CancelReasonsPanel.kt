/*
 * Bottom-sheet dialog that lists trip cancellation reasons above an optional route header, driven
 * by an injected presenter. initComponent must inject the presenter before onCreate hands it this
 * view and the arguments holding the trip id. Every reason tap is tracked with the current status
 * and hides the sheet, and all taps except the added close entry are forwarded to the listener. A
 * list shown into an empty or missing adapter expands with a height animation. A coroutine failure
 * dismisses the sheet.
 */
package app.trip.cancel

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import analytics.events.OrderItemEvents
import app.account.PictureCache
import app.account.PictureDir
import app.birthday.SlidePanelDialog
import app.di.ConfigInjector
import app.di2.CancelReasonsModule
import app.ui.KeyValueAdapter
import app.ui3.FontManager
import app.wear.ViewUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.priravik.base.R
import com.priravik.priravik.struct.KeyValue
import javax.inject.Inject
import kotlinx.coroutines.launch
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator

class CancelReasonsPanel : SlidePanelDialog(), OrderView {

    lateinit var cancelReasonsPanelComponent: ConfigInjector

    /**
     * Keeps only the latest height animation so it can be cancelled when a new one starts.
     */
    private var animator: ValueAnimator? = null

    @Inject
    lateinit var cancelReasonsPanelPresenter: CancelReasonsPresenter

    @Inject
    lateinit var pictureCache: PictureCache

    @Inject
    lateinit var analytics: OrderItemEvents

    /**
     * Host callbacks. The field is cleared in onDetach, so every use goes through a safe call.
     */
    var listener: CancelReasonsListener? = null

    interface CancelReasonsListener {

        fun onReasonClicked(item: KeyValue)
        fun onDismissed()
        fun onActionClicked(action: OrderAction?, data: Any?)
    }

    companion object {

        fun newInstance(tripId: Long?): CancelReasonsPanel {
            val fragment = CancelReasonsPanel()
            fragment.arguments = Bundle().also {
                // A Bundle long cannot hold null, so a missing trip id is stored as -1.
                bundle -> bundle.putLong("extraTripId", tripId ?: -1)
            }
            return fragment
        }
    }

    override fun initComponent() {
        super.initComponent()

        // The module is bound to this panel and its context. Injection must finish before onCreate
        // uses the presenter.
        cancelReasonsPanelComponent = component.createConfigInjector(CancelReasonsModule(requireContext(), this))
        cancelReasonsPanelComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing the fragment arguments gives the presenter the extraTripId written by
        // newInstance.
        cancelReasonsPanelPresenter.initialize(this, arguments)
        titleView.setText(R.string.selectCancelReason)
    }

    override fun onDetach() {
        // Dropping the listener keeps later taps or failures from reaching a host that is no
        // longer attached.
        listener = null
        super.onDetach()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Copies the arguments, including extraTripId, into the saved state as well.
        arguments?.let { outState.putAll(it) }
        super.onSaveInstanceState(outState)
    }

    override fun showLoading() = ViewUtils.show(progressBar)
    override fun hideLoading() = ViewUtils.hide(progressBar)
    /**
     * Clearing the header container serves as the error state: any route header shown earlier is
     * removed.
     */
    override fun showRouteError() = customHeaderContainer.removeAllViews()

    override fun showRouteStep(iconUrl: String?, title: String, subtitle: String, buttonText: String?, action: OrderAction?, data: Any?) {
        // Emptying the container first means repeated calls replace the header rather than stack
        // headers.
        showRouteError()

        val view = View.inflate(context, R.layout.view_cancel_reason_header, null)
        val ivIcon = view.findViewById<ImageView>(R.id.ivIcon)
        // Title, subtitle and button are looked up as nullable and set through safe calls. The
        // icon lookup is not nullable.
        val tvTitle = view.findViewById<TextView?>(R.id.tvTitle)
        val tvSubtitle = view.findViewById<TextView?>(R.id.tvSubtitle)
        val bAction = view.findViewById<Button?>(R.id.bAction)

        FontManager.applyBoldTo(tvTitle)
        FontManager.applyRegularTo(bAction, tvSubtitle)

        tvTitle?.text = title
        tvSubtitle?.text = subtitle
        bAction?.text = buttonText

        // A null or empty buttonText hides the button.
        if (buttonText.isNullOrEmpty()) {
            ViewUtils.gone(bAction)
        } else ViewUtils.show(bAction)


        // The icon shows only when a url is given and the cache returns a bitmap. A null bitmap
        // hides it as well.
        when {
            iconUrl.isNullOrEmpty() -> ViewUtils.gone(ivIcon)
            else -> pictureCache.getOrDownloadPicture(iconUrl, PictureDir.PRIMARY)?.let { bitmap ->
                ivIcon.setImageBitmap(bitmap)
                ViewUtils.show(ivIcon)
            } ?: ViewUtils.gone(ivIcon)
        }

        // Hides the sheet, then hands the listener the action and data captured from this call.
        bAction?.setOnClickListener {
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
            listener?.onActionClicked(action, data)
        }

        customHeaderContainer.addView(view)
    }

    override fun showOptions(options: List<KeyValue>?) {
        val reasons = arrayListOf<KeyValue>()
        options?.also { options ->  reasons.addAll(options) }

        // The close entry is always appended, so the list is never empty. showReasons keeps it
        // from the listener.
        reasons.add(KeyValue("close", getString(R.string.back)))
        // Animates only when the adapter is missing or empty. For example, the first call
        // animates, while a later refresh, whose adapter already holds at least the close item,
        // swaps the list in at once.
        showReasons(reasons, ((recyclerView.adapter?.itemCount ?: 0) == 0))
    }

    private fun showReasons(reasons: List<KeyValue>, animate: Boolean) {
        // Each call installs a new adapter. Taps run in a coroutine because getStatus suspends.
        recyclerView.adapter = KeyValueAdapter(reasons, object : KeyValueAdapter.KeyValueCallback{
            override fun onItemClick(item: KeyValue) {
                launch {
                    val status = cancelReasonsPanelPresenter.getStatus()
                    analytics.trackOrderItemClick(item, status)
                    // Close is tracked and hides the sheet like any other item, but only real
                    // reasons reach the listener.
                    if (item.key != "close") listener?.onReasonClicked(item)
                    bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
                }
            }
        })

        if (animate) {
            ViewUtils.hide(progressBar)

            // Measure the list unconstrained to get the height to expand to
            recyclerView.measure(0, 0)
            val expectedHeight = recyclerView.measuredHeight

            // Collapsing to zero before showing the list stops it from appearing at full height
            // before the animation starts.
            recyclerView.layoutParams.height = 0
            recyclerView.requestLayout()

            ViewUtils.show(recyclerView)
            // Cancelling the previous animation stops two animators from writing the height at
            // once.
            animator?.cancel()
            animator = ValueAnimator.ofInt(0, expectedHeight).apply {
                this.interpolator = LinearOutSlowInInterpolator()
                // Uses the platform's long animation duration.
                this.duration = resources.getInteger(android.R.integer.config_longAnimTime).toLong()
                this.addUpdateListener { applyAnimatedHeight(it) }
                this.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        val params = recyclerView.layoutParams
                        // Back to WRAP_CONTENT at the end, so later content changes resize the
                        // list instead of leaving it fixed at the measured height.
                        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        recyclerView.requestLayout()
                    }
                })
                start()
            }
        } else {
            ViewUtils.show(recyclerView)
        }
    }

    private fun applyAnimatedHeight(it: ValueAnimator) {
        val params = recyclerView.layoutParams
        // The value is an Int because the animator was built with ofInt. For example, with
        // expectedHeight 600, the height climbs from 0 to 600 pixels over the animation.
        params.height = it.animatedValue as Int
        recyclerView.requestLayout()
    }

    /**
     * After the base handling, a failed coroutine, such as a failing getStatus during a tap, tells
     * the listener the panel was dismissed and hides the sheet.
     */
    override fun onCoroutineException(ex: Exception) {
        super.onCoroutineException(ex)
        listener?.onDismissed()
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
    }
}
