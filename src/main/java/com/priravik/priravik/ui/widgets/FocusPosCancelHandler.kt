package com.priravik.priravik.ui.widgets

/**
 * Удаление ненужного наблюдения, когда запрос на получение координат глаза уже не нужен.
 */
internal class FocusPosCancelHandler(
    private val view: ExtendedMapView,
    private val observer: FocusPosObserver
) : (Throwable?) -> Unit {

    /**
     * Runs on any completion, including after the observer has already removed itself. Removing an
     * absent observer does nothing.
     */
    override fun invoke(cause: Throwable?) {
        view.eventData.removeObserver(observer)
    }
}
