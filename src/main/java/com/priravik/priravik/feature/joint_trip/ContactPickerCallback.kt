/*
 * Passes a contact method picked in the call-methods fragment to the activity: it logs the choice,
 * then hands the contact and its allowCancel flag to processContactResponse.
 */
package com.priravik.priravik.feature.joint_trip

import app.call.CallMethodsFragment
import com.priravik.priravik.struct.status.CallContactResponse

class ContactPickerCallback(private val activity: DorteNexInfoActivity) : CallMethodsFragment.CallMethodsFragmentListener {

    override fun onContactMethodSelected(contact: CallContactResponse, allowCancel: Boolean) {
        activity.analytics.trackContactSelected(contact)
        activity.processContactResponse(contact, allowCancel)
    }

    /**
     * Returning false reports that no error action was handled here; chat and feedback clicks are
     * ignored.
     */
    override fun handleError(action: String?): Boolean {
        return false
    }

    override fun onChatClick() {}

    override fun onFeedbackClick() {}

}
