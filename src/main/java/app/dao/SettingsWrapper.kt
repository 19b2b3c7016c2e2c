/*
 * Converts Settings2 to and from a JSON string held in a Room row. Every row built here keeps the
 * default id 0, so each saved settings object overwrites the same row.
 */
package app.dao

import androidx.room.Entity
import androidx.room.PrimaryKey
import app.settings.Settings2
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

@Entity
public data class SettingsWrapper(
    @PrimaryKey val id: Int = 0,
    val settingsJson: String? = null
) {
    public companion object {
        private class SettingsTypeToken : TypeToken<Settings2>()

        /**
         * Null settings or a Gson failure give a row with null JSON, which toSettings turns back
         * into null.
         */
        public fun fromSettings(settings: Settings2?): SettingsWrapper {
            return runCatching {
                settings?.let {
                    SettingsWrapper(settingsJson = Gson().toJson(it))
                } ?: SettingsWrapper()
            }.getOrElse { SettingsWrapper() }
        }

        public fun toSettings(wrapper: SettingsWrapper?): Settings2? {
            return wrapper?.settingsJson?.takeIf { it.isNotEmpty() }?.let { json ->
                runCatching {
                    Gson().fromJson<Settings2>(json, SettingsTypeToken().type)
                }.getOrNull()
            }
        }
    }
}
