package app.interactor

import app.model.OrderState

interface SessionLoader {
    /**
     * Suspends until the order state for the given app status is loaded.
     */
    suspend fun loadSession(appStatus: AppStatus): OrderState?
}
