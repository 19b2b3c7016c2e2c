/*
 * Shows a bottom-sheet panel with a title, a custom header area, an empty-list message, a progress
 * bar and a vertical list, for subclasses to fill. onCreate inflates the layout and finds the
 * views. setupDialog then installs it as the dialog's content and takes the BottomSheetBehavior
 * from its CoordinatorLayout parent. Hiding the sheet dismisses the fragment.
 */
package app.birthday

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.priravik.base.R
import app.ui3.FontManager

/*
    Adding BottomSheetBehavior for SlidePanelDialog
*/
open class SlidePanelDialog : BottomSheetFragment() {

    /**
     * These are set in onCreate, and reading any of them earlier throws.
     */
    lateinit var contentView: View
    lateinit var customHeaderContainer: ViewGroup
    lateinit var titleView: TextView
    lateinit var emptyItems: TextView
    lateinit var progressBar: ProgressBar

    lateinit var recyclerView: RecyclerView

    /**
     * Null until setupDialog runs; subclasses may read it but not replace it.
     */
    protected var bottomSheetBehavior: BottomSheetBehavior<*>? = null
        private set

    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(
            bottomSheet: View,
            @BottomSheetBehavior.State newState: Int
        ) {
            // Handle the hide
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                // The callback is removed first so the sheet stops reporting to a fragment that is
                // closing, and dismissAllowingStateLoss lets the hide close it even after state
                // has been saved.
                bottomSheetBehavior?.removeBottomSheetCallback(this)
                dismissAllowingStateLoss()
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            // do nothing
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // show as BottomSheetDialog
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)

        contentView = View.inflate(context, R.layout.fragment_slide_panel, null)

        customHeaderContainer = contentView.findViewById(R.id.customHeaderContainer)
        titleView = contentView.findViewById(R.id.panel_title)
        emptyItems = contentView.findViewById(R.id.tvNoItems)
        progressBar = contentView.findViewById(R.id.progress)
        recyclerView = contentView.findViewById(R.id.panel_list)
        recyclerView.layoutManager = LinearLayoutManager(contentView.context)

        FontManager.applyMediumTo(titleView)
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        dialog.setContentView(contentView)
        // After setContentView the view's parent is the sheet inside a CoordinatorLayout, and
        // these casts throw if the dialog is laid out another way.
        val params = (contentView.parent as View).layoutParams as CoordinatorLayout.LayoutParams
        bottomSheetBehavior = params.behavior as BottomSheetBehavior<*>?

        // Listen for state changes to dismiss the dialog when the sheet gets hidden
        bottomSheetBehavior?.addBottomSheetCallback(bottomSheetCallback)
    }
}
