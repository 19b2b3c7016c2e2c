package com.priravik.priravik.feature.joint_trip

import app.call.CallMethodsFragment
import com.priravik.priravik.struct.status.CallContactResponse

class ContactPickerCallback(private val activity: DorteNexInfoActivity) : CallMethodsFragment.CallMethodsFragmentListener {

    /**
     * The selection is tracked before the activity acts on it.
     */
    override fun onContactMethodSelected(contact: CallContactResponse, allowCancel: Boolean) {
        activity.analytics6.trackContactSelected(contact)
        activity.handleContactAction(contact, allowCancel)
    }

    /**
     * Returning false reports that no action is handled here.
     */
    override fun onActionRequested(action: String): Boolean {
        return false
    }

    override fun onOpened() {}

    override fun onClosed() {}
}
