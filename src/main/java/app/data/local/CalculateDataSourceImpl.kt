/*
 * Implements CalculateDataSource by passing each call straight to the injected LocalDataSource,
 * without caching or changing the data.
 */
package app.data.local

import app.model.TariffCategory

class CalculateDataSourceImpl(
    private val localDataSource: LocalDataSource
) : CalculateDataSource {

    override suspend fun getItems(): List<TariffCategory> = localDataSource.getItems()

    override suspend fun saveItems(items: List<TariffCategory>) {
        localDataSource.saveItems(items)
    }

    override suspend fun clearItems() {
        localDataSource.clearItems()
    }
}
