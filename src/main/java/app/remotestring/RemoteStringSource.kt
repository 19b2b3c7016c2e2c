/*
 * Looks up strings by code, either suspending to load them or reading only the cache.
 */
package app.remotestring

interface RemoteStringSource {
    fun hasCachedString(code: String?): Boolean
    suspend fun getString(code: String?, def: String?): String?
    fun getCachedString(code: String?): String?
}
