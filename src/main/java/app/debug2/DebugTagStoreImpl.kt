/*
 * Keeps debug values per tag in memory. While the debug preferences disable the memory cache,
 * every operation does nothing and get returns null. Missing preferences count as the cache being
 * enabled.
 */
package app.debug2

import app.debug.DebugPreferencesProvider
import java.util.concurrent.ConcurrentHashMap

class DebugTagStoreImpl(
    private val debugManagerWrapper: DebugPreferencesProvider
) : DebugTagStore {

    private val tags = ConcurrentHashMap<String, Any>()

    @Synchronized
    override fun clear(tag: String) {
        if (debugManagerWrapper.getDebugPreferences()?.isMemoryCacheDisabled == true) return

        tags.remove(tag)
    }

    @Synchronized
    override fun put(tag: String, value: Any?) {
        if (debugManagerWrapper.getDebugPreferences()?.isMemoryCacheDisabled == true) return

        // ConcurrentHashMap rejects null values, so putting a null value removes the tag instead.
        value?.let {
            tags[tag] = it
        } ?: clear(tag)
    }

    @Synchronized
    override fun get(tag: String): Any? {
        if (debugManagerWrapper.getDebugPreferences()?.isMemoryCacheDisabled == true) return null

        return tags[tag]
    }
}
