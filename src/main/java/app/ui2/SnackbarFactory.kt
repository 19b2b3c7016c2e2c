package app.ui2

import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import app.ui3.FontManager
import com.google.android.material.R
import com.google.android.material.snackbar.Snackbar

object SnackbarFactory {
    fun show(view: View?, message: String?, duration: Int): Snackbar? {
        // Any exception while building is caught and yields null, the same result as a null view,
        // a failed ViewCompat.isAttachedToWindow check, or a null or empty message.
        return runCatching {
            if (view == null) {
                return null
            }
            if (!ViewCompat.isAttachedToWindow(view)) {
                return null
            }
            if (message.isNullOrEmpty()) {
                return null
            }
            val snackbar = Snackbar.make(view, message, duration)
            (snackbar.view.findViewById<View>(R.id.snackbar_text) as? TextView)?.let {
                it.maxLines = 4
                FontManager.applyRegularTo(it)
            }

            FontManager.applyRegularTo(snackbar.view.findViewById<View>(R.id.snackbar_action) as? TextView)

            return snackbar
        }.getOrElse { null }
    }

}
