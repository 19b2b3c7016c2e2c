/*
 * Receives notice that favorites were cleared, and messages that may be null.
 */
package app.interactor

interface FavoritesCallback {
    fun onFavoritesCleared()
    fun showMessage(message: String?)
}
