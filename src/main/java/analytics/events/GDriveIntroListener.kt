package analytics.events

import android.content.Intent

/**
 * Callbacks for the intro being opened and its button clicked.
 */
interface GDriveIntroListener {
    /**
     * [intent] may carry the String extra "extraType".
     */
    fun onGDriveIntroOpened(intent: Intent?)

    /**
     * [intent] may carry the String extra "extraType".
     */
    fun onGDriveIntroButtonClicked(intent: Intent?)
}
