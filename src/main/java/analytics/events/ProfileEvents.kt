/*
 * Declares the profile screen callbacks: opening and closing, field clicks, dialogs, emergency
 * contacts, email validation and the privacy notice.
 */
package analytics.events

interface ProfileEvents {
    fun trackProfileOpen(source: String)

    fun trackFnDialogError()

    fun trackPrivateClick()

    fun trackSexClick()

    fun trackProfileDialog(type: String?, ok: Boolean)

    fun trackEmergencyCloseClick()

    fun trackBirthdayClick()

    fun trackProfileDialogDismiss(type: String?)

    fun trackMailClick()

    fun trackIcClick()

    fun trackMailStatus(valid: Boolean)

    fun trackLogOutClick()

    fun trackContinueClick()

    fun trackEmergencyContactClick()

    fun trackFnClick()

    fun trackEmergencyAddClick()

    fun trackProfileClose()

    /**
     * In ProfileTracker, this reports wPrivate only on the first call.
     */
    fun trackPrivateShown()
}
