package app.ui2

import androidx.activity.ComponentActivity

/** Handles Back as the system would: the activity's back callbacks first, else it finishes. */
object BackPressHandler {
    @JvmStatic
    fun handle(activity: ComponentActivity) = activity.onBackPressedDispatcher.onBackPressed()
}
