/*
 * Exposes app settings as typed Kotlin properties backed by one SharedPreferences store. Each
 * property delegates through preference(), which reads the stored value once through the get
 * extension when the instance is built. After that, each assignment is written back through the
 * put extension with an asynchronous apply. Because values are cached at construction, a second
 * AppPreferences over the same store does not see later writes made through this one. Nested
 * ObservableProperty classes give the same per-key write-back with a fixed value type, and two
 * permission-count methods read and update integer entries directly by key.
 */
package app.preferences

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import kotlin.properties.Delegates
import kotlin.properties.ObservableProperty
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Takes the store directly; prefs stays public because the nested delegate classes write through
 * prefs.prefs.
 */
class AppPreferences(val prefs: SharedPreferences) {

    /**
     * Opens a private preferences file under a fixed name. Every instance built this way shares
     * that file, but each instance keeps its own cached property values.
     */
    constructor(context: Context) : this(context.getSharedPreferences("priravik", Context.MODE_PRIVATE))

    /**
     * Reads back the stored string set as a fresh mutable copy. Adding to that set in place
     * changes only the cached set and writes nothing, so assign a set to the property to persist
     * it.
     */
    var hosts: MutableSet<String> by preference("hosts", mutableSetOf())

    /**
     * Holds an empty string until a host has been stored under this key.
     */
    var lastCheckedHost: String by preference("last_checked_host", "")

    /**
     * Other code reads the same stored entries under these keys, so renaming a key strands any
     * value already saved under the old one.
     */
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
    /**
     * Reads -1 while nothing is stored under the key.
     */
    var lastTripsChanges: Long by preference(LAST_TRIPS_CHANGES, -1L)
    var lastFavoritesChanges: Long by preference(LAST_FAVS_CHANGES, -1L)

    /**
     * Uses getInt and putInt, so if this key already holds a value of another type, getInt throws
     * ClassCastException when the instance is built.
     */
    var micPermissionStatus: Int by preference(MIC_PERMISSION_STATUS, -1)

    var installReferrerSent: Boolean by preference(
        INSTALL_REFERRER_KEY, false)

    /**
     * Defaults to true when nothing is stored, unlike installReferrerSent.
     */
    var locationEnabled: Boolean by preference(
        LOCATION_ENABLED, true)

    var appWasFirstOpened: Boolean by preference(
        FIRST_OPEN_KEY, true)

    /**
     * Like hosts, this holds a mutable copy, and in-place changes are not written until the
     * property is reassigned.
     */
    var contactAttemptsForTrips: MutableSet<String> by preference(
        CONTACT_ATTEMPTS_FOR_TRIPS, mutableSetOf())


    /**
     * Uses the permission string itself as the key and returns 0 when nothing is stored.
     */
    fun getPermissionCount(permission: String): Int {
        return prefs.getInt(permission, 0)
    }

    /**
     * Reads through prefs rather than through the editor, and apply updates memory at once, so
     * back-to-back calls each see the previous count, for example 2 becomes 3 and then 4. At
     * Int.MAX_VALUE the addition wraps to Int.MIN_VALUE.
     */
    fun incrementPermissionCount(permission: String) {
        prefs.edit().run {
            val current = getPermissionCount(permission)
            putInt(permission, current + 1)
            apply()
        }
    }
    var installAppDeepLink: String by preference("install_app_deeplink", "")

    /**
     * Starts at 0 rather than the -1 used by the other Int settings.
     */
    var holdingMoneyCountClosed: Int by preference(HOLDING_INFORMATION_CLOSED_COUNT, 0)

    // Read elsewhere under these names.
    val hosts2: MutableSet<String> get() = hosts
    val lastCheckedHost2: String get() = lastCheckedHost
    val installAppDeepLink2: String get() = installAppDeepLink
    val locationEnabled2: Boolean get() = locationEnabled

    // Reads the stored value once, then writes every change back to the preferences
    private inline fun <reified T> preference(key: String, defaultValue: T): ReadWriteProperty<Any?, T> =
        Delegates.observable(prefs.get(key, defaultValue)) { _, _, newValue ->
            prefs.put(key, newValue)
        }

   // Each delegate below writes every new value to SharedPreferences under its key.
   class BooleanPreference1(
      initialValue: Any?,
      private val prefs: AppPreferences,
      private val key: String
   ) : ObservableProperty<Any?>(initialValue) {
      /**
       * ObservableProperty calls this after every assignment, including one that sets an equal
       * value, so each set triggers a write.
       */
      override fun afterChange(
         property: KProperty<*>,
         oldValue: Any?,
         newValue: Any?
      ) {
         // The androidx edit helper builds one editor, runs the block, then calls apply. The write
         // is asynchronous and not yet on disk when afterChange returns.
         prefs.prefs.edit {
            // The subject is the constant Boolean::class, so only the Boolean branch runs, and
            // newValue must be a non-null Boolean or the cast throws.
            when (Boolean::class) {
               String::class -> putString(key, newValue as String?)

               Int::class -> putInt(key, newValue as Int)

               Boolean::class -> putBoolean(key, newValue as Boolean)

               Float::class -> putFloat(key, newValue as Float)

               Long::class -> putLong(key, newValue as Long)

               Set::class -> putStringSet(key, newValue as MutableSet<String>?)

               else -> throw UnsupportedOperationException("Not yet implemented")
            }
         }

      }
   }
   /**
    * Follows the same write path as BooleanPreference1: the fixed Boolean branch and one apply per
    * assignment.
    */
   class BooleanPreference2(
      initialValue: Any?,
      private val prefs: AppPreferences,
      private val key: String
   ) : ObservableProperty<Any?>(initialValue) {
      override fun afterChange(
         property: KProperty<*>,
         oldValue: Any?,
         newValue: Any?
      ) {
         prefs.prefs.edit {
            when (Boolean::class) {
               String::class -> putString(key, newValue as String?)

               Int::class -> putInt(key, newValue as Int)

               Boolean::class -> putBoolean(key, newValue as Boolean)

               Float::class -> putFloat(key, newValue as Float)

               Long::class -> putLong(key, newValue as Long)

               Set::class -> putStringSet(key, newValue as MutableSet<String>?)

               else -> throw UnsupportedOperationException("Not yet implemented")
            }
         }

      }
   }
   /**
    * The initialValue only seeds the cached value and is never written by itself; storage changes
    * only on assignment.
    */
   class BooleanPreference3(
      initialValue: Any?,
      private val prefs: AppPreferences,
      private val key: String
   ) : ObservableProperty<Any?>(initialValue) {
      override fun afterChange(
         property: KProperty<*>,
         oldValue: Any?,
         newValue: Any?
      ) {
         prefs.prefs.edit {
            when (Boolean::class) {
               String::class -> putString(key, newValue as String?)

               Int::class -> putInt(key, newValue as Int)

               Boolean::class -> putBoolean(key, newValue as Boolean)

               Float::class -> putFloat(key, newValue as Float)

               Long::class -> putLong(key, newValue as Long)

               Set::class -> putStringSet(key, newValue as MutableSet<String>?)

               else -> throw UnsupportedOperationException("Not yet implemented")
            }
         }

      }
   }
   /**
    * The other delegates write only on assignment; this one adds a fixed Set branch.
    */
   class SetPreference1(
      initialValue: Any?,
      private val prefs: AppPreferences,
      private val key: String
   ) : ObservableProperty<Any?>(initialValue) {
      override fun afterChange(
         property: KProperty<*>,
         oldValue: Any?,
         newValue: Any?
      ) {
         prefs.prefs.edit {
            // Set::class selects putStringSet, and a null newValue is passed through, which
            // SharedPreferences treats as removing the key.
            when (Set::class) {
               String::class -> putString(key, newValue as String?)

               Int::class -> putInt(key, newValue as Int)

               Boolean::class -> putBoolean(key, newValue as Boolean)

               Float::class -> putFloat(key, newValue as Float)

               Long::class -> putLong(key, newValue as Long)

               Set::class -> putStringSet(key, newValue as MutableSet<String>?)

               else -> throw UnsupportedOperationException("Not yet implemented")
            }
         }

      }
   }
   /**
    * Only the String branch runs here.
    */
   class StringPreference1(
      initialValue: Any?,
      private val prefs: AppPreferences,
      private val key: String
   ) : ObservableProperty<Any?>(initialValue) {
      override fun afterChange(
         property: KProperty<*>,
         oldValue: Any?,
         newValue: Any?
      ) {
         prefs.prefs.edit {
            // A null newValue reaches putString as null, which removes the key instead of storing
            // an empty string.
            when (String::class) {
               String::class -> putString(key, newValue as String?)

               Int::class -> putInt(key, newValue as Int)

               Boolean::class -> putBoolean(key, newValue as Boolean)

               Float::class -> putFloat(key, newValue as Float)

               Long::class -> putLong(key, newValue as Long)

               Set::class -> putStringSet(key, newValue as MutableSet<String>?)

               else -> throw UnsupportedOperationException("Not yet implemented")
            }
         }

      }
   }
   /**
    * Only the Int branch runs here.
    */
   class IntPreference1(
      initialValue: Any?,
      private val prefs: AppPreferences,
      private val key: String
   ) : ObservableProperty<Any?>(initialValue) {
      override fun afterChange(
         property: KProperty<*>,
         oldValue: Any?,
         newValue: Any?
      ) {
         prefs.prefs.edit {
            // A null or non-Int newValue fails the cast inside the edit block, and the exception
            // propagates before apply, so nothing is written.
            when (Int::class) {
               String::class -> putString(key, newValue as String?)

               Int::class -> putInt(key, newValue as Int)

               Boolean::class -> putBoolean(key, newValue as Boolean)

               Float::class -> putFloat(key, newValue as Float)

               Long::class -> putLong(key, newValue as Long)

               Set::class -> putStringSet(key, newValue as MutableSet<String>?)

               else -> throw UnsupportedOperationException("Not yet implemented")
            }
         }

      }
   }
   /**
    * Behaves like SetPreference1: putStringSet for each assignment, with null removing the key.
    */
   class SetPreference2(
      initialValue: Any?,
      private val prefs: AppPreferences,
      private val key: String
   ) : ObservableProperty<Any?>(initialValue) {
      override fun afterChange(
         property: KProperty<*>,
         oldValue: Any?,
         newValue: Any?
      ) {
         prefs.prefs.edit {
            when (Set::class) {
               String::class -> putString(key, newValue as String?)

               Int::class -> putInt(key, newValue as Int)

               Boolean::class -> putBoolean(key, newValue as Boolean)

               Float::class -> putFloat(key, newValue as Float)

               Long::class -> putLong(key, newValue as Long)

               Set::class -> putStringSet(key, newValue as MutableSet<String>?)

               else -> throw UnsupportedOperationException("Not yet implemented")
            }
         }

      }
   }
   /**
    * Behaves like StringPreference1: putString for each assignment, with null removing the key.
    */
   class StringPreference2(
      initialValue: Any?,
      private val prefs: AppPreferences,
      private val key: String
   ) : ObservableProperty<Any?>(initialValue) {
      override fun afterChange(
         property: KProperty<*>,
         oldValue: Any?,
         newValue: Any?
      ) {
         prefs.prefs.edit {
            when (String::class) {
               String::class -> putString(key, newValue as String?)

               Int::class -> putInt(key, newValue as Int)

               Boolean::class -> putBoolean(key, newValue as Boolean)

               Float::class -> putFloat(key, newValue as Float)

               Long::class -> putLong(key, newValue as Long)

               Set::class -> putStringSet(key, newValue as MutableSet<String>?)

               else -> throw UnsupportedOperationException("Not yet implemented")
            }
         }

      }
   }
   /**
    * Behaves like StringPreference1, with one asynchronous apply per assignment.
    */
   class StringPreference3(
      initialValue: Any?,
      private val prefs: AppPreferences,
      private val key: String
   ) : ObservableProperty<Any?>(initialValue) {
      override fun afterChange(
         property: KProperty<*>,
         oldValue: Any?,
         newValue: Any?
      ) {
         prefs.prefs.edit {
            when (String::class) {
               String::class -> putString(key, newValue as String?)

               Int::class -> putInt(key, newValue as Int)

               Boolean::class -> putBoolean(key, newValue as Boolean)

               Float::class -> putFloat(key, newValue as Float)

               Long::class -> putLong(key, newValue as Long)

               Set::class -> putStringSet(key, newValue as MutableSet<String>?)

               else -> throw UnsupportedOperationException("Not yet implemented")
            }
         }

      }
   }
   /**
    * Behaves like StringPreference1, with one asynchronous apply per assignment.
    */
   class StringPreference4(
      initialValue: Any?,
      private val prefs: AppPreferences,
      private val key: String
   ) : ObservableProperty<Any?>(initialValue) {
      override fun afterChange(
         property: KProperty<*>,
         oldValue: Any?,
         newValue: Any?
      ) {
         prefs.prefs.edit {
            when (String::class) {
               String::class -> putString(key, newValue as String?)

               Int::class -> putInt(key, newValue as Int)

               Boolean::class -> putBoolean(key, newValue as Boolean)

               Float::class -> putFloat(key, newValue as Float)

               Long::class -> putLong(key, newValue as Long)

               Set::class -> putStringSet(key, newValue as MutableSet<String>?)

               else -> throw UnsupportedOperationException("Not yet implemented")
            }
         }

      }
   }
}

/**
 * Dispatches on the reified static type of the default, so the property's declared type picks the
 * getter.
 */
@Suppress("UNCHECKED_CAST")
private inline fun <reified T> SharedPreferences.get(key: String, defaultValue: T): T =
    when (T::class) {
        // When the key is absent, getString returns the default, for example "" for languageCode.
        String::class -> getString(key, defaultValue as? String) as T
        // A null default falls back to -1; otherwise the stored Int or the given default is
        // returned.
        Int::class -> getInt(key, defaultValue as? Int ?: -1) as T
        // A null default falls back to false.
        Boolean::class -> getBoolean(key, defaultValue as? Boolean ?: false) as T
        // A null default falls back to -1f.
        Float::class -> getFloat(key, defaultValue as? Float ?: -1f) as T
        // A null default falls back to -1L.
        Long::class -> getLong(key, defaultValue as? Long ?: -1L) as T
        // Copies the returned set, so the cached value never shares the instance handed out by
        // SharedPreferences. With no stored set, a copy of the default comes back.
        Set::class -> getStringSet(key, defaultValue as? Set<String> ?: LinkedHashSet())?.toMutableSet() as T
        else -> throw UnsupportedOperationException("Not yet implemented")
    }

@Suppress("UNCHECKED_CAST")
private inline fun <reified T> SharedPreferences.put(key: String, value: T) {
    // Each call opens its own editor, so two assignments in a row produce two separate applies.
    val editor = when (T::class) {
        String::class -> edit().putString(key, value as String)
        Int::class -> edit().putInt(key, value as Int)
        Boolean::class -> edit().putBoolean(key, value as Boolean)
        Float::class -> edit().putFloat(key, value as Float)
        Long::class -> edit().putLong(key, value as Long)
        // Casts to a non-null MutableSet, so a null value throws here before anything is written.
        Set::class -> edit().putStringSet(key, value as MutableSet<String>)
        else -> throw UnsupportedOperationException("Not yet implemented")
    }
    // Apply updates the in-memory map immediately and persists in the background, and it reports
    // no failure to the caller.
    editor.apply()
}
