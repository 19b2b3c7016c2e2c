/*
 * Records a menu item click as a MenuClickItem through the page DAO, returning whether it was
 * stored.
 */
package app.data.local

import app.dao.MenuClickItem

suspend fun saveMenuItemClick(
    orderUid: String?,
    cityId: Long?,
    type: Int?,
    dataSource: LocalDataSourceImpl,
): Boolean = runCatching {
    var result = false
    // Any null argument skips the insert and returns false.
    if (orderUid != null && cityId != null && type != null) {
        result = true
        val pageDao = dataSource.database.pageDao
        val menuItem = MenuClickItem(cityId, orderUid, type)
        pageDao.insertOrder(menuItem)
    }
    result
}.onFailure(Throwable::printStackTrace)
    .getOrDefault(false)
