/*
 * Receives what the presenter shows: contacts marked as fetched or cached, an error reason, and
 * progress on or off.
 */
package app.call

import com.priravik.priravik.struct.status.CallContactResponse
import feature.core.ServiceHost

interface CallMethodsView : ServiceHost {
    fun showContactsError(error: String?)
    fun showContacts(contacts: List<CallContactResponse>?, fromService: Boolean, isArrived: Boolean)
    fun showProgress()
    fun hideProgress()
}
