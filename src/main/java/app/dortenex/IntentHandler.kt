/*
 * Contract for handlers that check whether they can process an Intent, apply it to a DorteNexView,
 * and format dates.
 */
package app.dortenex

import android.content.Context
import android.content.Intent
import java.util.Date

interface IntentHandler {
    fun formatDate(context: Context, value: Date?): String
    fun canHandle(intent: Intent?): Boolean
    fun handleResult(screen: DorteNexView, intent: Intent?)
}
