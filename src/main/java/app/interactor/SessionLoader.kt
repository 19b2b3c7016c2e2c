/*
 * Loads a session for an AppStatus and may return a null placement status.
 */
package app.interactor

import app.model.OrderPlacementStatus

interface SessionLoader {
    suspend fun loadSession(appStatus: AppStatus): OrderPlacementStatus?
}
