/*
 * Lets callers that don't use coroutines start a LocationSource: it launches in GlobalScope on the
 * main dispatcher and passes the start result to the callback, and a null source also yields null.
 */
package app.location

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class LocationCenterWrapper {

    interface  Callback<T> {
        fun onResult(t: T)
    }
    companion object {

        fun start(locationSource: LocationSource?, callback: LocationCenterWrapper.Callback<LocationError?>?) {
            GlobalScope.launch (Dispatchers.Main) {
                val result = locationSource?.start()
                callback?.onResult(result)
            }

        }
    }
}
