/*
 * Contract for the go-out warning and go-out click events.
 */
package analytics.events

interface GoOutTracker {
    fun onGoOutWarning()
    fun onGoOutClick()
}
