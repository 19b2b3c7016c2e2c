package com.google.android.gms.wallet

import android.app.Activity
import android.content.Intent
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task

/**
 * Stand-in for Google Pay's result helper (see [Wallet]): when the task is done, it hands the
 * outcome to the activity's onActivityResult under the request code: RESULT_OK with the payment
 * data, or [RESULT_ERROR] with the failure's status. There is no payment sheet to resolve.
 */
object AutoResolveHelper {
    const val RESULT_ERROR = 1
    private const val EXTRA_STATUS = "com.google.android.gms.common.api.AutoResolveHelper.status"

    fun resolveTask(task: Task<PaymentData>, activity: Activity, requestCode: Int) {
        task.addOnCompleteListener { done ->
            val data = Intent()
            val resultCode = if (done.isSuccessful) {
                done.result.putIntoIntent(data)
                Activity.RESULT_OK
            } else {
                val status = (done.exception as? ApiException)?.status ?: Status(CommonStatusCodes.INTERNAL_ERROR)
                data.putExtra(EXTRA_STATUS, status)
                RESULT_ERROR
            }
            // As the result of the payment sheet that the service would have shown.
            Activity::class.java.getDeclaredMethod("onActivityResult", Int::class.java, Int::class.java, Intent::class.java)
                .apply { isAccessible = true }
                .invoke(activity, requestCode, resultCode, data)
        }
    }

    fun getStatusFromIntent(data: Intent?): Status? = data?.getParcelableExtra(EXTRA_STATUS)
}
