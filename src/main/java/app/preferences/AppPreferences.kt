package app.preferences

import android.content.SharedPreferences
import androidx.core.content.edit
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * Holds the SharedPreferences that every nested delegate writes through. None of the delegates
 * reads from it.
 */
class AppPreferences(val prefs: SharedPreferences) {

   // Each delegate below writes every new value to SharedPreferences under its key.
   class BooleanPreference1(
      initialValue: Any?,
      private val prefs: AppPreferences,
      private val key: String
   ) : ObservableProperty<Any?>(initialValue) {
      /**
       * ObservableProperty calls this after the backing value is already replaced, and on every
       * assignment, even when the new value equals the old one. If a cast below throws, the
       * property keeps the new value but the stored preference does not change.
       */
      override fun afterChange(
         property: KProperty<*>,
         oldValue: Any?,
         newValue: Any?
      ) {
         // edit runs the block and then apply(), so the disk write is asynchronous. An exception
         // inside the block skips apply(), and nothing is stored.
         prefs.prefs.edit {
            // The subject is a fixed class literal, so this delegate always takes the Boolean
            // branch. newValue must be a non-null Boolean, or the cast throws.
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
            // Always the Boolean branch. A null or non-Boolean value throws before anything is
            // stored.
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
            // Always the Boolean branch. A null or non-Boolean value throws before anything is
            // stored.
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
            // Always takes the Set branch. The cast checks only that the value is a Set, not its
            // element type. Null is accepted, and putStringSet(key, null) removes the key.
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
            // Always takes the String branch. Null is accepted, and putString(key, null) removes
            // the key.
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
            // Always takes the Int branch. Null throws here, so assignment can never remove this
            // key.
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
            // Always the Set branch. Elements are unchecked, and null removes the key.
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
            // Always the String branch. Null removes the key.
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
            // Always the String branch. Null removes the key.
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
            // Always the String branch. Null removes the key.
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
