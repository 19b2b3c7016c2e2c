package app.debug

import app.config2.AppConfig

class DebugPreferencesProvider constructor(private val debugPreferences: DebugPreferences) {
    fun getDebugPreferences(): DebugPreferences? {
        // Checked on each call, so stored overrides are never handed out unless the app is in
        // debug mode.
        return if (AppConfig.getInstance().isDebugMode) {
            debugPreferences
        } else {
            null
        }
    }
}
