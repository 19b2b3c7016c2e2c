package app.ui2

import android.view.View
import com.google.android.material.snackbar.Snackbar

/** SnackbarFactory under the name some callers use. */
object SnackbarHelper {
    @JvmStatic
    fun make(view: View?, message: String?, duration: Int): Snackbar? = SnackbarFactory.show(view, message, duration)
}
