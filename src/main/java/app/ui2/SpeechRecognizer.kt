package app.ui2

import android.content.Context
import androidx.appcompat.app.AppCompatActivity

/**
 * Contract for a speech-to-text helper: initialize with an activity and callback, launch, query
 * availability through a callback, then destroy.
 */
interface SpeechRecognizer {
    interface RecognitionCallback {
        fun onResult(text: String)
    }

    fun initialize(activity: AppCompatActivity, callback: RecognitionCallback?)
    fun launch(context: Context?)
    fun checkAvailability(context: Context?, callback: (Boolean) -> Unit)
    fun destroy()
}
