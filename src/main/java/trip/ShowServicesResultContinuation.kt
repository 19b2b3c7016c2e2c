/*
 * Applies the services response before hiding the loading indicator that showServicesLoading
 * started.
 */
package trip

import com.priravik.priravik.struct.SuccessMessageResponse

internal suspend fun TripView.showServicesResult(response: SuccessMessageResponse?) {
    setServicesResult(response)
    hideLoading()
}
