/*
 * Describes the languages the app offers. Each one pairs a display name and a server code with the
 * language and country codes used to build a java.util.Locale. The companion holds fixed
 * instances, and getLocales assembles the offered list from them, with Farsi gated by a runtime
 * flag.
 */
package app.settings

import app.ui2.AppUtils
import com.google.gson.annotations.SerializedName
import java.util.Locale

class Locale2(
    @SerializedName("Name") val name: String,
    @SerializedName("ServerCode") val serverCode: String,
    @SerializedName("LanguageCode") val languageCode: String,
    @SerializedName("CountryCode") val countryCode: String
) {
    companion object {
        /**
         * Private, so callers reach English only through getDefault.
         */
        private val ENGLISH = Locale2("English", "en", "en", "US")

        @JvmField
        val RUSSIAN = Locale2("Русский", "ru", "ru", "RU")

        @JvmField
        val FARSI = Locale2("فارسی", "fa", "fa", "IR")

        fun getDefault(): Locale2 = ENGLISH

        /**
         * Builds a new list on each call in the order English, Russian, then Farsi. The Farsi flag
         * is rechecked every time, so the result can change between calls.
         */
        fun getLocales(): List<Locale2> {
            return mutableListOf<Locale2>().apply {
                add(getDefault())
                add(RUSSIAN)
                if (AppUtils.isFarsiLocaleEnabled()) {
                    add(FARSI)
                }
            }
        }
    }

    /**
     * Creates a new java.util.Locale on every access.
     */
    val locale: Locale
        get() = Locale(languageCode, countryCode)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Locale2) return false

        if (name != other.name) return false
        if (serverCode != other.serverCode) return false
        if (languageCode != other.languageCode) return false
        if (countryCode != other.countryCode) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + serverCode.hashCode()
        result = 31 * result + languageCode.hashCode()
        result = 31 * result + countryCode.hashCode()
        return result
    }

    override fun toString(): String {
        return "Locale(name=$name, serverCode=$serverCode, languageCode=$languageCode, countryCode=$countryCode)"
    }
}
