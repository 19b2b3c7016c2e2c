package app.main

import android.net.Uri
import android.os.Bundle
import com.priravik.priravik.struct.City
import feature.core.ServiceHost

/**
 * The main screen as its presenter and its fragments drive it: the bottom tabs, the trip screen,
 * the badges, the city button, the update panel and the bars.
 */
interface MainView : ServiceHost {
    fun selectOrderTab()
    fun selectTripsTab()
    fun selectMenuTab()
    fun selectFavoritesTab()
    fun navigateToPremiumUri(premiumUri: Uri?)
    fun openTripActivity(args: Bundle?)
    fun openNotifications()
    fun openLoginScreen()
    fun openCitiesWithDenyClose(changeCity: Boolean)
    fun updateCityView(selected: Boolean, city: City)
    fun updateCartBadge(orderCount: Int)
    fun updateServiceBadge(running: Boolean, servicesCount: Int)
    fun showRetryError()
    fun onTrackingStateChanged()
    fun showUpdateMessage(message: String, link: String): Boolean
    fun animateNavBar(visible: Boolean, animated: Boolean)
    fun isHomeAsUpEnabled(): Boolean

    /** Loads the screen's data again; the presenter reloads with it. */
    fun reload() {}
}
