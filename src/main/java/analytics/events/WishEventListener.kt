/*
 * Declares the wish and option tracking calls, one for each reported action, that
 * WishAnalyticsTracker implements.
 */
package analytics.events

import com.priravik.priravik.struct.Option

interface WishEventListener {

    fun trackOptionChanged(option: Option?)

    fun trackOtherPhone(phone: String)

    fun trackWish()

    fun trackSelectContact()

    fun trackWishClose()

    fun trackWishScreen(screen: String)

}
