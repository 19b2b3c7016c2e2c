package app.preferences

import android.content.Context
import android.content.SharedPreferences
import kotlin.properties.Delegates
import kotlin.properties.ReadWriteProperty

class AppPreferences(context: Context) {

    val prefs: SharedPreferences = context.getSharedPreferences("priravik", Context.MODE_PRIVATE)

    /**
     * Values are read once when AppPreferences is built and saved only on assignment, so adding to
     * this set in place is not persisted. Assign a new set to save it.
     */
    var hosts: MutableSet<String> by preference("hosts", mutableSetOf())

    var lastCheckedHost: String by preference("last_checked_host", "")

    companion object {
        const val CUSTOM_SPLASH = "custom_splash"
        const val OVERRIDE_LOCALE = "override_locale"
        const val OVERRIDE_LOCALE_COUNTRY = "override_locale_country"
        const val PUSH_TOKEN = "push_token"
        const val LAST_TRIPS_CHANGES = "last_trips_changes"
        const val LAST_FAVS_CHANGES = "last_favorites_changes"
        const val MIC_PERMISSION_STATUS = "mic_permission_status"
        const val INSTALL_REFERRER_KEY = "install_referrer"
        const val LOCATION_ENABLED = "locationEnabled"
        const val FIRST_OPEN_KEY = "first_open"
        const val CONTACT_ATTEMPTS_FOR_TRIPS = "contact_attempts_for_trips"
        const val HOLDING_INFORMATION_CLOSED_COUNT = "holding_information_count_close"
    }

    var customSplash: String by preference(CUSTOM_SPLASH, "")

    var languageCode: String by preference(OVERRIDE_LOCALE, "")

    var countryCode: String by preference(OVERRIDE_LOCALE_COUNTRY, "")

    var pushToken: String by preference(PUSH_TOKEN, "")
    var lastTripsChanges: Long by preference(LAST_TRIPS_CHANGES, -1L)
    var lastFavoritesChanges: Long by preference(LAST_FAVS_CHANGES, -1L)

    var micPermissionStatus: Int by preference(MIC_PERMISSION_STATUS, -1)

    var installReferrerSent: Boolean by preference(
        INSTALL_REFERRER_KEY, false)

    var locationEnabled: Boolean by preference(
        LOCATION_ENABLED, true)

    var appWasFirstOpened: Boolean by preference(
        FIRST_OPEN_KEY, true)

    var contactAttemptsForTrips: MutableSet<String> by preference(
        CONTACT_ATTEMPTS_FOR_TRIPS, mutableSetOf())


    /**
     * A missing key counts as 0, so the first incrementPermissionCount call stores 1.
     */
    fun getPermissionCount(permission: String): Int {
        return prefs.getInt(permission, 0)
    }

    fun incrementPermissionCount(permission: String) {
        prefs.edit().run {
            val current = getPermissionCount(permission)
            putInt(permission, current + 1)
            // apply() updates the in-memory values at once, so a following call reads the new
            // count before the disk write finishes.
            apply()
        }
    }
    var installAppDeepLink: String by preference("install_app_deeplink", "")

    var holdingMoneyCountClosed: Int by preference(HOLDING_INFORMATION_CLOSED_COUNT, 0)

    // Reads the stored value once, then writes every change back to the preferences
    private inline fun <reified T> preference(key: String, defaultValue: T): ReadWriteProperty<Any?, T> =
        Delegates.observable(prefs.get(key, defaultValue)) { _, _, newValue ->
            prefs.put(key, newValue)
        }
}

/**
 * Only String, Int, Boolean, Float, Long and Set are handled and any other type throws. Delegates
 * read at construction, so a property of another type makes the constructor throw.
 */
@Suppress("UNCHECKED_CAST")
private inline fun <reified T> SharedPreferences.get(key: String, defaultValue: T): T =
    when (T::class) {
        String::class -> getString(key, defaultValue as? String) as T
        Int::class -> getInt(key, defaultValue as? Int ?: -1) as T
        Boolean::class -> getBoolean(key, defaultValue as? Boolean ?: false) as T
        Float::class -> getFloat(key, defaultValue as? Float ?: -1f) as T
        Long::class -> getLong(key, defaultValue as? Long ?: -1L) as T
        // A MutableSet<String> property lands here because MutableSet and Set share one runtime
        // class.
        Set::class -> getStringSet(key, defaultValue as? Set<String> ?: LinkedHashSet()) as T
        else -> throw UnsupportedOperationException("Not yet implemented")
    }

@Suppress("UNCHECKED_CAST")
private inline fun <reified T> SharedPreferences.put(key: String, value: T) {
    val editor = when (T::class) {
        String::class -> edit().putString(key, value as String)
        Int::class -> edit().putInt(key, value as Int)
        Boolean::class -> edit().putBoolean(key, value as Boolean)
        Float::class -> edit().putFloat(key, value as Float)
        Long::class -> edit().putLong(key, value as Long)
        Set::class -> edit().putStringSet(key, value as MutableSet<String>)
        else -> throw UnsupportedOperationException("Not yet implemented")
    }
    // Each assignment commits through its own editor. apply() writes to disk asynchronously but is
    // visible to reads immediately.
    editor.apply()
}
