/*
 * Wraps the platform speech-recognition activity. initialize registers an activity-result launcher
 * and stores the callback, launch starts the recognizer with the intent from createIntent, and the
 * first returned transcript goes to the callback. checkAvailability checks whether any activity
 * resolves that same intent. Every method swallows exceptions, so a failed step makes later calls
 * do nothing instead of throwing.
 */
package app.ui2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.speech.RecognizerIntent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.priravik.base.R

class CityInteractor : SpeechRecognizer {
    private var activityLauncher: ActivityResultLauncher<Intent>? = null
    private var resultCallback: SpeechRecognizer.RecognitionCallback? = null

    /**
     * The action and free-form model values match RecognizerIntent's constants, and the prompt
     * extra is added only when a context is given.
     */
    private fun createIntent(context: Context?): Intent {
        return Intent("android.speech.action.RECOGNIZE_SPEECH").apply {
            putExtra(
                "android.speech.extra.LANGUAGE_MODEL",
                "free_form"
            )
            putExtra(
                RecognizerIntent.EXTRA_LANGUAGE,
                LanguageHandler.getInstance().getOverrideLocale().toString()
            )
            context?.getString(R.string.address_voice_hint)?.let {
                putExtra(
                    RecognizerIntent.EXTRA_PROMPT,
                    it
                )
            }
        }
    }

    override fun initialize(
        activity: AppCompatActivity,
        callback: SpeechRecognizer.RecognitionCallback?
    ) {
        // AndroidX throws if registration happens after the activity has started. runCatching
        // hides that and leaves activityLauncher null, so launch does nothing, although the
        // callback has already been stored.
        runCatching {
            resultCallback = callback
            activityLauncher =
                activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                    if (result.resultCode == Activity.RESULT_OK) {
                        // Only the first transcript is delivered. A cancelled request, missing
                        // data or an empty list never calls the callback.
                        result.data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                            ?.getOrNull(0)
                            ?.let { resultCallback?.onResult(it) }
                    }
                }
        }
    }

    override fun launch(context: Context?) {
        runCatching {
            activityLauncher?.launch(createIntent(context))
        }
    }

    override fun checkAvailability(context: Context?, result: (Boolean) -> Unit) {
        result(runCatching {
            context != null && createIntent(context).resolveActivity(context.packageManager) != null
        }.getOrDefault(false))
    }

    override fun destroy() {
        runCatching {
            activityLauncher?.unregister()
            activityLauncher = null
            resultCallback = null
        }
    }
}
