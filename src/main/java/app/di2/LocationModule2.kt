/*
 * Supplies location helpers: a location receiver that wraps the given LocationSource with a
 * three-minute setting, and a MobileCellHelper bound to a context. Each call returns a new
 * instance.
 */
package app.di2

import android.content.Context
import app.location.FirstLocationReceiverImpl
import app.location.LocationReceiver
import app.location.LocationSource
import com.priravik.tools.MobileCellHelper
import java.util.concurrent.TimeUnit

object LocationModule2 {

    /** The module object under the name the generated factories call it by. */
    @JvmField
    val instance = this

    fun createLocationTracker(
        locationCenter: LocationSource
    ): LocationReceiver {
        // TimeUnit.MINUTES.toMillis(3) passes 180000 milliseconds.
        return FirstLocationReceiverImpl(
            locationCenter,
            TimeUnit.MINUTES.toMillis(3)
        )
    }

    fun createMobileCellHelper(
        context: Context
    ): MobileCellHelper {
        return MobileCellHelper(context)
    }
}
