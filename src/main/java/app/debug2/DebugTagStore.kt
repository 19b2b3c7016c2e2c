/*
 * Contract for a tag-keyed store in which index assignment simply calls put.
 */
package app.debug2

interface DebugTagStore {
    fun clear(tag: String)
    fun put(tag: String, value: Any?)
    operator fun get(tag: String): Any?

    operator fun set(tag: String, value: Any?) = put(tag, value)
}
