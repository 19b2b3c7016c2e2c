/*
 * Keeps the app's chosen light, dark or follow-system theme, persists its code in the app's shared
 * preferences and applies it through AppCompatDelegate's default night mode. loadTheme reads the
 * stored code, picks a fallback when none is stored, then stores and applies the result.
 * isDarkTheme resolves follow-system against the current configuration. One lazily created
 * instance is shared through the companion.
 */
package app.ui2

import android.content.Context
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatDelegate
import app.settings.Theme
import com.priravik.priravik.PriravikApplication

class ThemeHandler {
    private var currentTheme: Theme = Theme.getFollowSystem()

    val theme: Theme
        get() = currentTheme

    /**
     * Anything other than dark or light, including null, maps to follow-system.
     */
    fun applyTheme(theme: Theme?) {
        when (theme) {
            Theme.getDark() -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            Theme.getLight() -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            else -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        }
    }

    fun loadTheme(context: Context) {
        val prefs = context.getSharedPreferences("priravik", Context.MODE_PRIVATE)
        val userSelectedCode = prefs.getString("override_theme_code", null)

        // An unknown stored code falls back to follow-system. With no stored code and no system
        // theme support, Light is chosen. Because Light differs from the initial follow-system
        // value, setTheme saves it, and the next load takes the stored-code branch.
        val theme = if (!userSelectedCode.isNullOrEmpty()) {
            Theme.getAll().find { it.code == userSelectedCode } ?: Theme.getFollowSystem()
        } else {
            if (AppUtils.isSystemThemeAvailable()) Theme.getFollowSystem() else Theme.getLight()
        }

        setTheme(theme)
        applyTheme(currentTheme)
    }

    @get:JvmName("isDarkThemeValue")
    val isDarkTheme: Boolean
        get() = currentTheme == Theme.getDark() ||
                (currentTheme == Theme.getFollowSystem() &&
                        (PriravikApplication.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
                        Configuration.UI_MODE_NIGHT_YES)

    fun setTheme(value: Theme) {
        // Preferences are written only on change, so loading follow-system over the initial value
        // writes nothing.
        if (currentTheme != value) {
            currentTheme = value
            saveTheme(value)
        }
    }

    private fun saveTheme(theme: Theme?) {
        theme?.let {
            PriravikApplication.context.getSharedPreferences("priravik", Context.MODE_PRIVATE)
                .edit()
                .putString("override_theme_code", it.code)
                .apply()
        }
    }

    fun isDarkTheme(): Boolean = isDarkTheme

    /** The app shows its dark (night) colours. */
    fun isNightMode(): Boolean = isDarkTheme

    companion object {
        private var sharedInstance: ThemeHandler? = null

        val instance: ThemeHandler
            @JvmName("instanceValue") get() = getInstance()

        fun getInstance(): ThemeHandler {
            if (sharedInstance == null) {
                sharedInstance = ThemeHandler()
            }
            return sharedInstance as ThemeHandler
        }
    }
}
