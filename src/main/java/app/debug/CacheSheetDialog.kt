/*
 * Builds a bottom sheet that reports cache actions to a Listener. The two clear buttons report as
 * soon as they are tapped. The switch state reaches the listener only when save is pressed. The
 * starting switch state travels in the arguments bundle, so the fragment manager keeps it, while
 * the listener lives only in a field.
 */
package app.debug

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.LayoutDebugCacheBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.priravik.base.R

/** The debug cache sheet: clear images or push messages, and switch the memory cache off. */
class CacheSheetDialog : BaseBottomSheetDialog() {
    interface Listener {
        fun onImagesRequested(dialog: BottomSheetDialogFragment)
        fun onClearNotifications()
        fun onMemoryCacheChanged(dialog: BottomSheetDialogFragment, disabled: Boolean)
    }

    companion object Factory {
        fun newInstance(listener: Listener?, memoryCacheDisabled: Boolean): CacheSheetDialog =
            CacheSheetDialog().apply {
                this.listener = listener
                // This key must match the one read in onViewCreated.
                arguments = Bundle().apply { putBoolean("extraMemoryCacheDisabled", memoryCacheDisabled) }
            }
    }

    private var listener: Listener? = null
    private lateinit var binding: LayoutDebugCacheBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LayoutDebugCacheBinding.inflate(inflater, null, false)
        return binding.rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the arguments or the key are missing, the switch starts unchecked.
        binding.cacheSwitch.isChecked = arguments?.getBoolean("extraMemoryCacheDisabled", false) ?: false
        binding.imagesClearButton.setOnClickListener { listener?.onImagesRequested(this) }
        binding.pushMessagesClearButton.setOnClickListener { listener?.onClearNotifications() }
        // Cancel is the only button that dismisses the sheet. The other buttons leave closing the
        // sheet to the listener, and onClearNotifications is not given the sheet at all.
        binding.debugButtons.bCancel.setOnClickListener { dismiss() }
        // The switch is read at click time, and a checked switch is passed as disabled = true.
        binding.debugButtons.bSave.setOnClickListener { listener?.onMemoryCacheChanged(this, binding.cacheSwitch.isChecked) }
    }
}
