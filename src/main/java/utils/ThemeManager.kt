package utils

import app.settings.Theme
import app.ui2.ThemeHandler

/** app.ui2.ThemeHandler under the name and calls its caller uses. */
class ThemeManager private constructor(private val handler: ThemeHandler) {
    fun getTheme(): Theme = handler.theme

    fun isDark(): Boolean = handler.isDarkTheme

    companion object {
        @JvmStatic
        fun getInstance(): ThemeManager = ThemeManager(ThemeHandler.getInstance())
    }
}
