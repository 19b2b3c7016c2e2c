/*
 * Serves favorite templates by combining a remote ApiService with a local TemplateRepository,
 * implementing two interfaces with one set of logic. Lookups read only the local repository, while
 * getFavorites can first pull the server list and store it, then reads locally. Server calls run
 * on Dispatchers.IO and hand back the response unchanged, and the second interface's methods
 * forward to the first's. One list from the server is cached in memory in markerColors.
 */
package app.interactor

import app.data.local.TemplateRepository
import app.model.OrderAttributes
import com.priravik.priravik.api.ApiService
import com.priravik.priravik.struct.SuccessMessageResponse
import com.priravik.priravik.struct.Template
import com.priravik.priravik.struct.status.Status
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FavoritesInteractorImpl(
        private val serverApi: ApiService,
        private val favoritesRepository: TemplateRepository
) : FavoritesInteractor, app.interactor.TemplateRepository {

    /**
     * Null until a server call returns a list; it stays null, and is fetched again on the next
     * call, if that call returns null.
     */
    private var markerColors: List<String>? = null

    override suspend fun getFavoriteForTrip(status: Status?): Template? = withContext(Dispatchers.IO) {
        // A null status returns null before the local templates are read.
        status ?: return@withContext null

        val templates = getTemplates()
        // Yields the first template, in repository order, whose matchesTrip accepts the status, or
        // null when none does.
        templates.find {
            matchesStatus(status, it)
        }
    }

    override suspend fun getTemplates(): List<Template> {
        return favoritesRepository.getTemplates()
    }

    private fun matchesStatus(status: Status, template: Template): Boolean {
        return template.matchesTrip(status)
    }

    override suspend fun clearFavorites() {
        favoritesRepository.clearTemplates()
    }

    override suspend fun getTemplateById(id: Int): Template? {
        return favoritesRepository.getTemplate(id)
    }

    override suspend fun getFavorites(fromServer: Boolean): List<Template>? = withContext(Dispatchers.IO) {
        //should we query server at first
        if (fromServer) {
            val templates = serverApi.getFavorites()

            // local templates are replaced only when the server returned a list
            if (templates != null) {
                favoritesRepository.saveTemplates(templates)
            }
        }

        // Read back from local storage in both branches, so when the server returns null the
        // caller gets the previous local list.
        getTemplates()
    }

    override suspend fun saveFavorite(order: OrderAttributes?): SuccessMessageResponse? = withContext(Dispatchers.IO) {
        serverApi.saveFavorite(order)
    }

    override suspend fun deleteFavorite(favoritesToDelete: List<Int>?): SuccessMessageResponse? = withContext(Dispatchers.IO) {
        serverApi.markNotificationsRead(favoritesToDelete)
    }

    override suspend fun favoriteSetOrder(templateId: Int, action: Int): Boolean = withContext(Dispatchers.IO) {
        val response = serverApi.rateTrip(templateId, action)

        // A null response or a null success flag both count as false.
        response?.success ?: false
    }

    override suspend fun clearHistoryAddresses(): SuccessMessageResponse? = withContext(Dispatchers.IO) {
        serverApi.logout()
    }

    /** The same calls under the names that TemplateRepository's users (templates, favorites list, trip) give them. */
    override suspend fun sync() = clearFavorites()
    override suspend fun saveTemplate(body: OrderAttributes?) = saveFavorite(body)
    override suspend fun getTemplatesFiltered(canHide: Boolean) = getFavorites(canHide)
    override suspend fun getTemplateNames() = getMarkerColors()
    override suspend fun clearTemplates() = clearHistoryAddresses()
    /**
     * Null entries are dropped, and a null list is passed on as null.
     */
    override suspend fun deleteTemplates(ids: MutableList<Int?>?) = deleteFavorite(ids?.filterNotNull())
    override suspend fun hasTemplate(templateId: Int, value: Int) = favoriteSetOrder(templateId, value)
    override suspend fun getTemplateForStatus(status: Status?) = getFavoriteForTrip(status)

    override suspend fun getMarkerColors(): List<String>? = withContext(Dispatchers.IO) {
        // loaded from the server once, then served from memory
        if (markerColors == null) {
            markerColors = serverApi.getPhoneCodes()
        }
        markerColors
    }
}
