/*
 * Completes a waiting getStableFocusPos call with focusPos at the first event that is not a move,
 * then unregisters from eventData.
 */
package com.priravik.priravik.ui.widgets

import androidx.lifecycle.Observer
import com.carto.core.MapPos
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * Позволяет отправить актуальные координаты глаза, как только событие MOVED завершится
 */
class FocusPosObserver internal constructor(
    private val cont: CancellableContinuation<MapPos>,
    private val view: ExtendedMapView
) : Observer<ExtendedMapView.MapEvent> {

    /**
     * The MovedEvent delivered when observation starts is ignored here.
     */
    override fun onChanged(t: ExtendedMapView.MapEvent) {
        if (t !is ExtendedMapView.MapEvent.MovedEvent) {
            cont.resume(view.focusPos)
            view.eventData.removeObserver(this)
        }
    }
}
