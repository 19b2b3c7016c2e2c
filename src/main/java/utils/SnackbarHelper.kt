package utils

import android.view.View
import app.ui2.SnackbarFactory
import com.google.android.material.snackbar.Snackbar

/** app.ui2.SnackbarFactory under the name its caller imports. */
object SnackbarHelper {
    @JvmStatic
    fun make(view: View?, message: String?, duration: Int): Snackbar? = SnackbarFactory.show(view, message, duration)
}
