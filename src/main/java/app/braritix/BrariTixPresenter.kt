/*
 * Declares what a caller can ask of the presenter: meet-point and address suggestions, phone
 * formatting, login state and passenger contact.
 */
package app.braritix

import com.priravik.priravik.feature.phones.PhoneFormatter
import com.priravik.priravik.struct.RoutePointResponse

interface BrariTixPresenter {

    fun updateMeetPoints(response: RoutePointResponse?)

    fun getAddressSuggestions(response: RoutePointResponse?): MutableList<String>

    fun getPhonesPresenter(): PhoneFormatter

    fun isAuthorized(): Boolean

    fun getPassengerContact(): Pair<String, String>

}
