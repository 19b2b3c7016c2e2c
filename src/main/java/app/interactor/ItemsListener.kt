/*
 * Callback that receives a list of typed items through onItemsLoaded.
 */
package app.interactor

import app.model.BaseTypedItem

interface ItemsListener {
    fun onItemsLoaded(items: List<BaseTypedItem>)
}
