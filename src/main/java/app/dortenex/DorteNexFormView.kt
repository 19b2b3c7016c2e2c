package app.dortenex

import android.graphics.Bitmap
import com.priravik.priravik.struct.FormField
import com.priravik.priravik.struct.KeyValue
import feature.core.ServiceHost

interface DorteNexFormView : ServiceHost {
    fun setProgressVisible(visible: Boolean)
    fun setSearchEnabled(enabled: Boolean)
    /**
     * Every argument has a default, so callers can show a bare loading state without text, photo
     * or action.
     */
    fun showLoading(
        text: String? = null,
        photo: Bitmap? = null,
        delay: Long = -1,
        action: (() -> Unit)? = null
    )

    fun showCounter(seats: Int)
    fun showExtras(id: Long?, extras: List<KeyValue>)
    fun clearForm()
    fun showMessage(message: String)
    fun hideLoading()
    fun showTitle(title: CharSequence)
    fun closeDialog()
    fun showSnackbar(message: String)
    fun finishScreen()
    fun showMessageRes(id: Int)
    fun resetForm()
    fun fillFields(point1: FormField, point2: FormField, scheduled: FormField)
    fun clearPhoto()
    fun showPhoto(photo: Bitmap)
    fun setSubmitEnabled(isEnable: Boolean)
}
