/*
 * Contract for reporting support-screen login taps and added support entries.
 */
package analytics.events

interface SupportTracker {
    fun onLoginClick()
    fun onSupportAdded(supportId: String)
}
