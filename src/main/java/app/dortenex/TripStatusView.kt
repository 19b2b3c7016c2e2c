package app.dortenex

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.location.Location
import com.priravik.priravik.struct.DorteNexInfo
import com.priravik.priravik.struct.DorteNexPoint
import com.priravik.priravik.struct.KeyValue

/**
 * Status screen contract for one joint trip. Nullable members such as tripInfo, tripId and phone
 * may be absent.
 */
interface TripStatusView {

    val tripInfo: DorteNexInfo?

    val isBusy: Boolean

    val tripTitle: CharSequence

    val clientRating: Int

    val tripSubtitle: CharSequence

    val tripDescription: CharSequence

    val tripComment: String?

    val photoBitmap: Bitmap

    val tripPrice: CharSequence

    val tripStatus: CharSequence

    val tripTrackLocations: List<Location>

    val isDriverArrived: Boolean

    val addressPoints: List<Location>

    val tripPoints: List<DorteNexPoint>

    val phone: String?

    val driverName: String?

    val orderNumber: String?

    val isCallEnabled: Boolean

    val isCancelEnabled: Boolean

    val isExpired: Boolean

    val isPaymentRequired: Boolean

    val isShared: Boolean

    val tripId: Long?

    val isActive: Boolean

    fun getCount(): Int

    fun setCount(value: Int)

    fun notifyDataChanged()

    fun destroy()

    /**
     * Overrides cannot redeclare this default, so a call through this interface that omits force
     * passes false.
     */
    fun startTripUpdates(force: Boolean = false)

    fun dismissDialog()

    fun showMessage(title: String?, message: String?)

    fun openNavigator(context: Context)

    fun hideProgress()

    fun refreshView()

    fun startActivityFor(intent: Intent?)

    fun handleActivityResult(currentState: DorteNexFormView, intent: Intent?)

    fun sendStatusMessage(status: String?, message: String?, name: String?)

    fun applyOption(context: Context, option: KeyValue)

    val statusCode: Int
}
