/*
 * It tries to resolve a location error in place by starting the Play services resolution with the
 * activity's request code. A null error, any other error type, or a failure to start the
 * resolution falls back to opening location settings.
 */
package feature.core

import app.location.LocationError
import com.google.android.gms.common.api.ResolvableApiException

internal object ResolutionStarter {

    fun start(activity: BaseActivity, error: LocationError?) {
        if (error == null) {
            activity.openLocationSettings()
        } else if (error.data is ResolvableApiException) {
            try {
                val resolvableErr = error.data as? ResolvableApiException
                resolvableErr?.startResolutionForResult(activity, BaseActivity.getResolutionRequestCode())
            } catch (th: Throwable) {
                th.printStackTrace()
                activity.openLocationSettings()
            }
        } else {
            activity.openLocationSettings()
        }
    }
}
