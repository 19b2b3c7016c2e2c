package trip

import android.content.Intent
import app.model.AlertLevels

class TripPresenterImpl {

    /**
     * Shows the alert text, the wait countdown or the wait status, or hides the popup when nothing
     * is left to show.
     */
    private suspend fun TripView.popupMessages(upgradeData: AlertLevels?) {
        var showSettings = false
        var message = if (upgradeData != null) {
            AlertLevels.alertMessage(getContext(), getStatus(), upgradeData).apply {
                // A volume settings link is offered only for a non-blank alert.
                showSettings = !isBlank()
            }
        } else {
            ""
        }

        var volumeSettings: Pair<String, Intent>? = null
        // While waiting, the countdown or the wait status replaces the alert text
        if (getStatus()?.isWaiting == true) {
            if ((getStatus()?.waitingDeadline ?: 0L) > 0L) {
                val time = authInteractor.getServerTime()
                // The deadline is in seconds and server time in milliseconds. A deadline of 1000 s
                // at 940000 ms leaves 60000 ms. A server time of 0 gives 0.
                val timeLeft = if (time == 0L) 0L else (getStatus()?.waitingDeadline ?: 0L) * 1000 - time
                message = AlertLevels.formatWaitTime(getContext(), timeLeft)
            } else {
                val waitMessage = getStatus()?.waitStatus?.takeIf { !it.isBlank() } ?: ""
                if (message.isBlank()) {
                    message = waitMessage
                } else if (!waitMessage.isBlank()) {
                    // The wait status comes first, with a blank line before the alert.
                    message = waitMessage + "\n\n" + message
                }
            }
            // No settings link is offered while waiting.
            showSettings = false
        }
        if (message.isBlank() || getStatus()?.isPopupDisabled == true || message in popupTags) {
            hidePopupMessage()
        } else showPopupMessage(message, if(showSettings && upgradeData != null){
            AlertLevels.volumeSettingsIntent(getContext(), getStatus(), upgradeData)
        }else volumeSettings)
    }

}
