/*
 * Replaces stored settings: existing settings are always cleared first, then the given settings,
 * if any, are converted and saved. Errors are printed and do not stop the steps.
 */
package app.data.local

import app.dao.SettingsWrapper
import app.settings.Settings2
import kotlin.jvm.internal.Ref

class SaveSettingsInnerLambda(
    private val dataSource: LocalDataSourceImpl,
    private val settings: Settings2?,
    private val wasSaved: Ref.BooleanRef
) {
    suspend operator fun invoke() {
        try {
            dataSource.database.profileDao.clearSettings()
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        settings?.let {
            try {
                val settingsWrapper = it.run { SettingsWrapper.fromSettings(this) }
                dataSource.database.profileDao.saveSettings(settingsWrapper)
            } catch (t: Throwable) {
                t.printStackTrace()
            }
            // Set whenever settings is non-null, whether or not the save above threw; null
            // settings leave it unchanged.
            wasSaved.element = true
        }
    }
}
