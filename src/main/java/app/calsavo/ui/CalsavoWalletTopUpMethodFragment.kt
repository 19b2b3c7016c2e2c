/*
 * Shows a slide-up panel that lists top-up methods supplied by a fragment-scoped view model and
 * opens the chosen method in its own activity. onCreate sets the title, subscribes to the loading
 * and methods streams, and only then calls viewModel.init(). Each methods delivery replaces the
 * list adapter. Only the first non-empty delivery runs an entrance animation: a height grow for
 * several items and a fade for one. A null or empty list hides the title and shows the empty view
 * instead.
 */
package app.calsavo.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.birthday.SlidePanelDialog
import app.ui2.HeightAnimations
import app.wear.gone
import app.wear.hide
import app.wear.show
import app.wear.showIf
import app.wear.subscribe
import com.priravik.base.R
import com.priravik.priravik.feature.calsavo.CalsavoWalletTopUpMethodActivity
import com.priravik.priravik.struct.CalsavoTopUpMethod

class CalsavoWalletTopUpMethodFragment : SlidePanelDialog() {
    /**
     * viewModels() scopes the view model to this fragment, so it outlives configuration changes
     * but not the fragment itself.
     */
    private val viewModel: CalsavoWalletTopUpViewModel by viewModels()

    private fun applyLoading(loading: Boolean?) {
        // INVISIBLE keeps the progress bar's layout space, so the panel does not jump when
        // loading ends.
        progressBar.showIf(loading == true, hiddenVisibility = View.INVISIBLE)
    }

    private fun showMethods(methods: List<CalsavoTopUpMethod>?) {
        // A null list and an empty list both take the else branch and show the empty view.
        if (methods?.isNotEmpty() == true) {
            titleView.show()
            emptyItems.hide()

            // This is read before the adapter is assigned below. It is true only until the first
            // non-empty list arrives, so the entrance animation runs once and later updates just
            // show the list.
            val firstShow = recyclerView.adapter == null
            val listener = object : CalsavoTopUpMethodAdapter.OnMethodClickListener {
                override fun onMethodSelected(item: CalsavoTopUpMethod) {
                    // dismissAllowingStateLoss does not throw if the tap lands after the
                    // fragment's state has been saved, where plain dismiss() would.
                    dismissAllowingStateLoss()
                    startActivity(
                        CalsavoWalletTopUpMethodActivity.createIntent(
                            requireContext(),
                            item
                        )
                    )
                }
            }
            // A fresh adapter is built on every delivery, and its listener captures this fragment
            // for dismissing and starting the activity.
            recyclerView.adapter = CalsavoTopUpMethodAdapter(methods, listener)
            if (firstShow) {
                // For example, 3 methods animate the height from 0 to the measured height, while
                // exactly 1 method fades in instead.
                if (methods.size > 1) {
                    // Measure height of the final initialized list
                    recyclerView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
                    // The list is made visible only in onEnd, after the height has grown over
                    // config_longAnimTime milliseconds.
                    HeightAnimations.animateHeight(
                        view = recyclerView,
                        oldHeight = 0,
                        newHeight = recyclerView.measuredHeight,
                        duration = recyclerView.resources.getInteger(android.R.integer.config_longAnimTime),
                        onEnd = {
                            recyclerView.show()
                        }
                    )
                        .start()
                } else {
                    // Fade In
                    recyclerView.alpha = 0.0f
                    // Cancelling first stops a fade that is still running from fighting with the
                    // new one.
                    recyclerView.animate().cancel()
                    recyclerView.animate().alpha(1.0f).setDuration(300L)
                        .withStartAction {
                            // Showing the list in the start action makes it visible at alpha 0, so
                            // the 300 ms fade is what reveals it.
                            fadeInRecycler(recyclerView)
                        }
                        .start()
                }
            } else {
                recyclerView.show()
            }
        } else {
            titleView.gone()
            emptyItems.show()
        }
    }

    private fun fadeInRecycler(recycler: RecyclerView) {
        recycler.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleView.setText(R.string.SelectTopUpMethod)
        viewModel.loading.subscribe(this) { applyLoading(it) }
        viewModel.methods.subscribe(this) { showMethods(it) }
        viewModel.init()
    }

    companion object {

        /**
         * walletId may be null; it is stored under "extraWalletId" in the fragment arguments.
         */
        fun newInstance(walletId: String?): CalsavoWalletTopUpMethodFragment {
            val fragment = CalsavoWalletTopUpMethodFragment()
            val args = Bundle()
            args.putString("extraWalletId", walletId)
            fragment.arguments = args
            return fragment
        }
    }
}
