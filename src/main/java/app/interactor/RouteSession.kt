package app.interactor

/**
 * Address suggestions for the route being picked, as SuggestAddressInteractorImpl gives them.
 */
interface RouteSession {
    fun start()
    fun setCallback(callback: SuggestAddressCallback)
    suspend fun setOnline(online: Boolean)
    fun stop()
    suspend fun refresh()
    fun reset()
}

/** The route session under the name the order screens import. */
typealias SuggestAddressInteractor = RouteSession
