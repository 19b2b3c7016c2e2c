/*
 * Declares the main screen and side menu callbacks: menu and tab clicks, the city confirmation
 * dialog, user info reporting and login entry.
 */
package analytics.events

import android.app.Activity
import android.content.Context
import com.priravik.priravik.struct.City
import com.priravik.priravik.struct.LinkItem
import com.priravik.priravik.struct.User

interface MainMenuEvents {
    fun trackMainBack()

    fun trackBeDriver(context: Context?, item: LinkItem)

    fun trackCityOk(user: User?, cityId: Int?, promo: Int)

    fun trackCloseOk()

    fun trackMenuItem(id: Int)

    fun trackCloseMenu()

    fun trackNoCity()

    fun trackCityOpen(user: User?, city: City, fromUser: Boolean)

    fun trackCityOther(user: User?, cityId: Int?, promo: Int)

    fun trackCityNoSelected(user: User?, cityId: Int?, promo: Int)

    fun trackPhoneClick()

    /**
     * In MainMenuTracker, this marks the next tab change as programmatic, so its click event is
     * skipped.
     */
    fun suppressTabTracking(itemId: Int)

    /**
     * In MainMenuTracker, this reports an event only when the tab differs from the last one
     * reported.
     */
    fun trackTabOpen(tabId: Int)

    /**
     * In MainMenuTracker, this sends USER_INFO only when the phone id or the user's city has
     * changed since the last call.
     */
    fun trackUserInfo(context: Activity, user: User?, phoneId: Long?, isEmployee: Boolean?)

    fun trackCityNo(user: User?, cityId: Int?, promo: Int)

    fun trackMainScreenOpen()

    fun trackLoginOpen(screen: String)
}
