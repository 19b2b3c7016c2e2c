/*
 * Declares, without behaviour, what a trip status screen offers: getters for display text, seat
 * counts, route and track locations and driver details, lifecycle hooks, and actions such as
 * cancelling, contacting the driver and handling intents. The interface fixes no call order beyond
 * what its implementations enforce.
 */
package app.dortenex

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.location.Location
import com.priravik.priravik.struct.DorteNexInfo
import com.priravik.priravik.struct.DorteNexPoint
import com.priravik.priravik.struct.KeyValue

/**
 * Status screen contract for one joint trip. Nullable members such as tripId, orderId and carInfo
 * may be absent.
 */
interface TripStatusView {

    /**
     * Yields a whole DorteNexInfo or null, the same type the analytics callbacks take.
     */
    fun tripId(): DorteNexInfo?

    fun isActionAvailable(): Boolean

    fun title(): CharSequence

    fun maxSeats(): Int

    fun subRouteText(): CharSequence

    fun subtitle(): CharSequence

    fun carInfo(): String?

    fun driverPhoto(): Bitmap?

    fun tripHint(): CharSequence

    fun statusText(): CharSequence

    /**
     * Route locations are kept apart from trackPoints, so each list can be drawn separately.
     */
    fun routePoints(): List<Location>

    fun isExtraInfoVisible(): Boolean

    fun trackPoints(): List<Location>

    fun points(): List<DorteNexPoint>

    fun driverPhotoUrl(): String?

    fun driverName(): String?

    fun shareLink(): String?

    fun isBookingAvailable(): Boolean

    fun canContactDriver(): Boolean

    fun isNoteVisible(): Boolean

    fun isPhotoLoading(): Boolean

    fun canCancelTrip(): Boolean

    fun orderId(): Long?

    fun isChatAvailable(): Boolean

    fun seatsCount(): Int

    /**
     * The only seat mutator here; maxSeats and seatsCount are read-only.
     */
    fun setSeats(seats: Int)

    fun onStop()

    fun destroy()

    /**
     * Overrides cannot redeclare this default, so a call through this interface that omits
     * restarted passes false.
     */
    fun onViewStarted(restarted: Boolean = false)

    fun onContactActionDone()

    fun onContactCalled(contactId: String, method: String)

    fun performAction(context: Context?)

    fun onMainActionClick()

    fun cancelTrip()

    fun handleIntent(intent: Intent?)

    /**
     * Takes both the form view and the launching intent, while handleIntent takes an intent on its
     * own.
     */
    fun attach(view: DorteNexFormView, intent: Intent?)

    fun savePersonalInfo(name: String?, surname: String?, patronymic: String?)

    /**
     * The reason arrives as a KeyValue, and the Context may be null, as in performAction.
     */
    fun onReasonSelected(context: Context?, type: KeyValue)

    fun unreadMessagesCount(): Int
}
