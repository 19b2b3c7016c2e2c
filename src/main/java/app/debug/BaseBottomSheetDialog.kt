/*
 * Base bottom sheet fragment that opens fully expanded with the collapsed state skipped, and runs
 * an optional callback each time the fragment detaches from its host.
 */
package app.debug

import android.os.Bundle
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class BaseBottomSheetDialog : BottomSheetDialogFragment() {

    /**
     * Held only in memory, so a recreated fragment has no callback until setDismissCallback is
     * called again.
     */
    private var dismissCallback: (() -> Unit)? = null

    open fun setDismissCallback(callback: (() -> Unit)?) {
        this.dismissCallback = callback
    }

    override fun onDetach() {
        super.onDetach()
        dismissCallback?.invoke()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val dialog = dialog
        if (dialog is BottomSheetDialog) {
            val bottomSheetBehaviour = dialog.behavior
            // Skipping the collapsed state means a drag down hides the sheet instead of stopping
            // halfway.
            bottomSheetBehaviour.state = BottomSheetBehavior.STATE_EXPANDED
            bottomSheetBehaviour.skipCollapsed = true
        }
    }
}
