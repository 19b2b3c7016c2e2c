/*
 * Declares clearing of the session and the cache, getting and setting menu settings, reading
 * last-clicked menu items, and recording a location type with a timestamp.
 */
package app.data.local

import app.model.MenuItemLastClick
import app.model.MenuState

interface TariffRepository {

    suspend fun clearSession()

    fun clearCache()

    fun getSettings(): MenuState?

    fun setSettings(settings: MenuState)

    suspend fun getItems(): List<MenuItemLastClick>

    suspend fun saveLocation(type: String, timestamp: Long)
}
