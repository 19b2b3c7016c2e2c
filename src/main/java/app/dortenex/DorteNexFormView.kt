/*
 * Declares the screen operations a presenter can call to drive a form screen. These cover progress
 * and loader display, dialogs for support, seats, reasons and personal details, the driver photo
 * and the waiting-for-status state. It extends ServiceHost, so implementers must also meet that
 * host contract.
 */
package app.dortenex

import android.graphics.Bitmap
import com.priravik.priravik.struct.FormField
import com.priravik.priravik.struct.KeyValue
import feature.core.ServiceHost

interface DorteNexFormView : ServiceHost {
    fun setProgressVisible(visible: Boolean)
    fun setCallDriverEnabled(available: Boolean)
    /**
     * All four parameters have defaults, so callers can show a bare loader; timeMs defaults to -1
     * and the timeout callback to null.
     */
    fun showLoader(
        message: String? = null,
        photo: Bitmap? = null,
        timeMs: Long = -1,
        onTimeoutCallback: (() -> Unit)? = null
    )

    fun onRated(rating: Int)
    fun showSupportDialog(dorteNexId: Long?, carClassCategories: List<KeyValue>?)
    fun updateInfo()
    fun openOnboarding(entryFeatureId: String?)
    fun hideLoading()
    fun setSubRoute(subRoute: CharSequence?)
    fun onInfoLoaded()
    fun showMessage(text: String?)
    fun close()
    fun showSeatsDialog(increased: Int)
    fun showReasonDialog()
    /**
     * The three name parts arrive as FormField values rather than plain strings.
     */
    fun showPersonalInfoDialog(name: FormField, surname: FormField, patronymic: FormField)
    fun onSeatsUpdated()
    fun setDriverPhoto(image: Bitmap?)
    fun setWaiting(isWaitingForStatus: Boolean)
}
