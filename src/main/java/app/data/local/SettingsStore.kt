/*
 * Suspending save plus a state flow of the current item, with reset.
 */
package app.data.local

import app.model.CalculateItem

interface SettingsStore {
    suspend fun save(item: CalculateItem)
    fun get(): kotlinx.coroutines.flow.StateFlow<CalculateItem?>
    fun reset()
}
