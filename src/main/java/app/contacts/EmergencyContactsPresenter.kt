/*
 * Declares the contact actions that the emergency screen asks of its presenter, plus the phone
 * formatter shared by the list and the dialog.
 */
package app.contacts

import com.priravik.priravik.feature.phones.PhoneFormatter
import com.priravik.priravik.struct.EmergencyPhone

interface EmergencyContactsPresenter {

	val phoneSource: PhoneFormatter

	fun reloadContacts()

	fun refreshContacts()

	fun addContact(name: String?, phone: String?)

	fun updateContact(phone: EmergencyPhone)

	fun deleteContact(phone: EmergencyPhone)
}
