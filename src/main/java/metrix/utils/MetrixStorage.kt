/*
 * Gives property delegates that each read and write one key of a private preferences file, plus a
 * list that mirrors itself there. Object delegates and PersistedList go through Moshi adapters and
 * fall back to the default, or to an empty list, when the stored JSON is missing or fails to
 * parse. The delegates for primitive types use the preferences' own typed getters. Every write
 * goes through apply, so it is committed in the background rather than on the calling thread.
 */
package metrix.utils

import android.content.Context
import com.squareup.moshi.Types
import metrix.core.MoshiProvider
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * The SDK's persistent values, in its own shared preferences; objects and lists are kept as JSON.
 */
class MetrixStorage(context: Context, private val moshi: MoshiProvider) {
    private val preferences = context.getSharedPreferences("metrix_storage", Context.MODE_PRIVATE)

    fun <T : Any> storedObject(key: String, default: T, type: Class<T>) = object : ReadWriteProperty<Any?, T> {
        // The adapter is built once, when storedObject creates the delegate, not on each read.
        private val adapter = moshi.adapter(type)

        // JSON that fails to parse, or parses to null, counts as a missing key and yields the
        // default instead of an exception; the default is not written back.
        override fun getValue(thisRef: Any?, property: KProperty<*>): T =
            preferences.getString(key, null)?.let { runCatching { adapter.fromJson(it) }.getOrNull() } ?: default

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            preferences.edit().putString(key, adapter.toJson(value)).apply()
        }
    }

    /**
     * Returns the same delegate as storedObject, under another name.
     */
    fun <T : Any> property(key: String, default: T, type: Class<T>) = storedObject(key, default, type)

    fun storedString(key: String, default: String) = object : ReadWriteProperty<Any?, String> {
        // Unlike the other delegates, a missing string gets the default written on the first read,
        // so later reads find it stored.
        override fun getValue(thisRef: Any?, property: KProperty<*>) =
            preferences.getString(key, null) ?: default.also { setValue(thisRef, property, it) }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: String) =
            preferences.edit().putString(key, value).apply()
    }

    fun storedInt(key: String, default: Int) = object : ReadWriteProperty<Any?, Int> {
        override fun getValue(thisRef: Any?, property: KProperty<*>) = preferences.getInt(key, default)

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Int) =
            preferences.edit().putInt(key, value).apply()
    }

    fun storedBoolean(key: String, default: Boolean) = object : ReadWriteProperty<Any?, Boolean> {
        override fun getValue(thisRef: Any?, property: KProperty<*>) = preferences.getBoolean(key, default)

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) =
            preferences.edit().putBoolean(key, value).apply()
    }

    fun <T : Any> storedList(key: String, type: Class<T>) = PersistedList(key, type)

    /**
     * A list read once from storage; adding and clearing are kept at once, changes to its items
     * by save().
     */
    inner class PersistedList<T : Any>(private val key: String, type: Class<T>, private val items: MutableList<T> = ArrayList()) :
        MutableList<T> by items {
        // The adapter is for List<T> built from the element class, so the whole list is stored as
        // one JSON array under its key.
        private val adapter = moshi.adapterForType<List<T>>(Types.newParameterizedType(List::class.java, type))

        init {
            // Stored items are loaded once, when the list is built; a missing key or bad JSON
            // leaves it empty.
            preferences.getString(key, null)?.let { runCatching { adapter.fromJson(it) }.getOrNull() }?.let { items.addAll(it) }
        }

        // Only add and clear call this themselves; remove, set, addAll and the other delegated
        // methods change the items in memory alone until save runs.
        fun save() = preferences.edit().putString(key, adapter.toJson(ArrayList(items))).apply()

        override fun add(element: T) = items.add(element).also { save() }

        override fun clear() {
            items.clear()
            save()
        }

        override fun toString() = items.toString()
    }
}
