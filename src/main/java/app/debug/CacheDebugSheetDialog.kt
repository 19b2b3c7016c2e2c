/*
 * Builds a bottom sheet whose two buttons both report through one Listener callback and hand over
 * the sheet itself. The sheet never dismisses itself. The listener is set only through newInstance
 * and is held in a field, not in the arguments. With a null listener, clicks do nothing.
 */
package app.debug

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.DebugEditLocalDataBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.priravik.base.R

/**
 * The debug sheet for editing local data (database, shared preferences). No inspector runs in
 * this app, so the sheet shows that editing is unavailable; either button closes it.
 */
class CacheDebugSheetDialog : BaseBottomSheetDialog() {
    interface Listener {
        fun onActionClick(dialog: BottomSheetDialogFragment)
    }

    companion object Factory {
        fun newInstance(listener: Listener?): CacheDebugSheetDialog =
            CacheDebugSheetDialog().apply { this.listener = listener }
    }

    private var listener: Listener? = null
    /**
     * Reading this before onCreateView throws, because it is lateinit.
     */
    private lateinit var binding: DebugEditLocalDataBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which is why it is called in onCreate.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view is inflated without the container, and the fragment attaches the returned root
        // itself.
        binding = DebugEditLocalDataBinding.inflate(inflater, null, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both buttons make the same call, so the listener cannot tell which one was pressed.
        binding.lDebugButtons.cancelButton.setOnClickListener { listener?.onActionClick(this) }
        binding.lDebugButtons.saveButton.setOnClickListener { listener?.onActionClick(this) }
    }
}
