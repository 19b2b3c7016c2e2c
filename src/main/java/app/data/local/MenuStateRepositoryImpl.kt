/*
 * Keeps menu-item click records in local storage, scoped to the current user's location id, and
 * holds one MenuState in memory. clearSession wipes both, while clearCache drops only the
 * in-memory state.
 */
package app.data.local

import app.model.MenuItemLastClick
import app.model.MenuState

internal class MenuStateRepositoryImpl(
        private val localDataSource: LocalDataSource,
        private val authDataRepository: AuthDataRepository
) : TariffRepository {

    /**
     * A user with no location passes a null id to the data source.
     */
    override suspend fun getItems(): List<MenuItemLastClick> = localDataSource.getMenuItemsClicks(authDataRepository.getCurrentUser().location?.id)

    override suspend fun clearSession() {
        localDataSource.clearAllMenuItemsClicks()
        menuState = null
    }

    override fun clearCache() {
        menuState = null
    }

    override fun getSettings(): MenuState? = menuState

    override suspend fun saveLocation(name: String, timestamp: Long) {
        localDataSource.saveLocation(name, timestamp, authDataRepository.getCurrentUser().location?.id)
    }

    override fun setSettings(menuState: MenuState) {
        this.menuState = menuState
    }

    private var menuState: MenuState? = null
}
