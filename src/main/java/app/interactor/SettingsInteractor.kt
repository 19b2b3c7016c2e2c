/*
 * Declares settings operations: sending a push token, saving and listing Locale2 values, and
 * loading or reading Settings2.
 */
package app.interactor

import app.settings.Locale2
import app.settings.SuggestAddressParams
import app.settings.Settings2

interface SettingsInteractor {
    fun getNotificationKeys(): List<String>?
    suspend fun sendPushToken(token: String? = null, force: Boolean = false)
    fun saveSettings(locale: Locale2?)
    fun getSettings(): List<Locale2>
    suspend fun loadSettings(force: Boolean = true): Settings2?
    fun getCurrentSettings(): Settings2?
    fun getSettingsStore(): SuggestAddressParams?
}
