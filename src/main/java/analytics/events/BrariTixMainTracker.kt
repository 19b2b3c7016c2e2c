/*
 * Contract for reporting when the BrariTix main screen opens or is cleared.
 */
package analytics.events

interface BrariTixMainTracker {
    fun onBrariTixOpened()
    fun onBrariTixCleared()
}
