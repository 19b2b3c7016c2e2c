/*
 * Declares suspending read, save and clear operations over a list of TariffCategory.
 */
package app.data.local

import app.model.TariffCategory

interface CalculateDataSource {
    suspend fun getItems(): List<TariffCategory>
    suspend fun saveItems(items: List<TariffCategory>)
    suspend fun clearItems()
}
