package app.settings

/**
 * The app's own switches for what the server may also turn off. The app keeps the trip
 * notification's custom layout on; the server's DisableCustomNotification decides.
 */
object AppSettings {
    fun isCustomNotificationEnabled(): Boolean = true
}
