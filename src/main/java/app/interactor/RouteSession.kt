package app.interactor

/**
 * Address suggestions for the route being picked, as SuggestAddressInteractorImpl gives them.
 */
interface RouteSession {
    fun start()
    fun setRouteListener(callback: RouteEventListener)
    suspend fun setOnline(online: Boolean)
    fun stop()
    suspend fun refresh()
    fun reset()
}
