/*
 * Receiver for trip UI events. Only onRetry must be implemented; every other handler defaults to
 * doing nothing.
 */
package app.interactor

import android.net.Uri
import com.priravik.priravik.struct.City

interface TripActionCallback {
    fun onAction(action: String, uri: Uri?) {}
    fun onRetry()
    fun onError(ex: Exception) {}
    fun onClose() {}
    fun onCitySelected(city: City, suggested: Boolean) {}
    fun showMessage(message: String, link: String) {}
}
