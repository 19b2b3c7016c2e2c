/*
 * Runs a follow-up once a snackbar for a two-message response is dismissed. On success it can
 * offer an action that opens the profile screen about saving an email; on failure it shows the
 * second message as a toast when it is not empty.
 */
package com.priravik.priravik.feature.trip

import android.content.Intent
import android.text.TextUtils
import com.google.android.material.snackbar.Snackbar
import com.priravik.base.R
import com.priravik.priravik.feature.profile.ProfileActivity
import com.priravik.priravik.struct.SuccessDoubleMessageResponse

class SuccessSnackbarCallback(
    private val response: SuccessDoubleMessageResponse,
    private val showEmailAction: Boolean,
    private val activity: TripActivity) : Snackbar.Callback() {

    override fun onDismissed(snackbar: Snackbar, event: Int) {
        super.onDismissed(snackbar, event)
        if (response.success) {
            if (showEmailAction) {
                activity.showSnackWithAction(
                        activity.getString(R.string.email_can_save),
                        activity.getString(R.string.open_update_link)) {
                    // The trip screen closes only when handleIntent returns true for the profile
                    // intent.
                    if (activity.handleIntent(Intent(activity, ProfileActivity::class.java))) {
                        activity.finish()
                    }
                }
            }
        } else {
            if (!TextUtils.isEmpty(response.secondMessage)) {
                activity.showToast(response.secondMessage)
            }
        }
    }
}
