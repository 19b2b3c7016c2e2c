/*
 * Declares the menu contract: refresh, clear and read menu state, record a clicked item, and add
 * or remove trip-update listeners.
 */
package app.interactor

import app.model.MenuState

interface MenuInteractor {

    suspend fun refreshMenu()

    fun clearMenu()

    fun getMenuState():MenuState?

    fun addListener(listener: TripUpdateListener)

    suspend fun setMenuItem(type: String)

    fun removeListener(listener: TripUpdateListener)

}
