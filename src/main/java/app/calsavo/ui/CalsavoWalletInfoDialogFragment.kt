/*
 * Shows a wallet id in a bottom sheet and lets the user copy it to the clipboard. onCreate
 * inflates and wires the content before any dialog exists. setupDialog then places that view in
 * the dialog, configures its bottom-sheet behavior and expands it after a short delay. The sheet
 * callback dismisses the fragment once the sheet is hidden. This order matters because setupDialog
 * uses the lateinit contentView set in onCreate.
 */
package app.calsavo.ui

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.birthday.BottomSheetFragment
import app.map.ToastHelper
import app.ui3.FontManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.priravik.base.R

class CalsavoWalletInfoDialogFragment : BottomSheetFragment() {

    companion object {
        /**
         * A null walletId is stored as null, so tvId shows no text and the copy button then does
         * nothing.
         */
        fun newInstance(walletId: String?): CalsavoWalletInfoDialogFragment {
            return CalsavoWalletInfoDialogFragment().apply {
                arguments = Bundle().apply {
                    putString("extraWalletId", walletId)
                }
            }
        }
    }

    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                // The allowing-state-loss variant avoids the IllegalStateException that a plain
                // dismiss throws after the state is saved, for example when the sheet is hidden
                // while the activity is stopping.
                dismissAllowingStateLoss()
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {

        }
    }

    private lateinit var contentView: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)

        // Inflated with no parent, because the dialog that will host it is created later in
        // setupDialog.
        contentView = View.inflate(context, R.layout.fragment_calsavo_wallet_info, null)

        contentView.findViewById<TextView>(R.id.tvId)?.text = arguments?.getString("extraWalletId")
        contentView.findViewById<View>(R.id.ivCopy)?.setOnClickListener {
            // The id is read back from the view rather than from the arguments. A missing view or
            // empty text copies nothing and shows no toast.
            val idText = contentView.findViewById<TextView>(R.id.tvId)?.text?.takeIf {
                it.isNotEmpty()
            }
            if (idText != null) {
                (requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager)?.also {
                    it.setPrimaryClip(ClipData.newPlainText("text", idText))
                    ToastHelper.showMessage(requireContext(), getString(R.string.copied_text), false)
                }
            }
        }

        arrayOf(
            contentView.findViewById<TextView>(R.id.tvTitle),
            contentView.findViewById(R.id.tvIdLabel),
            contentView.findViewById(R.id.tvId)
        ).also {
            FontManager.applyRegularTo(*it)
        }
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        dialog.setContentView(contentView)
        // Must follow setContentView, since only then is contentView's parent the sheet container
        // that carries the behavior.
        bottomSheetBehavior = BottomSheetBehavior.from(contentView.parent as View).also {
            it.isHideable = true
            // With skipCollapsed, dragging down goes straight from expanded to hidden, which
            // triggers the dismiss in the callback.
            it.skipCollapsed = true
            it.isFitToContents = true
            it.addBottomSheetCallback(bottomSheetCallback)
        }

        // Expanding 200 ms after setup, and only while isFragmentUsable() holds, keeps a late
        // callback from touching a fragment that is gone.
        contentView.postDelayed({
            if (isFragmentUsable()) {
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }, 200)
    }
}
