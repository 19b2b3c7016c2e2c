/*
 * Contract for reporting access prompts that are shown, requested or skipped.
 */
package analytics.events

interface AccessTracker {

    fun trackAccess(accessType: String)

    fun trackRequestAccess(accessType: String, btnText: Int)

    fun trackSkipAccess(accessType: String)
}
