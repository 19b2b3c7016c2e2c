package app.interactor

import com.priravik.priravik.struct.RoutePointResponse

/** Told how the search for the address to suggest as the pickup point goes. */
interface SuggestAddressCallback {
    fun onError()
    fun onCancelDetectionSuggestAddress()
    fun onStartDetectionSuggestAddress()
    fun onSuggestAddress(address: RoutePointResponse)
}
