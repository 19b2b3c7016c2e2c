/*
 * Serves the Template repository contract from locally stored favorites. Each list read from or
 * written to storage is mirrored into a debug tag store under the key "Favorites". The store is
 * written or cleared here but never read, so every read comes from the data source.
 */
package app.data.local

import app.debug2.DebugTagStore
import app.ui2.AppUtils
import com.priravik.priravik.struct.Template

class FavoritesRepositoryImpl(private val memoryCache: DebugTagStore,
                              private val newLocalDataSource: LocalDataSource) : TemplateRepository {

    override suspend fun clearTemplates() {
        memoryCache.clear("Favorites")
        newLocalDataSource.clearFavorites()
    }

    override suspend fun getTemplates(): List<Template> {
        return newLocalDataSource.getFavorites().also {
            // A new mutable list built from the result goes into the store, not the returned list
            // itself.
            memoryCache.put("Favorites", it.toMutableList())
        }
    }

    override suspend fun saveTemplates(templates: List<Template>) {
        // The comparison reads through getTemplates, which refreshes the cache, so an unchanged
        // list skips only the storage write.
        if (AppUtils.listsEqual(getTemplates(), templates)) {
            return
        }
        memoryCache.put("Favorites", templates.toMutableList())
        newLocalDataSource.saveFavorites(templates, true)
    }

    /**
     * Reads one favorite straight from storage and leaves the store untouched.
     */
    override suspend fun getTemplate(id: Int): Template? {
        return newLocalDataSource.getFavorite(id)
    }

}
