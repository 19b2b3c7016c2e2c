/*
 * Contract for a store of host addresses that supplies the active host.
 */
package app.hosts

interface HostsStorage {
    suspend fun getActiveHost(): String

    fun addHosts(set: Set<String>)

    fun setOptions(options: HostsOptions)

    fun clear()
}
