/*
 * Every member is a suspend function, so callers need a coroutine or another suspend function to
 * use them.
 */
package app.interactor

import app.model.OrderAttributes
import com.priravik.priravik.struct.SuccessMessageResponse
import com.priravik.priravik.struct.Template
import com.priravik.priravik.struct.status.Status

/**
 * The user's favorite addresses (templates), as FavoritesInteractorImpl keeps them.
 */
interface FavoritesInteractor {
    suspend fun getFavoriteForTrip(status: Status?): Template?
    suspend fun getTemplates(): List<Template>
    suspend fun clearFavorites()
    /**
     * The result is nullable, so callers must cope with getting no Template back for an id.
     */
    suspend fun getTemplateById(id: Int): Template?
    suspend fun getFavorites(fromServer: Boolean): List<Template>?
    suspend fun saveFavorite(order: OrderAttributes?): SuccessMessageResponse?
    suspend fun deleteFavorite(favoritesToDelete: List<Int>?): SuccessMessageResponse?
    suspend fun favoriteSetOrder(templateId: Int, action: Int): Boolean
    /**
     * Like saveFavorite and deleteFavorite, this returns a nullable SuccessMessageResponse, so
     * callers must handle a null reply.
     */
    suspend fun clearHistoryAddresses(): SuccessMessageResponse?
    suspend fun getMarkerColors(): List<String>?
}
