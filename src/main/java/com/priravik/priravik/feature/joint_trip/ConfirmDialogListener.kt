/*
 * Handles the trip-cancellation confirm dialog: dismissing logs a cancel-dismissed event, and
 * confirming logs the trip id and seat count, then asks the activity's presenter to cancel the
 * trip.
 */
package com.priravik.priravik.feature.joint_trip

import android.content.DialogInterface
import app.ui2.DialogCallbackAdapter

class ConfirmDialogListener(
    private val activity: DorteNexInfoActivity
) : DialogCallbackAdapter() {

    override fun onCancel(di: DialogInterface?) {
        di?.dismiss()
        activity.analytics.trackCancelDismissed(activity.presenter.tripId())
    }

    override fun onButtonClick(di: DialogInterface?) {
        di?.dismiss()
        activity.analytics.trackConfirm(activity.presenter.tripId(), activity.presenter.seatsCount())
        // The event is logged before the cancel request, so it still records the presenter's trip
        // id and seat count.
        activity.presenter.cancelTrip()

    }
}
