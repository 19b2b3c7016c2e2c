package com.priravik.priravik.feature.order

import kotlinx.coroutines.launch
import app.braritix.BrariTixDialog

class BrariTixListener(private val fragment: OrderPanelFragment) :
    BrariTixDialog.PickerListener {

    /**
     * Only brariTix and pos are passed on; time and pick are ignored.
     */
    override fun brariTixSelected(pos: Int, brariTix: String, time: String?, pick: String?) {
        // Launched in the fragment's scope so the suspend work can run from this callback.
        fragment.launch {
            BrariTixSelectedCoroutine(fragment, brariTix, pos)
        }
    }

    override fun onHostDestroyed() {
        super.onHostDestroyed()
    }
}
