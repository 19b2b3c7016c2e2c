/*
 * Callback for a trip action arriving from a wearable; the action may be null.
 */
package app.wear

import com.priravik.shared.WearAction
import com.priravik.shared.WearTrip

interface WearTripListener {
    fun onTripAction(action: WearAction<WearTrip>?)
}
