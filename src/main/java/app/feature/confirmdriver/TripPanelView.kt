package app.feature.confirmdriver

/**
 * What ConfirmDriverActivity asks of its presenter: render the trip, watch it for changes, repeat
 * the alert, and confirm ("I'm going out").
 */
interface TripPanelView {
    fun attachPresenter(view: DorteNexView)
    /** Repeats the alert every 5 s until hideProgress. */
    fun showError()
    fun hideProgress()
    /** Reloads the trip and shows it again. */
    fun showProgress()
    /** Re-checks the trip and closes the screen once it can no longer be confirmed. */
    fun showEmpty()
    /** Starts watching trip updates. */
    fun showRetry()
    /** Stops watching trip updates. */
    fun showSuccess()
    /** The confirm button. */
    fun showContent()
}
