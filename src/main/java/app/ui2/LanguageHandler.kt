/*
 * Holds the app's chosen locale in a lazily created singleton. Setting overrideInfo also sets
 * overrideLocale, resets the JVM default Locale from system properties and saves the choice to the
 * priravik shared preferences. loadSavedLocale reads it back, keeping only a bare locale, or the
 * system one, when values are missing. applyLocale pushes overrideLocale into a Resources
 * configuration, so loadSavedLocale or a set overrideInfo must come first. The companion's flags
 * all reduce to whether the shown language is Farsi.
 */
package app.ui2

import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.os.LocaleList
import app.settings.Locale2
import com.priravik.priravik.PriravikApplication
import java.util.Locale

class LanguageHandler private constructor() {
	@get:JvmName("overrideLocaleValue")
	var overrideLocale: Locale? = null
		private set
	@get:JvmName("overrideInfoValue")
	var overrideInfo: Locale2? = null
		set(override) {
			// A null or unchanged value is ignored, so the preferences are written only on a real
			// change.
			if (field != override && override != null) {
				field = override
				overrideLocale = override.locale
				persistOverride(override)
			}
		}

	val systemLocale: Locale
		get() {
			return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				Resources.getSystem().configuration.locales.get(0)
			} else {
				Resources.getSystem().configuration.locale
			}
		}

	/**
	 * Resets Locale.getDefault from the user.language, user.region and user.variant properties,
	 * not from the override.
	 */
	private fun applySystemDefaults() {
		// These fall back to the Locale2.getDefault() codes when user.language or user.region is unset.
		val language = System.getProperty("user.language", Locale2.getDefault().languageCode) ?: ""
		val country = System.getProperty("user.region", Locale2.getDefault().countryCode) ?: ""
		val variant = System.getProperty("user.variant") ?: ""
		Locale.setDefault(Locale(language, country, variant))
	}

	private fun persistOverride(override: Locale2?) {
		override?.let { o_r ->
			applySystemDefaults()
			// The same file and keys that loadSavedLocale reads back.
			val sharedPreferences = PriravikApplication.context.getSharedPreferences("priravik", Context.MODE_PRIVATE)
			sharedPreferences.edit()
				.putString("override_locale", o_r.languageCode)
				.putString("override_locale_country", o_r.countryCode)
				.putString("override_name", o_r.name)
				.putString("override_server_code", o_r.serverCode)
				.apply()
		}
	}

	fun loadSavedLocale(context: Context) {
		val sharedPreferences = context.getSharedPreferences("priravik", Context.MODE_PRIVATE)
		val overrideLanguage = sharedPreferences.getString("override_locale", null)
		val overrideCountry = sharedPreferences.getString("override_locale_country", null)
		val overrideName = sharedPreferences.getString("override_name", null)
		val overrideServerCode = sharedPreferences.getString("override_server_code", null)

		when {
			// The full Locale2 is restored only when all four values are stored, and
			// overrideInfo's setter then writes them back. Otherwise a stored language and country
			// give a bare locale, or the system locale is used, and overrideInfo stays null.
			overrideName.isNullOrEmpty() || overrideServerCode.isNullOrEmpty() || overrideLanguage.isNullOrBlank() || overrideCountry.isNullOrBlank() -> {
				overrideLocale = if (overrideLanguage.isNullOrBlank() || overrideCountry.isNullOrBlank()) {
					systemLocale
				} else {
					Locale(overrideLanguage, overrideCountry)
				}
			}
			else -> {
				overrideInfo = Locale2(overrideName, overrideServerCode, overrideLanguage, overrideCountry)
			}
		}
	}

	fun getOverrideLocale(): Locale? = overrideLocale

	fun getOverrideInfo(): Locale2? = overrideInfo

	fun updateResources(resources: Resources) = applyLocale(resources)

	/**
	 * overrideLocale must be set first, since the !! throws otherwise. This sets both the process
	 * default LocaleList and the resources' configuration.
	 */
	fun applyLocale(resources: Resources) {
		LocaleList.setDefault(LocaleList(overrideLocale!!))

		val config = resources.configuration
		config.setLocales(LocaleList(overrideLocale!!))
		resources.updateConfiguration(config, resources.displayMetrics)
	}

	companion object {
		private var sharedInstance: LanguageHandler? = null

		val instance: LanguageHandler
			@JvmName("instanceValue") get() = getInstance()

		/**
		 * Created on first use and kept for the life of the process.
		 */
		fun getInstance(): LanguageHandler {
			if (sharedInstance == null) {
				sharedInstance = LanguageHandler()
			}
			return sharedInstance!!
		}

		/**
		 * True only when the chosen Locale2 equals Locale2.FARSI; a bare saved locale does not
		 * count.
		 */
		val isDefaultLanguage: Boolean
			get() = Locale2.FARSI == getInstance().overrideInfo

		/** The app shows Persian: its language, or the system's where none is chosen, is Farsi. */
		val isPersianLocale: Boolean
			get() = (getInstance().overrideLocale ?: getInstance().systemLocale).language == Locale2.FARSI.languageCode

		@JvmName("isPersianLocaleNow")
		fun isPersianLocale(): Boolean = isPersianLocale

		/** Persian text and digits are rolled out where the app shows Persian. */
		val isRolloutEnabled: Boolean
			get() = isPersianLocale

		@JvmName("isRolloutEnabledNow")
		fun isRolloutEnabled(): Boolean = isPersianLocale

		/** Digits are shown in Persian form where the app shows Persian. */
		fun usesLocalDigits(): Boolean = isPersianLocale

		fun useLocalDigits(): Boolean = isPersianLocale

		fun usesPersianDigits(): Boolean = isPersianLocale
	}
}
