/*
 * Two suspend lookups, a text by string id and an AcquiringResponse by integer id, both nullable.
 */
package app.interactor

import app.model.AcquiringResponse

interface ServerTextSource {
    suspend fun fetchText(textId: String): String?
    suspend fun fetchItem(itemId: Int): AcquiringResponse?
}
