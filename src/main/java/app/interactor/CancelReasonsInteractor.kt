/*
 * Contract for loading cancel reasons by id, optionally from cache only.
 */
package app.interactor

import app.model.CancelReasonsResponse

interface CancelReasonsInteractor {
    suspend fun getCancelReasons(id: Long?, cacheOnly: Boolean = false): CancelReasonsResponse?
}
