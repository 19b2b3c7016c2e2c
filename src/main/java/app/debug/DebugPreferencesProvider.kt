package app.debug

import app.config2.AppConfig

class DebugPreferencesProvider constructor(private val preferences: DebugPreferences) {
    /** The same as getDebugPreferences(), under the property name most callers read. */
    val debugPreferences: DebugPreferences?
        @JvmName("debugPreferences") get() = getDebugPreferences()

    fun getDebugPreferences(): DebugPreferences? {
        // Checked on each call, so stored overrides are never handed out unless the app is in
        // debug mode.
        return if (AppConfig.getInstance().isDebugMode) {
            preferences
        } else {
            null
        }
    }
}
